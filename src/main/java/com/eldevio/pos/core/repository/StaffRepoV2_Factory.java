/*
 * Creates StaffRepoV2 objects from a FirestoreHelper provider and a BusinessRepo provider. create
 * stores the providers, get resolves both in order and hands them to newInstance, which calls the
 * constructor. Each get call returns a new StaffRepoV2.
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
public final class StaffRepoV2_Factory implements Factory<StaffRepoV2> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  // A BusinessRepo dependency, resolved lazily; it is not touched until get is called.
  private final Provider<BusinessRepo> businessRepoProvider;

  public StaffRepoV2_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public StaffRepoV2 get() {
    return newInstance(firestoreHelperProvider.get(), businessRepoProvider.get());
  }

  public static StaffRepoV2_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    return new StaffRepoV2_Factory(firestoreHelperProvider, businessRepoProvider);
  }

  // Direct construction path that bypasses providers, for callers that already hold both
  // dependencies.
  public static StaffRepoV2 newInstance(FirestoreHelper firestoreHelper,
      BusinessRepo businessRepo) {
    return new StaffRepoV2(firestoreHelper, businessRepo);
  }
}
