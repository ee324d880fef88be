/*
 * Creates IpLocationService objects from an IKeyStore provider and a ConfigRepo provider. create
 * stores both providers, get resolves the key store then the config repository, and newInstance
 * passes them to the constructor. A new service object is made on each get call.
 */
package com.eldevio.pos.core.services;

import com.eldevio.pos.core.repository.ConfigRepo;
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
public final class IpLocationService_Factory implements Factory<IpLocationService> {
  private final Provider<IKeyStore> keyStoreProvider;

  // ConfigRepo is a repository dependency, resolved only when get runs.
  private final Provider<ConfigRepo> configRepoProvider;

  public IpLocationService_Factory(Provider<IKeyStore> keyStoreProvider,
      Provider<ConfigRepo> configRepoProvider) {
    this.keyStoreProvider = keyStoreProvider;
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public IpLocationService get() {
    return newInstance(keyStoreProvider.get(), configRepoProvider.get());
  }

  public static IpLocationService_Factory create(Provider<IKeyStore> keyStoreProvider,
      Provider<ConfigRepo> configRepoProvider) {
    return new IpLocationService_Factory(keyStoreProvider, configRepoProvider);
  }

  // Builds the service from ready instances; argument order must track the IpLocationService
  // constructor.
  public static IpLocationService newInstance(IKeyStore keyStore, ConfigRepo configRepo) {
    return new IpLocationService(keyStore, configRepo);
  }
}
