package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper;
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Static per-field setters for ReceiptActivity's seven injected dependencies. Each one assigns the
 * field directly, so none of those fields can be private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReceiptActivity_MembersInjector implements MembersInjector<ReceiptActivity> {
  // Each setter only stores the given instance. It does no null check, and the order in which the
  // setters run does not matter here.
  @InjectedFieldSignature
  public static void injectPermissionsContext(ReceiptActivity instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature
  public static void injectLocaleUtil(ReceiptActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature
  public static void injectLocalizerSettings(ReceiptActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }

  @InjectedFieldSignature
  public static void injectSavedPrinters(ReceiptActivity instance, SavedPrinters savedPrinters) {
    instance.savedPrinters = savedPrinters;
  }

  @InjectedFieldSignature
  public static void injectReceiptRepo(ReceiptActivity instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature
  public static void injectReceiptTemplateHelper(ReceiptActivity instance,
      ReceiptTemplateHelper receiptTemplateHelper) {
    instance.receiptTemplateHelper = receiptTemplateHelper;
  }

  @InjectedFieldSignature
  public static void injectReceiptPrintService(ReceiptActivity instance,
      ReceiptPrintService receiptPrintService) {
    instance.receiptPrintService = receiptPrintService;
  }
}
