/*
 * Fills the ten @Inject fields of NewPostSaleActivity: locale, sale, user, server time, printer,
 * receipt template, receipt printing, localizer and receipt dependencies. The constructor captures
 * one javax.inject Provider per field. Each injectMembers call asks every provider for a value and
 * writes it straight into the matching field through a public static helper, so one field can also
 * be set on its own without an injector instance. The providers are kept, not their values, so one
 * injector can serve several activity instances. The fields are assigned directly, so they must
 * stay non-private and in this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PrinterModule.PrintController;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper;
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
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
public final class NewPostSaleActivity_MembersInjector implements MembersInjector<NewPostSaleActivity> {
  // Source for the localeUtil field; each provider field below follows the same
  // one-provider-per-target-field pattern.
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private final Provider<SavedPrinters> savedPrintersProvider;

  // The provider's type is PrintController, but the activity field it feeds is named
  // receiptPrintController.
  private final Provider<PrintController> receiptPrintControllerProvider;

  private final Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider;

  private final Provider<ReceiptPrintService> receiptPrintServiceProvider;

  private final Provider<LocalizerSettings> localizerSettingsProvider;

  private final Provider<ReceiptRepo> receiptRepoProvider;

  // Each of the ten parameters has a distinct type, so passing them in the wrong order fails to
  // compile instead of wiring an object into the wrong field.
  public NewPostSaleActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<SaleRepo> saleRepoProvider, Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<SavedPrinters> savedPrintersProvider,
      Provider<PrintController> receiptPrintControllerProvider,
      Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider,
      Provider<ReceiptPrintService> receiptPrintServiceProvider,
      Provider<LocalizerSettings> localizerSettingsProvider,
      Provider<ReceiptRepo> receiptRepoProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.savedPrintersProvider = savedPrintersProvider;
    this.receiptPrintControllerProvider = receiptPrintControllerProvider;
    this.receiptTemplateHelperProvider = receiptTemplateHelperProvider;
    this.receiptPrintServiceProvider = receiptPrintServiceProvider;
    this.localizerSettingsProvider = localizerSettingsProvider;
    this.receiptRepoProvider = receiptRepoProvider;
  }

  @Override
  public void injectMembers(NewPostSaleActivity instance) {
    // Fields are set top to bottom in this order. If a provider's get() throws, the fields after
    // it keep their earlier values, null on a fresh activity, and the exception leaves this
    // method.
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectServerTimeService(instance, serverTimeServiceProvider.get());
    injectSavedPrinters(instance, savedPrintersProvider.get());
    // The PrintController value lands in receiptPrintController; the field name, not the type, is
    // what the signature annotation on the helper records.
    injectReceiptPrintController(instance, receiptPrintControllerProvider.get());
    injectReceiptTemplateHelper(instance, receiptTemplateHelperProvider.get());
    injectReceiptPrintService(instance, receiptPrintServiceProvider.get());
    injectLocalizerSettings(instance, localizerSettingsProvider.get());
    injectReceiptRepo(instance, receiptRepoProvider.get());
  }

  // @InjectedFieldSignature names the exact target as package.Class.field. If the activity's field
  // is renamed, this string and the assignment below have to change with it.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.localeUtil")
  public static void injectLocaleUtil(NewPostSaleActivity instance, LocaleUtil localeUtil) {
    // This is a plain assignment with no check: a null instance throws NullPointerException, and a
    // null value is stored without complaint.
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.saleRepo")
  public static void injectSaleRepo(NewPostSaleActivity instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.businessUserRepo")
  public static void injectBusinessUserRepo(NewPostSaleActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.serverTimeService")
  public static void injectServerTimeService(NewPostSaleActivity instance,
      ServerTimeService serverTimeService) {
    instance.serverTimeService = serverTimeService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.savedPrinters")
  public static void injectSavedPrinters(NewPostSaleActivity instance, SavedPrinters savedPrinters) {
    instance.savedPrinters = savedPrinters;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.receiptPrintController")
  public static void injectReceiptPrintController(NewPostSaleActivity instance,
      PrintController receiptPrintController) {
    // Same direct-assignment pattern as the other helpers; the parameter name follows the field
    // name, not the PrintController type.
    instance.receiptPrintController = receiptPrintController;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.receiptTemplateHelper")
  public static void injectReceiptTemplateHelper(NewPostSaleActivity instance,
      ReceiptTemplateHelper receiptTemplateHelper) {
    instance.receiptTemplateHelper = receiptTemplateHelper;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.receiptPrintService")
  public static void injectReceiptPrintService(NewPostSaleActivity instance,
      ReceiptPrintService receiptPrintService) {
    instance.receiptPrintService = receiptPrintService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.localizerSettings")
  public static void injectLocalizerSettings(NewPostSaleActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.NewPostSaleActivity.receiptRepo")
  public static void injectReceiptRepo(NewPostSaleActivity instance, ReceiptRepo receiptRepo) {
    // Last field written by injectMembers, so it stays unset if any earlier provider throws.
    instance.receiptRepo = receiptRepo;
  }
}
