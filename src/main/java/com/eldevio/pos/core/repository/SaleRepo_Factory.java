/*
 * Builds SaleRepo objects for Dagger from five providers: FirestoreHelper, BusinessContext,
 * ServerTimeService, StockTransactionHelper and LocaleUtil. create wraps the providers in a
 * factory, get pulls one value from each provider, and newInstance passes them to the SaleRepo
 * constructor. Nothing is cached here, so each get call yields a new SaleRepo; whether its
 * dependencies are shared depends on how each provider is scoped.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.helpers.StockTransactionHelper;
import com.eldevio.pos.core.services.BusinessContext;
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
    "rawtypes"
})
public final class SaleRepo_Factory implements Factory<SaleRepo> {
  // Each provider is held without being called; a dependency is only resolved when get runs.
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private final Provider<StockTransactionHelper> stockTransactionHelperProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public SaleRepo_Factory(
      Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessContextProvider = businessContextProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.stockTransactionHelperProvider = stockTransactionHelperProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public SaleRepo get() {
    return newInstance(firestoreHelperProvider.get(), businessContextProvider.get(), serverTimeServiceProvider.get(), stockTransactionHelperProvider.get(), localeUtilProvider.get());
  }

  // Static entry point for wiring code: only stores the providers and calls none of them, so it
  // can run before any dependency exists.
  public static SaleRepo_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    return new SaleRepo_Factory(firestoreHelperProvider, businessContextProvider, serverTimeServiceProvider, stockTransactionHelperProvider, localeUtilProvider);
  }

  // The arguments must stay in the same order as the SaleRepo constructor's parameters; a mismatch
  // of two same-typed parameters would compile but swap dependencies.
  public static SaleRepo newInstance(FirestoreHelper firestoreHelper,
      BusinessContext businessContext, ServerTimeService serverTimeService,
      StockTransactionHelper stockTransactionHelper, LocaleUtil localeUtil) {
    return new SaleRepo(firestoreHelper, businessContext, serverTimeService, stockTransactionHelper, localeUtil);
  }
}
