/*
 * Fills the three injected fields of a PurchaseReceiptActivity from providers given to the
 * constructor. injectMembers asks each provider for a value when it runs and passes it to a static
 * setter, which assigns the activity's non-private field of the same name. Until injectMembers is
 * called, the activity's fields stay unset. The order is fixed: purchase repository, then locale
 * helper, then business user repository.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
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
public final class PurchaseReceiptActivity_MembersInjector implements MembersInjector<PurchaseReceiptActivity> {
  // Providers are kept rather than values, so dependencies are obtained at each injectMembers call
  // and not when the injector is created.
  private final Provider<PurchaseRepo> purchaseRepoProvider;
  private final Provider<LocaleUtil> localeUtilProvider;
  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  public PurchaseReceiptActivity_MembersInjector(Provider<PurchaseRepo> purchaseRepoProvider, Provider<LocaleUtil> localeUtilProvider, Provider<BusinessUserRepo> businessUserRepoProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
  }

  @Override
  public void injectMembers(PurchaseReceiptActivity instance) {
    // Each value is assigned exactly as the provider returns it, with no null check.
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
  }

  // The annotation records which field the setter writes. Since the setter only assigns, it can
  // set this one field without touching the others.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity.purchaseRepo")
  public static void injectPurchaseRepo(PurchaseReceiptActivity instance,
      PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity.localeUtil")
  public static void injectLocaleUtil(PurchaseReceiptActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PurchaseReceiptActivity.businessUserRepo")
  public static void injectBusinessUserRepo(PurchaseReceiptActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }
}
