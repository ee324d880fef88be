/*
 * Builds ProductRepo objects for Dagger from a BusinessRepo, a ResetHelper and a FirestoreHelper.
 * The factory stores one provider for each and resolves them, in that order, only when get() runs,
 * passing the results through newInstance() into the repository constructor. ProductRepo is the
 * dependency that StockTransactionHelper_Factory feeds to each StockTransactionHelper it builds.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.helpers.ResetHelper;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProductRepo_Factory implements Factory<ProductRepo> {
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ResetHelper> resetHelperProvider;

  private final Provider<FirestoreHelper> firestoreHelperProvider;

  public ProductRepo_Factory(Provider<BusinessRepo> businessRepoProvider,
      Provider<ResetHelper> resetHelperProvider,
      Provider<FirestoreHelper> firestoreHelperProvider) {
    // Only references are stored, and nothing is built while the factory is being set up.
    this.businessRepoProvider = businessRepoProvider;
    this.resetHelperProvider = resetHelperProvider;
    this.firestoreHelperProvider = firestoreHelperProvider;
  }

  @Override
  public ProductRepo get() {
    // Each call resolves all three providers afresh and returns a new ProductRepo. The factory
    // keeps none of the results.
    return newInstance(businessRepoProvider.get(), resetHelperProvider.get(), firestoreHelperProvider.get());
  }

  public static ProductRepo_Factory create(Provider<BusinessRepo> businessRepoProvider,
      Provider<ResetHelper> resetHelperProvider,
      Provider<FirestoreHelper> firestoreHelperProvider) {
    return new ProductRepo_Factory(businessRepoProvider, resetHelperProvider, firestoreHelperProvider);
  }

  public static ProductRepo newInstance(BusinessRepo businessRepo, ResetHelper resetHelper,
      FirestoreHelper firestoreHelper) {
    return new ProductRepo(businessRepo, resetHelper, firestoreHelper);
  }
}
