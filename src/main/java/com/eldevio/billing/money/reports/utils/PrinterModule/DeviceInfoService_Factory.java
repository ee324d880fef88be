/*
 * Dagger factory that builds a DeviceInfoService from a Context supplied through an injected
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
public final class DeviceInfoService_Factory implements Factory<DeviceInfoService> {
  private final Provider<Context> contextProvider;

  public DeviceInfoService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoService get() {
    // Reads the provider on every call and constructs a new DeviceInfoService each time; nothing
    // is cached here.
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoService_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoService_Factory(contextProvider);
  }

  // Static path that skips the provider, for callers that already hold a Context.
  public static DeviceInfoService newInstance(Context context) {
    return new DeviceInfoService(context);
  }
}
