/*
 * Assigns EditItemActivity's localeUtil field with the value from the provider on each
 * injectMembers call. The static setter does the assignment and can be used on its own.
 */
package com.eldevio.billing.money.reports.activities;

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
public final class EditItemActivity_MembersInjector implements MembersInjector<EditItemActivity> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public EditItemActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(EditItemActivity instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.EditItemActivity.localeUtil")
  public static void injectLocaleUtil(EditItemActivity instance, LocaleUtil localeUtil) {
    // The field is assigned directly, so it must be visible from this package.
    instance.localeUtil = localeUtil;
  }
}
