/*
 * Fills the two injected fields of a SubscriptionActivity, its LocalizerSettings and StaffRepo.
 * Each value is taken from its own provider and assigned directly to the activity's
 * package-visible field.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.StaffRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  private final Provider<LocalizerSettings> localizerSettingsProvider;

  private final Provider<StaffRepo> staffRepoProvider;

  public SubscriptionActivity_MembersInjector(Provider<LocalizerSettings> localizerSettingsProvider,
      Provider<StaffRepo> staffRepoProvider) {
    this.localizerSettingsProvider = localizerSettingsProvider;
    this.staffRepoProvider = staffRepoProvider;
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    // Each provider is asked once per call. Whether the activity gets a shared or a fresh instance
    // depends on how that provider was bound.
    injectLocalizerSettings(instance, localizerSettingsProvider.get());
    injectStaffRepo(instance, staffRepoProvider.get());
  }

  /**
   * Static, so the field can be set without a MembersInjector instance. The annotation names the
   * exact field written, and the value is assigned with no null check.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.SubscriptionActivity.localizerSettings")
  public static void injectLocalizerSettings(SubscriptionActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.SubscriptionActivity.staffRepo")
  public static void injectStaffRepo(SubscriptionActivity instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }
}
