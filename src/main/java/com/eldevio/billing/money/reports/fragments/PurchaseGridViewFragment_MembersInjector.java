/*
 * Fills the three injected fields of a PurchaseGridViewFragment: businessContext, purchaseRepo and
 * localeUtil. The constructor stores the providers. injectMembers calls get() on each in turn and
 * passes the result to a static setter that assigns the field directly, which is why those fields
 * cannot be private.
 */
package com.eldevio.billing.money.reports.fragments;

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
public final class PurchaseGridViewFragment_MembersInjector implements MembersInjector<PurchaseGridViewFragment> {
  /**
   * Kept as providers so each injection performs its own lookup; whether the same object comes
   * back depends on the provider's scope.
   */
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<PurchaseRepo> purchaseRepoProvider;
  private final Provider<LocaleUtil> localeUtilProvider;

  public PurchaseGridViewFragment_MembersInjector(
      Provider<BusinessContext> businessContextProvider,
      Provider<PurchaseRepo> purchaseRepoProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.businessContextProvider = businessContextProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(PurchaseGridViewFragment instance) {
    // The business context is set before the repository and the locale helper. If a get() throws,
    // the fields after it remain unset.
    injectBusinessContext(instance, businessContextProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment.businessContext")
  public static void injectBusinessContext(PurchaseGridViewFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment.purchaseRepo")
  public static void injectPurchaseRepo(PurchaseGridViewFragment instance,
      PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseGridViewFragment.localeUtil")
  public static void injectLocaleUtil(PurchaseGridViewFragment instance, LocaleUtil localeUtil) {
    // Stores the value without a null check, overwriting any earlier one.
    instance.localeUtil = localeUtil;
  }
}
