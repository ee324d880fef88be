/*
 * Fills the three injected fields of Tabbar_Income from providers passed to the constructor. On
 * each call, injectMembers calls get() on every provider once, in the order expenseRepo,
 * businessContext, localeUtil. Each result goes to a static setter that assigns the field
 * directly. The setters are public and static, so one field can be set on an existing instance
 * without a provider.
 */
package com.eldevio.billing.money.reports.tabbars;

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
public final class Tabbar_Income_MembersInjector implements MembersInjector<Tabbar_Income> {
  // Holds the providers and calls get() again on every injection. Whether that returns a shared or
  // a new object depends on how the binding is scoped.
  private final Provider<ExpenseRepo> expenseRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public Tabbar_Income_MembersInjector(Provider<ExpenseRepo> expenseRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.expenseRepoProvider = expenseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(Tabbar_Income instance) {
    // The three assignments are independent of one another, so their order matters only if a
    // provider's get() throws, which leaves the later fields unset.
    injectExpenseRepo(instance, expenseRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  // The annotation names the fully qualified field this setter writes.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Income.expenseRepo")
  public static void injectExpenseRepo(Tabbar_Income instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Income.businessContext")
  public static void injectBusinessContext(Tabbar_Income instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Income.localeUtil")
  public static void injectLocaleUtil(Tabbar_Income instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
