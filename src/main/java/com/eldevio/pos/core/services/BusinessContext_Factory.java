/*
 * Supplies BusinessContext instances built from a single IKeyStore provider. create stores the
 * provider, get resolves it and newInstance calls the constructor, so each get call returns a new
 * BusinessContext backed by whatever key store the provider gives.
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
public final class BusinessContext_Factory implements Factory<BusinessContext> {
  private final Provider<IKeyStore> keyStoreProvider;

  public BusinessContext_Factory(Provider<IKeyStore> keyStoreProvider) {
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public BusinessContext get() {
    return newInstance(keyStoreProvider.get());
  }

  public static BusinessContext_Factory create(Provider<IKeyStore> keyStoreProvider) {
    return new BusinessContext_Factory(keyStoreProvider);
  }

  // Direct construction from an existing key store, bypassing the provider.
  public static BusinessContext newInstance(IKeyStore keyStore) {
    return new BusinessContext(keyStore);
  }
}
