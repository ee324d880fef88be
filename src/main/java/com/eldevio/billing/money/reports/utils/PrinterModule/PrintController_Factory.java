/*
 * Dagger factory for PrintController, which brings together every printing dependency: an
 * application Context, a receipt template helper, the ESC/POS printer service, the template
 * service, the legacy printer service, a business repository, the business context and a
 * LocaleUtil. get resolves all eight providers and passes the results to newInstance in that fixed
 * order. Several of these come from the other factories here, so one get call can trigger a chain
 * of service construction, depending on how each dependency is bound.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.content.Context;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;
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
public final class PrintController_Factory implements Factory<PrintController> {
  // Provides the Context that the controller receives as its application context.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ReceiptTemplateHelper> templateHelperProvider;

  private final Provider<EscPosPrinterService> escPosPrinterServiceProvider;

  private final Provider<EscPosTemplateService> escPosTemplateServiceProvider;

  private final Provider<LegacyPrinterService> legacyPrinterServiceProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  // Keeps the eight providers unresolved, so no dependency is created until get runs.
  public PrintController_Factory(Provider<Context> applicationContextProvider,
      Provider<ReceiptTemplateHelper> templateHelperProvider,
      Provider<EscPosPrinterService> escPosPrinterServiceProvider,
      Provider<EscPosTemplateService> escPosTemplateServiceProvider,
      Provider<LegacyPrinterService> legacyPrinterServiceProvider,
      Provider<BusinessRepo> businessRepoProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.templateHelperProvider = templateHelperProvider;
    this.escPosPrinterServiceProvider = escPosPrinterServiceProvider;
    this.escPosTemplateServiceProvider = escPosTemplateServiceProvider;
    this.legacyPrinterServiceProvider = legacyPrinterServiceProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public PrintController get() {
    // Each call reads every provider once and builds a new PrintController. If any provider
    // throws, no controller is returned.
    return newInstance(applicationContextProvider.get(), templateHelperProvider.get(), escPosPrinterServiceProvider.get(), escPosTemplateServiceProvider.get(), legacyPrinterServiceProvider.get(), businessRepoProvider.get(), businessContextProvider.get(), localeUtilProvider.get());
  }

  // Static entry point with the same effect as the public constructor, taking the same eight
  // providers.
  public static PrintController_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ReceiptTemplateHelper> templateHelperProvider,
      Provider<EscPosPrinterService> escPosPrinterServiceProvider,
      Provider<EscPosTemplateService> escPosTemplateServiceProvider,
      Provider<LegacyPrinterService> legacyPrinterServiceProvider,
      Provider<BusinessRepo> businessRepoProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    return new PrintController_Factory(applicationContextProvider, templateHelperProvider, escPosPrinterServiceProvider, escPosTemplateServiceProvider, legacyPrinterServiceProvider, businessRepoProvider, businessContextProvider, localeUtilProvider);
  }

  // Direct construction for callers that already hold all eight dependencies. The argument order
  // must match the PrintController constructor.
  public static PrintController newInstance(Context applicationContext,
      ReceiptTemplateHelper templateHelper, EscPosPrinterService escPosPrinterService,
      EscPosTemplateService escPosTemplateService, LegacyPrinterService legacyPrinterService,
      BusinessRepo businessRepo, BusinessContext businessContext, LocaleUtil localeUtil) {
    return new PrintController(applicationContext, templateHelper, escPosPrinterService, escPosTemplateService, legacyPrinterService, businessRepo, businessContext, localeUtil);
  }
}
