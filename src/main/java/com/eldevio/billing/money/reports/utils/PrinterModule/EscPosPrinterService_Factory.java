/*
 * Dagger factory that builds an EscPosPrinterService from a Context obtained through an injected
 * Provider.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

import android.content.Context;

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
public final class EscPosPrinterService_Factory implements Factory<EscPosPrinterService> {
  private final Provider<Context> contextProvider;

  public EscPosPrinterService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EscPosPrinterService get() {
    // Each call fetches the Context at that moment and constructs a new EscPosPrinterService, so
    // this factory keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static EscPosPrinterService_Factory create(Provider<Context> contextProvider) {
    return new EscPosPrinterService_Factory(contextProvider);
  }

  // Static helper that bypasses the provider when a Context is already at hand.
  public static EscPosPrinterService newInstance(Context context) {
    return new EscPosPrinterService(context);
  }
}
