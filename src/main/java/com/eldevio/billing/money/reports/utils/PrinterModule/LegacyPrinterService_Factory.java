/*
 * Dagger factory for LegacyPrinterService, which depends on a Context, an EscPosPrinterService and
 * a LocaleUtil. get resolves the three providers and passes the results to newInstance in that
 * order. The EscPosPrinterService provider is normally backed by EscPosPrinterService_Factory, so
 * building the legacy service also builds an ESC/POS service unless that binding is shared.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.content.Context;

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
public final class LegacyPrinterService_Factory implements Factory<LegacyPrinterService> {
  private final Provider<Context> contextProvider;

  private final Provider<EscPosPrinterService> escPosPrinterServiceProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public LegacyPrinterService_Factory(Provider<Context> contextProvider,
      Provider<EscPosPrinterService> escPosPrinterServiceProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.contextProvider = contextProvider;
    this.escPosPrinterServiceProvider = escPosPrinterServiceProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public LegacyPrinterService get() {
    // Creates a new LegacyPrinterService on every call; the arguments come from the providers at
    // the moment of the call.
    return newInstance(contextProvider.get(), escPosPrinterServiceProvider.get(), localeUtilProvider.get());
  }

  public static LegacyPrinterService_Factory create(Provider<Context> contextProvider,
      Provider<EscPosPrinterService> escPosPrinterServiceProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    return new LegacyPrinterService_Factory(contextProvider, escPosPrinterServiceProvider, localeUtilProvider);
  }

  // Static construction that skips the providers when all three dependencies are already
  // available.
  public static LegacyPrinterService newInstance(Context context,
      EscPosPrinterService escPosPrinterService, LocaleUtil localeUtil) {
    return new LegacyPrinterService(context, escPosPrinterService, localeUtil);
  }
}
