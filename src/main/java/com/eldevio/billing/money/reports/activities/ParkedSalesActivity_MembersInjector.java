/*
 * Fills the two @Inject fields of ParkedSalesActivity, localeUtil and saleRepo. The constructor
 * captures one javax.inject Provider for each field. injectMembers pulls a value from each
 * provider and assigns it through a static helper. Because the fields are written directly, they
 * must be non-private and in this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.SaleRepo;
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
public final class ParkedSalesActivity_MembersInjector implements MembersInjector<ParkedSalesActivity> {
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  public ParkedSalesActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<SaleRepo> saleRepoProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.saleRepoProvider = saleRepoProvider;
  }

  @Override
  public void injectMembers(ParkedSalesActivity instance) {
    // localeUtil is set before saleRepo; if the first get() throws, saleRepo is never assigned.
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectSaleRepo(instance, saleRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ParkedSalesActivity.localeUtil")
  public static void injectLocaleUtil(ParkedSalesActivity instance, LocaleUtil localeUtil) {
    // This is a bare field write: a null instance throws NullPointerException, and a null value is
    // kept as is.
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ParkedSalesActivity.saleRepo")
  public static void injectSaleRepo(ParkedSalesActivity instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }
}
