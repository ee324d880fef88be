/*
 * Builds PermissionsContext instances from an IKeyStore provider. get() reads the provider anew
 * each time and passes the result to newInstance. newInstance can also be called directly with an
 * IKeyStore that is already at hand.
 */
package com.eldevio.billing.money.reports.utils;

import com.eldevio.pos.core.repository.local.IKeyStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PermissionsContext_Factory implements Factory<PermissionsContext> {
  private final Provider<IKeyStore> keyStoreProvider;

  public PermissionsContext_Factory(Provider<IKeyStore> keyStoreProvider) {
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public PermissionsContext get() {
    // No instance is cached, so each call returns a new PermissionsContext.
    return newInstance(keyStoreProvider.get());
  }

  public static PermissionsContext_Factory create(Provider<IKeyStore> keyStoreProvider) {
    return new PermissionsContext_Factory(keyStoreProvider);
  }

  public static PermissionsContext newInstance(IKeyStore keyStore) {
    return new PermissionsContext(keyStore);
  }
}
