/*
 * Supplies TablesRepo instances whose only dependency is a ServerTimeService. create wraps the
 * provider, get resolves it on each call and newInstance passes the result to the constructor.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.services.ServerTimeService;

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
public final class TablesRepo_Factory implements Factory<TablesRepo> {
  // The single dependency; TablesRepo takes no Firestore helper here, unlike the other
  // repositories in this package.
  private final Provider<ServerTimeService> serverTimeServiceProvider;

  public TablesRepo_Factory(Provider<ServerTimeService> serverTimeServiceProvider) {
    this.serverTimeServiceProvider = serverTimeServiceProvider;
  }

  @Override
  public TablesRepo get() {
    return newInstance(serverTimeServiceProvider.get());
  }

  public static TablesRepo_Factory create(
      Provider<ServerTimeService> serverTimeServiceProvider) {
    return new TablesRepo_Factory(serverTimeServiceProvider);
  }

  // Builds a TablesRepo straight from a ServerTimeService instance without a provider.
  public static TablesRepo newInstance(ServerTimeService serverTimeService) {
    return new TablesRepo(serverTimeService);
  }
}
