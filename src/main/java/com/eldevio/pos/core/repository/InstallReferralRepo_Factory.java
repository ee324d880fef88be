/*
 * Builds InstallReferralRepo objects for Dagger from a UserRepo and a BusinessRepo. Both are kept
 * as providers and resolved only inside get(), which passes them to newInstance(), user repository
 * first, and so to the constructor. create() returns a new factory wrapping the same two
 * providers.
 */
package com.eldevio.pos.core.repository;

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
public final class InstallReferralRepo_Factory implements Factory<InstallReferralRepo> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  public InstallReferralRepo_Factory(Provider<UserRepo> userRepoProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public InstallReferralRepo get() {
    return newInstance(userRepoProvider.get(), businessRepoProvider.get());
  }

  public static InstallReferralRepo_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    return new InstallReferralRepo_Factory(userRepoProvider, businessRepoProvider);
  }

  public static InstallReferralRepo newInstance(UserRepo userRepo, BusinessRepo businessRepo) {
    // Direct entry point when both repositories are already available, with no provider involved.
    return new InstallReferralRepo(userRepo, businessRepo);
  }
}
