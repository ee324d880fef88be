/*
 * Fills the six @Inject fields of PostSaleActivity: locale, sale and business-user repositories,
 * server time, saved printers and a print controller. The constructor captures one javax.inject
 * Provider per field. Each injectMembers call takes a value from every provider and writes it into
 * the matching field through a public static helper. A helper can also set a single field without
 * an injector instance. The fields are assigned directly, so they must be non-private and in this
 * package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PrinterModule.PrintController;
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters;
import com.eldevio.pos.core.repository.BusinessUserRepo;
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
public final class PostSaleActivity_MembersInjector implements MembersInjector<PostSaleActivity> {
  // Provider fields are kept rather than their values, so each injectMembers call asks them again.
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private final Provider<SavedPrinters> savedPrintersProvider;

  private final Provider<PrintController> receiptPrintControllerProvider;

  // All six parameter types differ, so supplying them in the wrong order fails to compile instead
  // of crossing two fields.
  public PostSaleActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<SaleRepo> saleRepoProvider, Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<SavedPrinters> savedPrintersProvider,
      Provider<PrintController> receiptPrintControllerProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.savedPrintersProvider = savedPrintersProvider;
    this.receiptPrintControllerProvider = receiptPrintControllerProvider;
  }

  @Override
  public void injectMembers(PostSaleActivity instance) {
    // Fields are assigned in this fixed order. An exception from any get() stops the sequence, and
    // the fields after it keep their earlier values.
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectServerTimeService(instance, serverTimeServiceProvider.get());
    injectSavedPrinters(instance, savedPrintersProvider.get());
    // The PrintController value goes into the field named receiptPrintController.
    injectReceiptPrintController(instance, receiptPrintControllerProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.localeUtil")
  public static void injectLocaleUtil(PostSaleActivity instance, LocaleUtil localeUtil) {
    // This is a bare assignment: a null instance throws NullPointerException, and null values are
    // stored as given.
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.saleRepo")
  public static void injectSaleRepo(PostSaleActivity instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.businessUserRepo")
  public static void injectBusinessUserRepo(PostSaleActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.serverTimeService")
  public static void injectServerTimeService(PostSaleActivity instance,
      ServerTimeService serverTimeService) {
    instance.serverTimeService = serverTimeService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.savedPrinters")
  public static void injectSavedPrinters(PostSaleActivity instance, SavedPrinters savedPrinters) {
    instance.savedPrinters = savedPrinters;
  }

  // The signature string must match the activity's actual field name; it is the field name, not
  // the PrintController type.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PostSaleActivity.receiptPrintController")
  public static void injectReceiptPrintController(PostSaleActivity instance,
      PrintController receiptPrintController) {
    instance.receiptPrintController = receiptPrintController;
  }
}
