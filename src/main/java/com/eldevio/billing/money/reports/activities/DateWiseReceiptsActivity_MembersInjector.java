/*
 * Fills the three @Inject fields of a DateWiseReceiptsActivity from providers. injectMembers
 * fetches a value from each provider in a fixed order: repository, then business context, then
 * locale helper. It passes each value to a static setter that assigns the field directly, and
 * those setters can also be called on their own.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.services.BusinessContext;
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
public final class DateWiseReceiptsActivity_MembersInjector implements MembersInjector<DateWiseReceiptsActivity> {
  // Providers are held rather than values, so each injectMembers call takes whatever the providers
  // return at that moment; scoping is decided by the providers.
  private final Provider<ReceiptRepo> receiptRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  public DateWiseReceiptsActivity_MembersInjector(Provider<ReceiptRepo> receiptRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.receiptRepoProvider = receiptRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(DateWiseReceiptsActivity instance) {
    // Each get() runs before its field is assigned, so a failing provider leaves the remaining
    // fields unset.
    injectReceiptRepo(instance, receiptRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity.receiptRepo")
  public static void injectReceiptRepo(DateWiseReceiptsActivity instance, ReceiptRepo receiptRepo) {
    // Direct field assignment requires receiptRepo to be visible from this package.
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity.businessContext")
  public static void injectBusinessContext(DateWiseReceiptsActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity.localeUtil")
  public static void injectLocaleUtil(DateWiseReceiptsActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
