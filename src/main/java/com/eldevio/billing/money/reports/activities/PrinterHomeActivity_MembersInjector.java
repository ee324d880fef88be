/*
 * Fills PrinterHomeActivity's single @Inject field, deviceInfoService. The constructor keeps a
 * javax.inject Provider, and each injectMembers call takes a value from it and assigns it through
 * the static helper. The field must be non-private and in this package to be written this way.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PrinterModule.DeviceInfoService;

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
public final class PrinterHomeActivity_MembersInjector implements MembersInjector<PrinterHomeActivity> {
  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  public PrinterHomeActivity_MembersInjector(Provider<DeviceInfoService> deviceInfoServiceProvider) {
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
  }

  @Override
  public void injectMembers(PrinterHomeActivity instance) {
    // get() is called on each injection; whether instances are shared across activities depends on
    // the provider's binding, not on this class.
    injectDeviceInfoService(instance, deviceInfoServiceProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PrinterHomeActivity.deviceInfoService")
  public static void injectDeviceInfoService(PrinterHomeActivity instance,
      DeviceInfoService deviceInfoService) {
    // This is a direct assignment: a null instance throws NullPointerException, and a null service
    // is stored as is.
    instance.deviceInfoService = deviceInfoService;
  }
}
