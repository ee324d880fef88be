/*
 * Dagger factory for IBusinessContext: get() resolves an IKeyStore from its provider and passes it
 * through the static helper to BusinessModule.INSTANCE.provideBusinessContext.
 */
package com.eldevio.pos.core.di;

import com.eldevio.pos.core.repository.local.IKeyStore;
import com.eldevio.pos.core.services.IBusinessContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BusinessModule_ProvideBusinessContextFactory implements Factory<IBusinessContext> {
  private Provider<IKeyStore> keyStoreProvider;

  @Override
  public IBusinessContext get() {
    return provideBusinessContext(keyStoreProvider.get());
  }

  public static IBusinessContext provideBusinessContext(IKeyStore keyStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null context never reaches the code that receives it.
    return Preconditions.checkNotNullFromProvides(BusinessModule.INSTANCE.provideBusinessContext(keyStore));
  }
}
