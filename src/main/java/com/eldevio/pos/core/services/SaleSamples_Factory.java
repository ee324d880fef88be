/*
 * Builds SaleSamples objects from twelve providers spanning services, sale state stores,
 * repositories, helpers and locale formatting. create stores the providers, get resolves every one
 * of them and newInstance passes the twelve values to the SaleSamples constructor in a fixed
 * order. Because get resolves all providers eagerly, asking for one SaleSamples also builds or
 * fetches a SaleRepo, a ProductRepo and the other repositories first. Each get call returns a new
 * SaleSamples.
 */
package com.eldevio.pos.core.services;

import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.helpers.SaleHelper;
import com.eldevio.pos.core.helpers.StockTransactionHelper;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.state.CounterSaleStore;
import com.eldevio.pos.core.state.EditedSaleStore;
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
public final class SaleSamples_Factory implements Factory<SaleSamples> {
  private final Provider<ServerTimeService> serverTimeServiceProvider;

  // Sale state held by a counter-sale store; sharing it with other objects depends on how that
  // provider is scoped.
  private final Provider<CounterSaleStore> counterSaleStoreProvider;

  private final Provider<EditedSaleStore> editedSaleStoreProvider;

  // Typed as the IBusinessContext interface, whereas SaleRepo takes the concrete BusinessContext,
  // so this binding can be satisfied by any implementation.
  private final Provider<IBusinessContext> businessContextProvider;

  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  // Requesting a SaleRepo here goes through its own factory, which in turn resolves five further
  // providers.
  private final Provider<SaleRepo> saleRepoProvider;

  private final Provider<SaleHelper> saleHelperProvider;

  private final Provider<StockTransactionHelper> stockTransactionHelperProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  // Supplies a FirestoreHelper under the name refHelper; it is still the same helper type the
  // repositories use.
  private final Provider<FirestoreHelper> refHelperProvider;

  // Last of the twelve dependencies, and last in every argument list below.
  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  public SaleSamples_Factory(Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<CounterSaleStore> counterSaleStoreProvider,
      Provider<EditedSaleStore> editedSaleStoreProvider,
      Provider<IBusinessContext> businessContextProvider,
      Provider<ProductRepo> productRepoProvider, Provider<BusinessRepo> businessRepoProvider,
      Provider<SaleRepo> saleRepoProvider, Provider<SaleHelper> saleHelperProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider, Provider<FirestoreHelper> refHelperProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider) {
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.counterSaleStoreProvider = counterSaleStoreProvider;
    this.editedSaleStoreProvider = editedSaleStoreProvider;
    this.businessContextProvider = businessContextProvider;
    this.productRepoProvider = productRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.saleHelperProvider = saleHelperProvider;
    this.stockTransactionHelperProvider = stockTransactionHelperProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.refHelperProvider = refHelperProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
  }

  @Override
  public SaleSamples get() {
    return newInstance(serverTimeServiceProvider.get(), counterSaleStoreProvider.get(), editedSaleStoreProvider.get(), businessContextProvider.get(), productRepoProvider.get(), businessRepoProvider.get(), saleRepoProvider.get(), saleHelperProvider.get(), stockTransactionHelperProvider.get(), localeUtilProvider.get(), refHelperProvider.get(), businessUserRepoProvider.get());
  }

  // Only stores the providers; none is called, so the dependency graph can be wired before any of
  // them can produce a value.
  public static SaleSamples_Factory create(Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<CounterSaleStore> counterSaleStoreProvider,
      Provider<EditedSaleStore> editedSaleStoreProvider,
      Provider<IBusinessContext> businessContextProvider,
      Provider<ProductRepo> productRepoProvider, Provider<BusinessRepo> businessRepoProvider,
      Provider<SaleRepo> saleRepoProvider, Provider<SaleHelper> saleHelperProvider,
      Provider<StockTransactionHelper> stockTransactionHelperProvider,
      Provider<LocaleUtil> localeUtilProvider, Provider<FirestoreHelper> refHelperProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider) {
    return new SaleSamples_Factory(serverTimeServiceProvider, counterSaleStoreProvider, editedSaleStoreProvider, businessContextProvider, productRepoProvider, businessRepoProvider, saleRepoProvider, saleHelperProvider, stockTransactionHelperProvider, localeUtilProvider, refHelperProvider, businessUserRepoProvider);
  }

  // Argument order must exactly match the SaleSamples constructor; several parameters are
  // repositories or helpers of distinct types, so a reorder would fail to compile rather than
  // silently swap values.
  public static SaleSamples newInstance(ServerTimeService serverTimeService,
      CounterSaleStore counterSaleStore, EditedSaleStore editedSaleStore,
      IBusinessContext businessContext, ProductRepo productRepo, BusinessRepo businessRepo,
      SaleRepo saleRepo, SaleHelper saleHelper, StockTransactionHelper stockTransactionHelper,
      LocaleUtil localeUtil, FirestoreHelper refHelper, BusinessUserRepo businessUserRepo) {
    return new SaleSamples(serverTimeService, counterSaleStore, editedSaleStore, businessContext, productRepo, businessRepo, saleRepo, saleHelper, stockTransactionHelper, localeUtil, refHelper, businessUserRepo);
  }
}
