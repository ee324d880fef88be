/*
 * Fills the eight injected fields of a Tabbar_Calculator from the providers handed to the
 * constructor. injectMembers asks each provider for one object and passes it to a static setter
 * that assigns the matching field directly. For that reason those fields must be reachable from
 * within this package. The static setters can also be called on their own to set a single field.
 */
package com.eldevio.billing.money.reports.tabbars;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Tabbar_Calculator_MembersInjector implements MembersInjector<Tabbar_Calculator> {
  /**
   * The providers are kept rather than the objects they supply, so every call to injectMembers
   * asks each provider again. Whether that returns a fresh object or a shared one depends on how
   * each type is bound.
   */
  private final Provider<LiteCounterStore> liteCounterStoreProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<ConfigRepo> configRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ProductRepo> productRepositoryProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<ReceiptRepo> receiptRepositoryProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  /**
   * Only stores the providers; no dependency is requested until injectMembers runs.
   */
  public Tabbar_Calculator_MembersInjector(Provider<LiteCounterStore> liteCounterStoreProvider,
      Provider<BusinessContext> businessContextProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<ProductRepo> productRepositoryProvider,
      Provider<PermissionsContext> permissionsContextProvider,
      Provider<ReceiptRepo> receiptRepositoryProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.liteCounterStoreProvider = liteCounterStoreProvider;
    this.businessContextProvider = businessContextProvider;
    this.configRepoProvider = configRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(Tabbar_Calculator instance) {
    // LiteCounterStore is requested and assigned first and LocaleUtil last; the order only decides
    // which providers have already been asked when one of them fails.
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectProductRepo(instance, productRepositoryProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectReceiptRepo(instance, receiptRepositoryProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The body is a plain assignment that
   * replaces any existing value, including with null if null is passed, since nothing is checked.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.liteCounterStore")
  public static void injectLiteCounterStore(Tabbar_Calculator instance,
      LiteCounterStore liteCounterStore) {
    instance.liteCounterStore = liteCounterStore;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.businessContext")
  public static void injectBusinessContext(Tabbar_Calculator instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.configRepo")
  public static void injectConfigRepo(Tabbar_Calculator instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.businessRepo")
  public static void injectBusinessRepo(Tabbar_Calculator instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.productRepo")
  public static void injectProductRepo(Tabbar_Calculator instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.permissionsContext")
  public static void injectPermissionsContext(Tabbar_Calculator instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.receiptRepo")
  public static void injectReceiptRepo(Tabbar_Calculator instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator.localeUtil")
  public static void injectLocaleUtil(Tabbar_Calculator instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
