/*
 * Fills six dependency fields of a PrinterFragment: three printer helpers nested in PrinterModule,
 * a LocaleUtil, a BusinessRepo and a BusinessContext. The constructor only keeps the providers.
 * injectMembers pulls one instance from each with get() and passes it to the static setter for
 * that field, and the setters assign the fragment's package-visible fields directly.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService;
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PrinterFragment_MembersInjector implements MembersInjector<PrinterFragment> {
  /**
   * Providers are held rather than instances, so a new get() happens on every injectMembers call,
   * and sharing an instance depends on each provider's scope.
   */
  private final Provider<DeviceInfoService> deviceInfoServiceProvider;
  private final Provider<ReceiptPrintService> receiptPrintServiceProvider;
  private final Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider;
  private final Provider<LocaleUtil> localeUtilProvider;
  private final Provider<BusinessRepo> businessRepoProvider;
  private final Provider<BusinessContext> businessContextProvider;

  /**
   * Parameters are stored in declaration order with no checks; nothing is fetched from them until
   * injection.
   */
  public PrinterFragment_MembersInjector(
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<ReceiptPrintService> receiptPrintServiceProvider,
      Provider<ReceiptTemplateHelper> receiptTemplateHelperProvider,
      Provider<LocaleUtil> localeUtilProvider, Provider<BusinessRepo> businessRepoProvider,
      Provider<BusinessContext> businessContextProvider) {
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.receiptPrintServiceProvider = receiptPrintServiceProvider;
    this.receiptTemplateHelperProvider = receiptTemplateHelperProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.businessContextProvider = businessContextProvider;
  }

  @Override
  public void injectMembers(PrinterFragment instance) {
    // The three printer services are set first and the business context last. An exception from
    // any get() ends the method here and leaves the later fields unassigned.
    injectDeviceInfoService(instance, deviceInfoServiceProvider.get());
    injectReceiptPrintService(instance, receiptPrintServiceProvider.get());
    injectReceiptTemplateHelper(instance, receiptTemplateHelperProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
  }

  /**
   * The signature string names the exact field written below and must match PrinterFragment's
   * declaration.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.deviceInfoService")
  public static void injectDeviceInfoService(PrinterFragment instance,
      DeviceInfoService deviceInfoService) {
    // Assigned as given with no null check, replacing any earlier value.
    instance.deviceInfoService = deviceInfoService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.receiptPrintService")
  public static void injectReceiptPrintService(PrinterFragment instance,
      ReceiptPrintService receiptPrintService) {
    instance.receiptPrintService = receiptPrintService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.receiptTemplateHelper")
  public static void injectReceiptTemplateHelper(PrinterFragment instance,
      ReceiptTemplateHelper receiptTemplateHelper) {
    instance.receiptTemplateHelper = receiptTemplateHelper;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.localeUtil")
  public static void injectLocaleUtil(PrinterFragment instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.businessRepo")
  public static void injectBusinessRepo(PrinterFragment instance, BusinessRepo businessRepo) {
    // Other fragments have a field with the same name, but this setter writes only
    // PrinterFragment's businessRepo.
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.PrinterFragment.businessContext")
  public static void injectBusinessContext(PrinterFragment instance,
      BusinessContext businessContext) {
    // This is the final assignment of injectMembers, so when that method returns normally all six
    // fields are set.
    instance.businessContext = businessContext;
  }
}
