/*
 * Builds BusinessUserRepo objects for Dagger from five dependencies: a BusinessRepo, a UserRepo, a
 * FirestoreHelper, a ServerTimeService and an IKeyStore. The factory stores one provider per
 * dependency, and get() resolves all five in that fixed order and hands the results to
 * newInstance(), which calls the repository constructor. create() and the public constructor do
 * the same thing. newInstance() can also be called directly with objects that are already built,
 * bypassing the providers.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;
import com.eldevio.pos.core.repository.local.IKeyStore;
import com.eldevio.pos.core.services.ServerTimeService;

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
public final class BusinessUserRepo_Factory implements Factory<BusinessUserRepo> {
  // Providers are stored rather than their values, so no dependency is built until get() runs.
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  private final Provider<IKeyStore> keyStoreProvider;

  public BusinessUserRepo_Factory(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<IKeyStore> keyStoreProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public BusinessUserRepo get() {
    // The five get() calls run left to right, so BusinessRepo is resolved first and IKeyStore
    // last. A null provider would throw a NullPointerException here, not when the factory is
    // constructed.
    return newInstance(businessRepoProvider.get(), userRepoProvider.get(), firestoreHelperProvider.get(), serverTimeServiceProvider.get(), keyStoreProvider.get());
  }

  public static BusinessUserRepo_Factory create(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<ServerTimeService> serverTimeServiceProvider,
      Provider<IKeyStore> keyStoreProvider) {
    return new BusinessUserRepo_Factory(businessRepoProvider, userRepoProvider, firestoreHelperProvider, serverTimeServiceProvider, keyStoreProvider);
  }

  public static BusinessUserRepo newInstance(BusinessRepo businessRepo, UserRepo userRepo,
      FirestoreHelper firestoreHelper, ServerTimeService serverTimeService, IKeyStore keyStore) {
    return new BusinessUserRepo(businessRepo, userRepo, firestoreHelper, serverTimeService, keyStore);
  }
}
