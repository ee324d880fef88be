/*
 * Creates UserRepo objects from a BusinessRepo provider and a FirestoreHelper provider. create
 * stores the providers, get resolves them in that order, and newInstance passes both to the
 * UserRepo constructor, producing a new object per get call.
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
public final class UserRepo_Factory implements Factory<UserRepo> {
  // Unlike the staff repositories, BusinessRepo comes first here, matching UserRepo's constructor.
  private final Provider<BusinessRepo> businessRepoProvider;

  // Field keeps the capitalised fireStoreHelper spelling from the constructor parameter it feeds.
  private final Provider<FirestoreHelper> fireStoreHelperProvider;

  public UserRepo_Factory(Provider<BusinessRepo> businessRepoProvider,
      Provider<FirestoreHelper> fireStoreHelperProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.fireStoreHelperProvider = fireStoreHelperProvider;
  }

  @Override
  public UserRepo get() {
    return newInstance(businessRepoProvider.get(), fireStoreHelperProvider.get());
  }

  public static UserRepo_Factory create(Provider<BusinessRepo> businessRepoProvider,
      Provider<FirestoreHelper> fireStoreHelperProvider) {
    return new UserRepo_Factory(businessRepoProvider, fireStoreHelperProvider);
  }

  // Parameter order must match the UserRepo constructor, since the two arguments are passed
  // straight through.
  public static UserRepo newInstance(BusinessRepo businessRepo, FirestoreHelper fireStoreHelper) {
    return new UserRepo(businessRepo, fireStoreHelper);
  }
}
