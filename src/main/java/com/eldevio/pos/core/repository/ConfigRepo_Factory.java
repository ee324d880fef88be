/*
 * Builds ConfigRepo objects for Dagger, each given the IKeyStore returned by the stored provider.
 * get() resolves the provider on every call, and create() wraps a provider in a new factory rather
 * than returning a shared one.
 */
package com.eldevio.pos.core.repository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfigRepo_Factory implements Factory<ConfigRepo> {
  private final Provider<IKeyStore> keyStoreProvider;

  public ConfigRepo_Factory(Provider<IKeyStore> keyStoreProvider) {
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public ConfigRepo get() {
    return newInstance(keyStoreProvider.get());
  }

  public static ConfigRepo_Factory create(Provider<IKeyStore> keyStoreProvider) {
    return new ConfigRepo_Factory(keyStoreProvider);
  }

  public static ConfigRepo newInstance(IKeyStore keyStore) {
    // Usable directly when a key store is already at hand, skipping the provider.
    return new ConfigRepo(keyStore);
  }
}
