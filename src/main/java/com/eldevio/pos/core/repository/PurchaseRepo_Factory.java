/*
 * Builds PurchaseRepo objects for Dagger from an IKeyStore, a FirestoreHelper and a
 * ServerTimeService. Each dependency sits behind a provider kept in a final field. get() resolves
 * the three in that order and hands them to newInstance(), which invokes the repository
 * constructor. create() and the constructor are interchangeable, each returning a new factory over
 * the given providers.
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
public final class PurchaseRepo_Factory implements Factory<PurchaseRepo> {
  // Final fields are set once in the constructor, so a factory keeps the same providers for its
  // whole life.
  private final Provider<IKeyStore> keyStoreProvider;

  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<ServerTimeService> serverTimeServiceProvider;

  public PurchaseRepo_Factory(Provider<IKeyStore> keyStoreProvider,
      Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<ServerTimeService> serverTimeServiceProvider) {
    this.keyStoreProvider = keyStoreProvider;
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.serverTimeServiceProvider = serverTimeServiceProvider;
  }

  @Override
  public PurchaseRepo get() {
    return newInstance(keyStoreProvider.get(), firestoreHelperProvider.get(), serverTimeServiceProvider.get());
  }

  public static PurchaseRepo_Factory create(Provider<IKeyStore> keyStoreProvider,
      Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<ServerTimeService> serverTimeServiceProvider) {
    return new PurchaseRepo_Factory(keyStoreProvider, firestoreHelperProvider, serverTimeServiceProvider);
  }

  public static PurchaseRepo newInstance(IKeyStore keyStore, FirestoreHelper firestoreHelper,
      ServerTimeService serverTimeService) {
    // Bypasses the providers when the three dependencies are already built. The argument order
    // stays key store, then Firestore helper, then server time service.
    return new PurchaseRepo(keyStore, firestoreHelper, serverTimeService);
  }
}
