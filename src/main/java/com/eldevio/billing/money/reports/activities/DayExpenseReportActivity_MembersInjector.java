/*
 * Assigns DayExpenseReportActivity's localeUtil field with the value taken from the provider on
 * each injectMembers call. The static setter does the assignment and can also be called directly.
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
public final class DayExpenseReportActivity_MembersInjector implements MembersInjector<DayExpenseReportActivity> {
  private final Provider<LocaleUtil> localeUtilProvider;

  public DayExpenseReportActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider) {
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(DayExpenseReportActivity instance) {
    // A fresh get() is made per call, so the provider decides whether instances are shared.
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DayExpenseReportActivity.localeUtil")
  public static void injectLocaleUtil(DayExpenseReportActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
