/*
 * Supplies Preferences instances from one IKeyStore provider. create wraps the provider, get
 * resolves it on every call and newInstance passes the key store to the Preferences constructor,
 * yielding a new object per call.
 */
package com.eldevio.pos.core.services;

import com.eldevio.pos.core.repository.local.IKeyStore;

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
public final class Preferences_Factory implements Factory<Preferences> {
  // Same key store dependency that BusinessContext and IpLocationService take.
  private final Provider<IKeyStore> keyStoreProvider;

  public Preferences_Factory(Provider<IKeyStore> keyStoreProvider) {
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public Preferences get() {
    return newInstance(keyStoreProvider.get());
  }

  public static Preferences_Factory create(Provider<IKeyStore> keyStoreProvider) {
    return new Preferences_Factory(keyStoreProvider);
  }

  // Lets callers build Preferences from a key store they already hold.
  public static Preferences newInstance(IKeyStore keyStore) {
    return new Preferences(keyStore);
  }
}
