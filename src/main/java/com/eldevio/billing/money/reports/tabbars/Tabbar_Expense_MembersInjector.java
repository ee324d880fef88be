/*
 * Fills the seven injected fields of a Tabbar_Expense: the expense, staff, business and config
 * repositories, the business context, the locale helper and the permissions context. injectMembers
 * asks each stored provider for one object and passes it to a static setter that assigns the field
 * directly. For that reason the fields must be reachable from within this package. The setters can
 * also be used on their own to set a single field.
 */
package com.eldevio.billing.money.reports.tabbars;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Tabbar_Expense_MembersInjector implements MembersInjector<Tabbar_Expense> {
  /**
   * Providers are stored instead of objects, so every injection asks them again; whether the
   * returned objects are shared depends on how each type is bound.
   */
  private final Provider<ExpenseRepo> expenseRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<StaffRepo> staffRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ConfigRepo> configRepoProvider;

  /**
   * Keeps the providers only; no dependency is created until injectMembers runs.
   */
  public Tabbar_Expense_MembersInjector(Provider<ExpenseRepo> expenseRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<PermissionsContext> permissionsContextProvider, Provider<StaffRepo> staffRepoProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<ConfigRepo> configRepoProvider) {
    this.expenseRepoProvider = expenseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.staffRepoProvider = staffRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public void injectMembers(Tabbar_Expense instance) {
    injectExpenseRepo(instance, expenseRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectStaffRepo(instance, staffRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
  }

  /**
   * Plain assignment with no null check; the annotation gives the exact target field.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.expenseRepo")
  public static void injectExpenseRepo(Tabbar_Expense instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.businessContext")
  public static void injectBusinessContext(Tabbar_Expense instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.localeUtil")
  public static void injectLocaleUtil(Tabbar_Expense instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.permissionsContext")
  public static void injectPermissionsContext(Tabbar_Expense instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  /**
   * StaffRepo and ExpenseRepo are injected here, but not by the calculator or counter tab
   * injectors.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.staffRepo")
  public static void injectStaffRepo(Tabbar_Expense instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.businessRepo")
  public static void injectBusinessRepo(Tabbar_Expense instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  /**
   * ConfigRepo is set last, so it is the final field written during injectMembers.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Expense.configRepo")
  public static void injectConfigRepo(Tabbar_Expense instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }
}
