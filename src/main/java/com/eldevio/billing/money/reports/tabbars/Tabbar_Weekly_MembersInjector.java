/*
 * Fills Tabbar_Weekly's injected field: each call to injectMembers takes a LocaleUtil from the
 * provider and assigns it to the fragment through the static helper.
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
    "rawtypes"
})
public final class Tabbar_Weekly_MembersInjector implements MembersInjector<Tabbar_Weekly> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public Tabbar_Weekly_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(Tabbar_Weekly instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  // Writes the package-visible field directly; the annotation records which field this method
  // sets.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly.localeUtil")
  public static void injectLocaleUtil(Tabbar_Weekly instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
