/*
 * Fills the five @Inject fields of PreSalesActivity: locale utilities, server time, sale
 * repository, permissions context and localizer settings. The constructor keeps one javax.inject
 * Provider per field. injectMembers reads each provider once per call and writes the value through
 * a public static helper, one helper per field. Because the fields are written directly, they must
 * stay non-private and in this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.services.ServerTimeService;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreSalesActivity_MembersInjector implements MembersInjector<PreSalesActivity> {
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  // Unlike the sale activities' injectors, this one also supplies a PermissionsContext.
  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<LocalizerSettings> localizerSettingsProvider;

  // Each parameter type is distinct, so a mis-ordered argument list fails to compile rather than
  // wiring the wrong object.
  public PreSalesActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<ServerTimeService> serverTimeServiceProvider, Provider<SaleRepo> saleRepoProvider,
      Provider<PermissionsContext> permissionsContextProvider,
      Provider<LocalizerSettings> localizerSettingsProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.localizerSettingsProvider = localizerSettingsProvider;
  }

  @Override
  public void injectMembers(PreSalesActivity instance) {
    // In this class serverTimeService is set before saleRepo. If a get() throws, the fields after
    // it stay unset.
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectServerTimeService(instance, serverTimeServiceProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectLocalizerSettings(instance, localizerSettingsProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PreSalesActivity.localeUtil")
  public static void injectLocaleUtil(PreSalesActivity instance, LocaleUtil localeUtil) {
    // This is a plain field write: a null instance throws NullPointerException, and a null value
    // is accepted unchecked.
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PreSalesActivity.serverTimeService")
  public static void injectServerTimeService(PreSalesActivity instance,
      ServerTimeService serverTimeService) {
    instance.serverTimeService = serverTimeService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PreSalesActivity.saleRepo")
  public static void injectSaleRepo(PreSalesActivity instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PreSalesActivity.permissionsContext")
  public static void injectPermissionsContext(PreSalesActivity instance,
      PermissionsContext permissionsContext) {
    // The target field name is fixed by the signature string above; both must match the activity's
    // field.
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PreSalesActivity.localizerSettings")
  public static void injectLocalizerSettings(PreSalesActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }
}
