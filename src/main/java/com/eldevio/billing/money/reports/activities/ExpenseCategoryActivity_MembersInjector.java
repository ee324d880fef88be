/*
 * Fills ExpenseCategoryActivity's four @Inject fields from Dagger providers. The constructor
 * stores one provider per dependency. injectMembers asks each provider for an instance and passes
 * it to a static method that assigns the matching field. Each static method writes only its own
 * field, so it can also be called alone on a non-null activity.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ExpenseCategoryActivity_MembersInjector implements MembersInjector<ExpenseCategoryActivity> {
  /**
   * Providers are held instead of instances, so each injectMembers call takes values from get() at
   * that moment; whether get() returns a shared or a new object depends on each dependency's
   * scope.
   */
  private final Provider<ExpenseRepo> expenseRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  public ExpenseCategoryActivity_MembersInjector(Provider<ExpenseRepo> expenseRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    this.expenseRepoProvider = expenseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  @Override
  public void injectMembers(ExpenseCategoryActivity instance) {
    // Fields are set in a fixed order: repo, business context, locale util, permissions context.
    // The assignments do not read one another, so the order changes nothing.
    injectExpenseRepo(instance, this.expenseRepoProvider.get());
    injectBusinessContext(instance, this.businessContextProvider.get());
    injectLocaleUtil(instance, this.localeUtilProvider.get());
    injectPermissionsContext(instance, this.permissionsContextProvider.get());
  }

  /**
   * The annotation records the full name of the field this setter writes; the direct assignment
   * needs that field to be visible from this package.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity.expenseRepo")
  public static void injectExpenseRepo(ExpenseCategoryActivity activity, ExpenseRepo expenseRepo) {
    activity.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity.businessContext")
  public static void injectBusinessContext(ExpenseCategoryActivity activity, BusinessContext businessContext) {
    activity.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity.localeUtil")
  public static void injectLocaleUtil(ExpenseCategoryActivity activity, LocaleUtil localeUtil) {
    activity.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity.permissionsContext")
  public static void injectPermissionsContext(ExpenseCategoryActivity activity, PermissionsContext permissionsContext) {
    activity.permissionsContext = permissionsContext;
  }
}
