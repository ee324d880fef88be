package com.eldevio.billing.money.reports;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds LiteCounterStore from three providers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiteCounterStore_Factory implements Factory<LiteCounterStore> {
  private Provider<ProductRepo> productRepoProvider;

  private Provider<LocaleUtil> localeUtilProvider;

  private Provider<BusinessRepo> businessRepoProvider;

  // Each call asks every provider again and builds a new LiteCounterStore. Nothing is cached here.
  @Override
  public LiteCounterStore get() {
    return newInstance(productRepoProvider.get(), localeUtilProvider.get(), businessRepoProvider.get());
  }

  // Argument order follows the LiteCounterStore constructor: product repo, locale util, business
  // repo.
  public static LiteCounterStore newInstance(ProductRepo productRepo, LocaleUtil localeUtil,
      BusinessRepo businessRepo) {
    return new LiteCounterStore(productRepo, localeUtil, businessRepo);
  }
}
