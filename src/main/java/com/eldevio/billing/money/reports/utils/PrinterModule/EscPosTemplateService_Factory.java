/*
 * Dagger factory for EscPosTemplateService, which needs four template objects: graphical receipt,
 * graphical invoice memo, plain text receipt and compact text receipt. get resolves one instance
 * from each of the four providers and passes them to newInstance, which calls the service
 * constructor with the arguments in that fixed order.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule;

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
public final class EscPosTemplateService_Factory implements Factory<EscPosTemplateService> {
  private final Provider<ReceiptGraphical> receiptGraphicalProvider;

  private final Provider<InvoiceMemoGraphical> invoiceMemoGraphicalProvider;

  private final Provider<ReceiptText> receiptTextProvider;

  private final Provider<ReceiptTextCompact> receiptTextCompactProvider;

  // Holds the providers unresolved, so no template object is created until get runs.
  public EscPosTemplateService_Factory(Provider<ReceiptGraphical> receiptGraphicalProvider,
      Provider<InvoiceMemoGraphical> invoiceMemoGraphicalProvider,
      Provider<ReceiptText> receiptTextProvider,
      Provider<ReceiptTextCompact> receiptTextCompactProvider) {
    this.receiptGraphicalProvider = receiptGraphicalProvider;
    this.invoiceMemoGraphicalProvider = invoiceMemoGraphicalProvider;
    this.receiptTextProvider = receiptTextProvider;
    this.receiptTextCompactProvider = receiptTextCompactProvider;
  }

  @Override
  public EscPosTemplateService get() {
    // Providers are read in constructor order; each call yields a new EscPosTemplateService, while
    // whether the four templates are shared or fresh depends on how their own providers are bound.
    return newInstance(receiptGraphicalProvider.get(), invoiceMemoGraphicalProvider.get(), receiptTextProvider.get(), receiptTextCompactProvider.get());
  }

  // Static entry point with the same effect as the public constructor.
  public static EscPosTemplateService_Factory create(
      Provider<ReceiptGraphical> receiptGraphicalProvider,
      Provider<InvoiceMemoGraphical> invoiceMemoGraphicalProvider,
      Provider<ReceiptText> receiptTextProvider,
      Provider<ReceiptTextCompact> receiptTextCompactProvider) {
    return new EscPosTemplateService_Factory(receiptGraphicalProvider, invoiceMemoGraphicalProvider, receiptTextProvider, receiptTextCompactProvider);
  }

  // Direct construction for callers that already have all four templates.
  public static EscPosTemplateService newInstance(ReceiptGraphical receiptGraphical,
      InvoiceMemoGraphical invoiceMemoGraphical, ReceiptText receiptText,
      ReceiptTextCompact receiptTextCompact) {
    return new EscPosTemplateService(receiptGraphical, invoiceMemoGraphical, receiptText, receiptTextCompact);
  }
}
