/*
 * Fills the seven injected fields of a SalesFragment: product and sale repositories, a
 * LiteCounterStore, a ServerTimeService, the business context, a LocaleUtil and a
 * PermissionsContext. The constructor only keeps the providers. injectMembers calls get() on each
 * in a fixed order and hands the result to the static setter for that field, which assigns the
 * fragment's package-visible field directly.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.services.ServerTimeService;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SalesFragment_MembersInjector implements MembersInjector<SalesFragment> {
  /**
   * One provider per field; get() runs at each injection, so whether the counter store or time
   * service is shared between fragments depends on the provider's scope.
   */
  private final Provider<ProductRepo> productRepoProvider;
  private final Provider<LiteCounterStore> liteCounterStoreProvider;
  private final Provider<SaleRepo> saleRepoProvider;
  private final Provider<ServerTimeService> serverTimeServiceProvider;
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<LocaleUtil> localeUtilProvider;
  private final Provider<PermissionsContext> permissionsContextProvider;

  /**
   * Parameters are stored in declaration order without checks; none of them is called here.
   */
  public SalesFragment_MembersInjector(Provider<ProductRepo> productRepoProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider, Provider<SaleRepo> saleRepoProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    this.productRepoProvider = productRepoProvider;
    this.liteCounterStoreProvider = liteCounterStoreProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  @Override
  public void injectMembers(SalesFragment instance) {
    // productRepo is set first and permissionsContext last. An exception from any get() leaves
    // this method at once and leaves the remaining fields unset.
    injectProductRepo(instance, productRepoProvider.get());
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
    injectServerTimeService(instance, serverTimeServiceProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.productRepo")
  public static void injectProductRepo(SalesFragment instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  /**
   * The signature string records the exact field written below, so it must match the declaration
   * in SalesFragment.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.liteCounterStore")
  public static void injectLiteCounterStore(SalesFragment instance,
      LiteCounterStore liteCounterStore) {
    // Assigned as given, with no null check, overwriting any previous value.
    instance.liteCounterStore = liteCounterStore;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.saleRepo")
  public static void injectSaleRepo(SalesFragment instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.serverTimeService")
  public static void injectServerTimeService(SalesFragment instance,
      ServerTimeService serverTimeService) {
    instance.serverTimeService = serverTimeService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.businessContext")
  public static void injectBusinessContext(SalesFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.localeUtil")
  public static void injectLocaleUtil(SalesFragment instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.SalesFragment.permissionsContext")
  public static void injectPermissionsContext(SalesFragment instance,
      PermissionsContext permissionsContext) {
    // This is the final assignment of injectMembers, so a normal return from that method means all
    // seven fields are set.
    instance.permissionsContext = permissionsContext;
  }
}
