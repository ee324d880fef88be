/*
 * Fills the four @Inject fields of ExpenseGridViewFragment through Dagger's MembersInjector
 * contract. The constructor stores one provider per field. Each injectMembers call asks every
 * provider for an instance and passes it to a static setter that assigns the matching field.
 * Whether instances are shared across fragments depends on how each binding is scoped in its
 * component. Because the setters write the fields directly, those fields cannot be private.
 */
package com.eldevio.billing.money.reports.fragments;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpenseGridViewFragment_MembersInjector implements MembersInjector<ExpenseGridViewFragment> {
  // One provider per injected field; get() runs again on every injection rather than once in the
  // constructor.
  private final Provider<ExpenseRepo> expenseRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  public ExpenseGridViewFragment_MembersInjector(Provider<ExpenseRepo> expenseRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    this.expenseRepoProvider = expenseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  // Sets all four fields in a fixed order with one provider lookup each. The fields are not usable
  // until this has run for the instance.
  @Override
  public void injectMembers(ExpenseGridViewFragment instance) {
    injectExpenseRepo(instance, expenseRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
  }

  // The annotation names the exact field this setter fills; the three setters below follow the
  // same pattern for their own fields.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment.expenseRepo")
  public static void injectExpenseRepo(ExpenseGridViewFragment instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment.businessContext")
  public static void injectBusinessContext(ExpenseGridViewFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment.localeUtil")
  public static void injectLocaleUtil(ExpenseGridViewFragment instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment.permissionsContext")
  public static void injectPermissionsContext(ExpenseGridViewFragment instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }
}
