/*
 * Supplies LiteCounterStore instances through Dagger's Factory interface. The constructor stores
 * one provider per dependency, and get() asks each provider for a value and hands all three to the
 * LiteCounterStore constructor through newInstance. The static create and newInstance let callers
 * build the factory or the store without an existing factory.
 */
package com.eldevio.billing.money.reports;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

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
public final class LiteCounterStore_Factory implements Factory<LiteCounterStore> {
  // The three providers are kept for the factory's whole lifetime and queried again on every
  // get().
  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  public LiteCounterStore_Factory(Provider<ProductRepo> productRepoProvider,
      Provider<LocaleUtil> localeUtilProvider, Provider<BusinessRepo> businessRepoProvider) {
    this.productRepoProvider = productRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public LiteCounterStore get() {
    // Each call builds a new LiteCounterStore, and the arguments follow the constructor's order:
    // product repo, locale util, business repo.
    return newInstance(productRepoProvider.get(), localeUtilProvider.get(), businessRepoProvider.get());
  }

  public static LiteCounterStore_Factory create(Provider<ProductRepo> productRepoProvider,
      Provider<LocaleUtil> localeUtilProvider, Provider<BusinessRepo> businessRepoProvider) {
    return new LiteCounterStore_Factory(productRepoProvider, localeUtilProvider, businessRepoProvider);
  }

  public static LiteCounterStore newInstance(ProductRepo productRepo, LocaleUtil localeUtil,
      BusinessRepo businessRepo) {
    return new LiteCounterStore(productRepo, localeUtil, businessRepo);
  }
}
