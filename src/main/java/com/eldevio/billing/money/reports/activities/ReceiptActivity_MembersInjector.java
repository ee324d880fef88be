/*
 * Fills the seven injected fields of a ReceiptActivity, which cover permissions, locale and
 * localizer settings, saved printers, receipt storage, receipt templating and receipt printing.
 * The constructor stores one provider for each field. injectMembers asks every provider for a
 * value and passes it to a matching static setter, which assigns the activity's non-private field
 * of the same name. The values are fetched only when injectMembers runs, so the activity holds
 * none of them before that call. Each static setter can also be called alone to assign a single
 * field.
 */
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

import javax.inject.Provider;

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
  // Each dependency is held as a Provider, so its value is requested at injection time rather than
  // when this injector is built.
  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<LocalizerSettings> localizerSettingsProvider;

  private final Provider<SavedPrinters> savedPrintersProvider;

  private final Provider<ReceiptRepo> receiptRepoProvider;

  private final Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider;

  private final Provider<ReceiptPrintService> receiptPrintServiceProvider;

  // Every parameter is a Provider typed by its own dependency, so passing one in another's place
  // would not type-check. The constructor only stores the providers and calls none of them.
  public ReceiptActivity_MembersInjector(Provider<PermissionsContext> permissionsContextProvider, Provider<LocaleUtil> localeUtilProvider, Provider<LocalizerSettings> localizerSettingsProvider, Provider<SavedPrinters> savedPrintersProvider, Provider<ReceiptRepo> receiptRepoProvider, Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider, Provider<ReceiptPrintService> receiptPrintServiceProvider) {
    this.permissionsContextProvider = permissionsContextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.localizerSettingsProvider = localizerSettingsProvider;
    this.savedPrintersProvider = savedPrintersProvider;
    this.receiptRepoProvider = receiptRepoProvider;
    this.receiptTemplateHelperProvider = receiptTemplateHelperProvider;
    this.receiptPrintServiceProvider = receiptPrintServiceProvider;
  }

  @Override
  public void injectMembers(ReceiptActivity instance) {
    // The seven assignments run in this fixed order and are independent, since no setter reads
    // another field. Each provider's get is called once per injectMembers call, and its result is
    // assigned without a null check.
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectLocalizerSettings(instance, localizerSettingsProvider.get());
    injectSavedPrinters(instance, savedPrintersProvider.get());
    injectReceiptRepo(instance, receiptRepoProvider.get());
    injectReceiptTemplateHelper(instance, receiptTemplateHelperProvider.get());
    injectReceiptPrintService(instance, receiptPrintServiceProvider.get());
  }

  // The annotation names the exact activity field this setter writes. The setter does nothing but
  // assign, so it sets that single field without touching the other six.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.permissionsContext")
  public static void injectPermissionsContext(ReceiptActivity instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.localeUtil")
  public static void injectLocaleUtil(ReceiptActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.localizerSettings")
  public static void injectLocalizerSettings(ReceiptActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.savedPrinters")
  public static void injectSavedPrinters(ReceiptActivity instance, SavedPrinters savedPrinters) {
    instance.savedPrinters = savedPrinters;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.receiptRepo")
  public static void injectReceiptRepo(ReceiptActivity instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.receiptTemplateHelper")
  public static void injectReceiptTemplateHelper(ReceiptActivity instance,
      ReceiptTemplateHelper receiptTemplateHelper) {
    instance.receiptTemplateHelper = receiptTemplateHelper;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptActivity.receiptPrintService")
  public static void injectReceiptPrintService(ReceiptActivity instance,
      ReceiptPrintService receiptPrintService) {
    instance.receiptPrintService = receiptPrintService;
  }
}
