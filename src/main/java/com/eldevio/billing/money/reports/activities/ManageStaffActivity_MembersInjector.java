/*
 * Fills the one @Inject field of ManageStaffActivity, staffRepo. The constructor captures a
 * javax.inject Provider, and each injectMembers call takes a value from it and writes it into the
 * activity through the static helper. The field is assigned directly, so it must be non-private
 * and sit in this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.StaffRepo;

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
public final class ManageStaffActivity_MembersInjector implements MembersInjector<ManageStaffActivity> {
  private final Provider<StaffRepo> staffRepoProvider;

  public ManageStaffActivity_MembersInjector(Provider<StaffRepo> staffRepoProvider) {
    this.staffRepoProvider = staffRepoProvider;
  }

  @Override
  public void injectMembers(ManageStaffActivity instance) {
    // get() is called on every injectMembers call; whether it returns a shared or a new StaffRepo
    // depends on the binding behind the provider.
    injectStaffRepo(instance, staffRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageStaffActivity.staffRepo")
  public static void injectStaffRepo(ManageStaffActivity instance, StaffRepo staffRepo) {
    // This is a plain assignment with no check: a null instance throws NullPointerException, and a
    // null repo is stored as is.
    instance.staffRepo = staffRepo;
  }
}
