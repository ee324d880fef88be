/*
 * Fills PaymentSettings' two @Inject fields, businessContext and businessRepo. One javax.inject
 * Provider is held for each, and injectMembers writes each provider's value into the matching
 * field through a public static helper. The fields are assigned directly, so they must be
 * non-private and in this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;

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
public final class PaymentSettings_MembersInjector implements MembersInjector<PaymentSettings> {
  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  public PaymentSettings_MembersInjector(Provider<BusinessContext> businessContextProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.businessContextProvider = businessContextProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public void injectMembers(PaymentSettings instance) {
    // onCreate reads both fields to load the cached payment list, so both must be set before that
    // code runs. If the first get() throws, businessRepo stays unset.
    injectBusinessContext(instance, businessContextProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PaymentSettings.businessContext")
  public static void injectBusinessContext(PaymentSettings instance,
      BusinessContext businessContext) {
    // This is a plain field write: a null instance throws NullPointerException, and a null value
    // is stored unchecked.
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.PaymentSettings.businessRepo")
  public static void injectBusinessRepo(PaymentSettings instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }
}
