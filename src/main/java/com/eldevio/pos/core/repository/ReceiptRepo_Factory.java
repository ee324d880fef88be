/*
 * Builds ReceiptRepo objects for Dagger from five dependencies: a FirestoreHelper, a BusinessRepo,
 * a ServerTimeService, a StockTransactionHelper and a LocaleUtil. The providers are captured at
 * construction and left untouched until get(), which resolves all five in that order and passes
 * them to newInstance() for the repository constructor. StockTransactionHelper_Factory resolves a
 * ProductRepo provider for each helper it builds, so asking this factory for a repository may also
 * build a ProductRepo and its own dependencies.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.helpers.StockTransactionHelper;
import com.eldevio.pos.core.services.ServerTimeService;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReceiptRepo_Factory implements Factory<ReceiptRepo> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  // This provider is resolved like the others on each get(), and the helper it yields goes to the
  // repository rather than being kept by the factory.
  private final Provider<StockTransactionHelper> stockTransactionHelperProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public ReceiptRepo_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.stockTransactionHelperProvider = stockTransactionHelperProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public ReceiptRepo get() {
    // Five provider calls are made per repository built. None of the resolved values is stored, so
    // each call may see different dependency instances, depending on how the providers scope them.
    return newInstance(firestoreHelperProvider.get(), businessRepoProvider.get(), serverTimeServiceProvider.get(), stockTransactionHelperProvider.get(), localeUtilProvider.get());
  }

  public static ReceiptRepo_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    return new ReceiptRepo_Factory(firestoreHelperProvider, businessRepoProvider, serverTimeServiceProvider, stockTransactionHelperProvider, localeUtilProvider);
  }

  public static ReceiptRepo newInstance(FirestoreHelper firestoreHelper, BusinessRepo businessRepo,
      ServerTimeService serverTimeService, StockTransactionHelper stockTransactionHelper,
      LocaleUtil localeUtil) {
    return new ReceiptRepo(firestoreHelper, businessRepo, serverTimeService, stockTransactionHelper, localeUtil);
  }
}
