/*
 * Dagger factory that builds an InvoiceMemoGraphical from a Context and a LocaleUtil, both
 * supplied through injected providers. The graphical invoice memo built here is in turn one of the
 * four inputs that EscPosTemplateService_Factory pulls when it assembles the template service.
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
public final class InvoiceMemoGraphical_Factory implements Factory<InvoiceMemoGraphical> {
  private final Provider<Context> contextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public InvoiceMemoGraphical_Factory(Provider<Context> contextProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    this.contextProvider = contextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public InvoiceMemoGraphical get() {
    // Both providers are read on every call, and a new InvoiceMemoGraphical is constructed each
    // time.
    return newInstance(contextProvider.get(), localeUtilProvider.get());
  }

  public static InvoiceMemoGraphical_Factory create(Provider<Context> contextProvider,
      Provider<LocaleUtil> localeUtilProvider) {
    return new InvoiceMemoGraphical_Factory(contextProvider, localeUtilProvider);
  }

  // Static path for callers that already hold a Context and a LocaleUtil.
  public static InvoiceMemoGraphical newInstance(Context context, LocaleUtil localeUtil) {
    return new InvoiceMemoGraphical(context, localeUtil);
  }
}
