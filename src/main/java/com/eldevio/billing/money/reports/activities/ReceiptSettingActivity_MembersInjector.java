/*
 * Fills the businessRepo and businessContext fields of a ReceiptSettingActivity for Dagger. The
 * constructor keeps one Provider per dependency. injectMembers asks each provider for a value and
 * hands it to the matching static setter, which writes the field directly.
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
public final class ReceiptSettingActivity_MembersInjector implements MembersInjector<ReceiptSettingActivity> {
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  public ReceiptSettingActivity_MembersInjector(Provider<BusinessRepo> businessRepoProvider, Provider<BusinessContext> businessContextProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.businessContextProvider = businessContextProvider;
  }

  @Override
  public void injectMembers(ReceiptSettingActivity instance) {
    // Both providers are queried on every injectMembers call, in this order, so if the first get
    // throws, businessContext is left unset.
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
  }

  /**
   * The static setters let a caller assign one field without a provider, and the annotation names
   * the field being written.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptSettingActivity.businessRepo")
  public static void injectBusinessRepo(ReceiptSettingActivity instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptSettingActivity.businessContext")
  public static void injectBusinessContext(ReceiptSettingActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }
}
