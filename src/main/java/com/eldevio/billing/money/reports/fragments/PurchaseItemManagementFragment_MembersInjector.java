/*
 * Fills the three injected fields of a PurchaseItemManagementFragment: purchaseRepo,
 * businessContext and productRepo. The constructor keeps the providers without calling them.
 * injectMembers fetches one instance per provider and routes it through the static setter for that
 * field, and each setter writes the fragment's package-visible field directly.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PurchaseItemManagementFragment_MembersInjector implements MembersInjector<PurchaseItemManagementFragment> {
  /**
   * One provider per field; get() runs at injection time, not here, so a provider's scope decides
   * whether instances are shared.
   */
  private final Provider<PurchaseRepo> purchaseRepoProvider;
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<ProductRepo> productRepoProvider;

  public PurchaseItemManagementFragment_MembersInjector(
      Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<ProductRepo> productRepoProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public void injectMembers(PurchaseItemManagementFragment instance) {
    // The purchase repository is assigned first and the product repository last. A failing get()
    // stops the sequence and leaves later fields unset.
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment.purchaseRepo")
  public static void injectPurchaseRepo(PurchaseItemManagementFragment instance,
      PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment.businessContext")
  public static void injectBusinessContext(PurchaseItemManagementFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment.productRepo")
  public static void injectProductRepo(PurchaseItemManagementFragment instance,
      ProductRepo productRepo) {
    // Assigned as given, without a null check, replacing any previous value.
    instance.productRepo = productRepo;
  }
}
