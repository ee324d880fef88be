/*
 * Fills the injected fields of an AddPurchaseActivity from three providers, as a Dagger
 * MembersInjector. The providers are fixed when the injector is built, either directly or through
 * create. Each injectMembers call asks every provider for one value and hands it to the static
 * setter for the matching field. Those setters write the fields directly, so the fields cannot be
 * private and must be reachable from this package.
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
public final class AddPurchaseActivity_MembersInjector implements MembersInjector<AddPurchaseActivity> {
  /**
   * Each provider is asked again on every injectMembers call, so whether two activities share one
   * instance depends on how that binding is scoped.
   */
  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public AddPurchaseActivity_MembersInjector(Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<PurchaseRepo> purchaseRepoProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  public static MembersInjector<AddPurchaseActivity> create(
      Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<PurchaseRepo> purchaseRepoProvider, Provider<LocaleUtil> localeUtilProvider) {
    return new AddPurchaseActivity_MembersInjector(businessUserRepoProvider, purchaseRepoProvider, localeUtilProvider);
  }

  @Override
  public void injectMembers(AddPurchaseActivity instance) {
    // Fields are set in this order: locale helper, business user repository, then purchase
    // repository. If a provider throws, the fields after it stay unset.
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.AddPurchaseActivity.localeUtil")
  public static void injectLocaleUtil(AddPurchaseActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.AddPurchaseActivity.businessUserRepo")
  public static void injectBusinessUserRepo(AddPurchaseActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.AddPurchaseActivity.purchaseRepo")
  public static void injectPurchaseRepo(AddPurchaseActivity instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }
}
