/*
 * Builds StockTransactionHelper objects for Dagger, each wired to a ProductRepo taken from the
 * provider passed to create() or to the constructor. The provider is kept, not resolved, until
 * get() runs, so the repository is fetched afresh for every helper built.
 */
package com.eldevio.pos.core.helpers;

import com.eldevio.pos.core.repository.ProductRepo;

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
public final class StockTransactionHelper_Factory implements Factory<StockTransactionHelper> {
  private final Provider<ProductRepo> productRepoProvider;

  public StockTransactionHelper_Factory(Provider<ProductRepo> productRepoProvider) {
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public StockTransactionHelper get() {
    return newInstance(productRepoProvider.get());
  }

  public static StockTransactionHelper_Factory create(Provider<ProductRepo> productRepoProvider) {
    // Unlike the argument-free factories, this returns a new factory on every call, since each
    // factory holds its own provider.
    return new StockTransactionHelper_Factory(productRepoProvider);
  }

  public static StockTransactionHelper newInstance(ProductRepo productRepo) {
    return new StockTransactionHelper(productRepo);
  }
}
