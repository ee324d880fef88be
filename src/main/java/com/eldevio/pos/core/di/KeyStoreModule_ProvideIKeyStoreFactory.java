/*
 * Dagger factory for IKeyStore: get() takes a Context from its provider and passes it to
 * KeyStoreModule.INSTANCE.provideIKeyStore. checkNotNullFromProvides rejects a null result.
 */
package com.eldevio.pos.core.di;

import android.content.Context;

import com.eldevio.pos.core.repository.local.IKeyStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class KeyStoreModule_ProvideIKeyStoreFactory implements Factory<IKeyStore> {
  private Provider<Context> contextProvider;

  @Override
  public IKeyStore get() {
    // The Context is fetched from the provider on every call, and the provider decides whether it
    // is the same object each time.
    return provideIKeyStore(contextProvider.get());
  }

  public static IKeyStore provideIKeyStore(Context context) {
    return Preconditions.checkNotNullFromProvides(KeyStoreModule.INSTANCE.provideIKeyStore(context));
  }
}
