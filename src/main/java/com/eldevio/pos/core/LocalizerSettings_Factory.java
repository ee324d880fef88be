/*
 * Dagger factory that builds a LocalizerSettings: get() pulls an IKeyStore from its provider and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.eldevio.pos.core;

import com.eldevio.pos.core.repository.local.IKeyStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LocalizerSettings_Factory implements Factory<LocalizerSettings> {
  private Provider<IKeyStore> keyStoreProvider;

  @Override
  public LocalizerSettings get() {
    return newInstance(keyStoreProvider.get());
  }

  /**
   * Each call creates a new LocalizerSettings; this factory caches nothing.
   */
  public static LocalizerSettings newInstance(IKeyStore keyStore) {
    return new LocalizerSettings(keyStore);
  }
}
