/*
 * Fills the three injected fields of a PurchaseItemActivity from providers passed to the
 * constructor. injectMembers asks each provider for a value when it runs and hands that value to a
 * static setter, which assigns the activity's non-private field of the same name. The fields
 * therefore stay unset until injectMembers is called. The order is fixed: business context first,
 * then purchase repository, then locale helper.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.PurchaseRepo;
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
    "KotlinInternalInJava",
    "cast"
})
public final class PurchaseItemActivity_MembersInjector implements MembersInjector<PurchaseItemActivity> {
  // Providers are stored instead of values, so each injectMembers call gets its dependencies at
  // call time rather than when this injector is built.
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<PurchaseRepo> purchaseRepoProvider;
  private final Provider<LocaleUtil> localeUtilProvider;

  public PurchaseItemActivity_MembersInjector(Provider<BusinessContext> businessContextProvider, Provider<PurchaseRepo> purchaseRepoProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.businessContextProvider = businessContextProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(PurchaseItemActivity instance) {
    // Each get result is passed straight to its setter with no null check, so a provider that
    // returns null leaves that field null.
    injectBusinessContext(instance, businessContextProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  // The annotation names the exact field this setter writes. The setter only assigns, so it can
  // set one field on its own without the other two.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseItemActivity.businessContext")
  public static void injectBusinessContext(PurchaseItemActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseItemActivity.purchaseRepo")
  public static void injectPurchaseRepo(PurchaseItemActivity instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseItemActivity.localeUtil")
  public static void injectLocaleUtil(PurchaseItemActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
