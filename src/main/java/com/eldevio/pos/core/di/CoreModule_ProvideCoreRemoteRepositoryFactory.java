/*
 * Dagger factory for CoreRemoteRepository with no dependencies: get() and the static helper both
 * delegate to CoreModule.INSTANCE and reject a null result.
 */
package com.eldevio.pos.core.di;

import com.eldevio.pos.core.repository.remote.CoreRemoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideCoreRemoteRepositoryFactory implements Factory<CoreRemoteRepository> {
  @Override
  public CoreRemoteRepository get() {
    return provideCoreRemoteRepository();
  }

  public static CoreRemoteRepository provideCoreRemoteRepository() {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideCoreRemoteRepository());
  }

  /**
   * The factory holds no state, so this holder keeps a single shared instance. That instance is
   * created only when the holder class is first loaded.
   */
  public static final class InstanceHolder {
    private static final CoreModule_ProvideCoreRemoteRepositoryFactory INSTANCE = new CoreModule_ProvideCoreRemoteRepositoryFactory();
  }
}
