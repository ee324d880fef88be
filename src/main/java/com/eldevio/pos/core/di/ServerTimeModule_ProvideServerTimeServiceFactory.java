/*
 * Dagger factory for ServerTimeService: get() combines the stored ServerTimeModule instance with a
 * Context from its provider.
 */
package com.eldevio.pos.core.di;

import android.content.Context;

import com.eldevio.pos.core.services.ServerTimeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ServerTimeModule_ProvideServerTimeServiceFactory implements Factory<ServerTimeService> {
  /**
   * Unlike the other module factories shown, this one calls a method on a module object rather
   * than on a static INSTANCE, so get() depends on this field.
   */
  private ServerTimeModule module;

  private Provider<Context> contextProvider;

  @Override
  public ServerTimeService get() {
    return provideServerTimeService(module, contextProvider.get());
  }

  public static ServerTimeService provideServerTimeService(ServerTimeModule instance,
      Context context) {
    // A null from the module method ends in a NullPointerException from checkNotNullFromProvides
    // rather than a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideServerTimeService(context));
  }
}
