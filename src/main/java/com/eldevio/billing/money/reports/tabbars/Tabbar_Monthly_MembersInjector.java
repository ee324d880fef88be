/*
 * Sets the localeUtil field of a Tabbar_Monthly fragment. injectMembers asks the stored provider
 * for an instance on every call and passes it to the static setter.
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
public final class Tabbar_Monthly_MembersInjector implements MembersInjector<Tabbar_Monthly> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public Tabbar_Monthly_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(Tabbar_Monthly instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly.localeUtil")
  public static void injectLocaleUtil(Tabbar_Monthly instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
