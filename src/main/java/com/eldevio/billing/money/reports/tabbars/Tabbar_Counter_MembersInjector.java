/*
 * Fills the injected fields of a Tabbar_Counter from eight providers. Nine fields are written,
 * because one BusinessContext provider feeds two fields whose names differ only in letter case:
 * businesscontext and businessContext. injectMembers asks the providers for objects in a fixed
 * order and hands each one to a static setter that assigns the field directly. For that reason
 * those fields must be reachable from within this package.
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
public final class Tabbar_Counter_MembersInjector implements MembersInjector<Tabbar_Counter> {
  /**
   * The providers are held instead of their objects, so every injection asks them again; whether
   * the results are shared depends on how each type is bound.
   */
  private final Provider<ProductRepo> productRepositoryProvider;

  private final Provider<LiteCounterStore> liteCounterStoreProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<ConfigRepo> configRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ReceiptRepo> receiptRepositoryProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  /**
   * Only stores the providers; nothing is requested until injectMembers runs.
   */
  public Tabbar_Counter_MembersInjector(Provider<ProductRepo> productRepositoryProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<BusinessContext> businessContextProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<ReceiptRepo> receiptRepositoryProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.liteCounterStoreProvider = liteCounterStoreProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.businessContextProvider = businessContextProvider;
    this.configRepoProvider = configRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  @Override
  public void injectMembers(Tabbar_Counter instance) {
    injectProductRepo(instance, productRepositoryProvider.get());
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    // This fills the field with a lowercase c; the field with an uppercase C is filled last, after
    // permissionsContext.
    injectBusinesscontext(instance, businessContextProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectReceiptRepo(instance, receiptRepositoryProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    // This is a second request to the same provider, made for the separate businessContext field.
    injectBusinessContext(instance, businessContextProvider.get());
  }

  /**
   * Plain assignment with no null check; the annotation names the exact field that is written.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.productRepo")
  public static void injectProductRepo(Tabbar_Counter instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.liteCounterStore")
  public static void injectLiteCounterStore(Tabbar_Counter instance,
      LiteCounterStore liteCounterStore) {
    instance.liteCounterStore = liteCounterStore;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.localeUtil")
  public static void injectLocaleUtil(Tabbar_Counter instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  /**
   * This targets the field spelled businesscontext. Java identifiers are case sensitive, so it is
   * a different field from businessContext.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.businesscontext")
  public static void injectBusinesscontext(Tabbar_Counter instance,
      BusinessContext businesscontext) {
    instance.businesscontext = businesscontext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.configRepo")
  public static void injectConfigRepo(Tabbar_Counter instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.businessRepo")
  public static void injectBusinessRepo(Tabbar_Counter instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.receiptRepo")
  public static void injectReceiptRepo(Tabbar_Counter instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.permissionsContext")
  public static void injectPermissionsContext(Tabbar_Counter instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  /**
   * Writes businessContext with a capital C. Calling only one of the two BusinessContext setters
   * leaves the other field untouched.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Counter.businessContext")
  public static void injectBusinessContext(Tabbar_Counter instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }
}
