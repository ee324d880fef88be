/*
 * Creates StaffRepo objects from a FirestoreHelper provider and a BusinessRepo provider, taking
 * the same pair of dependencies in the same order as StaffRepoV2. create stores the providers, get
 * resolves them and newInstance calls the constructor, so each get yields a new StaffRepo.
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
    "rawtypes"
})
public final class StaffRepo_Factory implements Factory<StaffRepo> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  // Resolved only inside get, so building the factory never forces a BusinessRepo to exist.
  private final Provider<BusinessRepo> businessRepoProvider;

  public StaffRepo_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public StaffRepo get() {
    return newInstance(firestoreHelperProvider.get(), businessRepoProvider.get());
  }

  public static StaffRepo_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    return new StaffRepo_Factory(firestoreHelperProvider, businessRepoProvider);
  }

  // Argument order mirrors the StaffRepo constructor and must be kept in step with it.
  public static StaffRepo newInstance(FirestoreHelper firestoreHelper,
      BusinessRepo businessRepo) {
    return new StaffRepo(firestoreHelper, businessRepo);
  }
}
