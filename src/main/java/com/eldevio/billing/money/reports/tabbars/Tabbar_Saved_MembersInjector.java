/*
 * Fills five @Inject fields of Tabbar_Saved. The constructor stores one Provider per field, and
 * injectMembers takes a value from each provider and passes it to a static setter that assigns the
 * field directly. Because of that direct assignment, the fields must be reachable from this
 * package. Each setter touches only its own field, so their order in injectMembers does not
 * matter, and any one can be called alone.
 */
package com.eldevio.billing.money.reports.tabbars;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class Tabbar_Saved_MembersInjector implements MembersInjector<Tabbar_Saved> {
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<LocalizerSettings> localizerSettingsProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LiteCounterStore> liteCounterStoreProvider;

  /**
   * Providers are kept unresolved until injectMembers is called.
   */
  public Tabbar_Saved_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<LocalizerSettings> localizerSettingsProvider, Provider<SaleRepo> saleRepoProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.localizerSettingsProvider = localizerSettingsProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.liteCounterStoreProvider = liteCounterStoreProvider;
  }

  @Override
  public void injectMembers(Tabbar_Saved instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectLocalizerSettings(instance, localizerSettingsProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Saved.localeUtil")
  public static void injectLocaleUtil(Tabbar_Saved instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Saved.localizerSettings")
  public static void injectLocalizerSettings(Tabbar_Saved instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Saved.saleRepo")
  public static void injectSaleRepo(Tabbar_Saved instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Saved.businessContext")
  public static void injectBusinessContext(Tabbar_Saved instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Saved.liteCounterStore")
  public static void injectLiteCounterStore(Tabbar_Saved instance,
      LiteCounterStore liteCounterStore) {
    instance.liteCounterStore = liteCounterStore;
  }
}
