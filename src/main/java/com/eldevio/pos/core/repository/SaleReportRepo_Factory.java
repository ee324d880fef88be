/*
 * Supplies SaleReportRepo instances from a FirestoreHelper provider and a ProductRepo provider.
 * get resolves both providers on every call and passes them to newInstance, which calls the
 * constructor directly; create only builds the factory around the providers.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaleReportRepo_Factory implements Factory<SaleReportRepo> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  // ProductRepo is itself a repository, so resolving this provider may build another repository
  // graph first.
  private final Provider<ProductRepo> productRepoProvider;

  public SaleReportRepo_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<ProductRepo> productRepoProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public SaleReportRepo get() {
    return newInstance(firestoreHelperProvider.get(), productRepoProvider.get());
  }

  public static SaleReportRepo_Factory create(
      Provider<FirestoreHelper> firestoreHelperProvider, Provider<ProductRepo> productRepoProvider) {
    return new SaleReportRepo_Factory(firestoreHelperProvider, productRepoProvider);
  }

  // Lets callers build a SaleReportRepo from ready-made instances without any providers.
  public static SaleReportRepo newInstance(FirestoreHelper firestoreHelper, ProductRepo productRepo) {
    return new SaleReportRepo(firestoreHelper, productRepo);
  }
}
