/*
 * Builds PayrollRepo objects for Dagger from a FirestoreHelper, a BusinessRepo and a StaffRepo.
 * The constructor or create() captures the three providers and leaves them unresolved until get().
 * get() fetches them in that order and hands them to newInstance() for the repository constructor.
 * Each get() call produces a new PayrollRepo.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PayrollRepo_Factory implements Factory<PayrollRepo> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  // Of the two staff repository types that InitRepo takes, only StaffRepo is wired here, not
  // StaffRepoV2.
  private final Provider<StaffRepo> staffRepoProvider;

  public PayrollRepo_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<StaffRepo> staffRepoProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.staffRepoProvider = staffRepoProvider;
  }

  @Override
  public PayrollRepo get() {
    // A failure while building any dependency propagates out of get(), and no repository is
    // created.
    return newInstance(firestoreHelperProvider.get(), businessRepoProvider.get(), staffRepoProvider.get());
  }

  public static PayrollRepo_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<StaffRepo> staffRepoProvider) {
    return new PayrollRepo_Factory(firestoreHelperProvider, businessRepoProvider, staffRepoProvider);
  }

  public static PayrollRepo newInstance(FirestoreHelper firestoreHelper, BusinessRepo businessRepo,
      StaffRepo staffRepo) {
    return new PayrollRepo(firestoreHelper, businessRepo, staffRepo);
  }
}
