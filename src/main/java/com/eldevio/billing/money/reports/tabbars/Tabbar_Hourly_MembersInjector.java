/*
 * Sets the localeUtil field of a Tabbar_Hourly fragment. injectMembers asks the stored provider
 * for an instance on every call and hands it to the static setter.
 */
package com.eldevio.billing.money.reports.tabbars;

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
public final class Tabbar_Hourly_MembersInjector implements MembersInjector<Tabbar_Hourly> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public Tabbar_Hourly_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(Tabbar_Hourly instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly.localeUtil")
  public static void injectLocaleUtil(Tabbar_Hourly instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
