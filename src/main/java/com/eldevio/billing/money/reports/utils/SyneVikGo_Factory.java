/*
 * Builds SyneVikGo objects from five providers: two repositories, the business and permissions
 * contexts, and a Context. The factory is built through create. get pulls one value from each
 * provider in constructor order, and newInstance makes the actual constructor call, so code that
 * already holds the values can build a SyneVikGo directly.
 */
package com.eldevio.billing.money.reports.utils;

import android.content.Context;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binding is unscoped, so each get() builds a new SyneVikGo. The Context provided here is the
 * application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SyneVikGo_Factory implements Factory<SyneVikGo> {
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<Context> contextProvider;

  public SyneVikGo_Factory(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<BusinessContext> businessContextProvider,
      Provider<PermissionsContext> permissionsContextProvider, Provider<Context> contextProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each provider is asked once per call. Scoped bindings behind them may return shared instances,
   * while the SyneVikGo itself is always new.
   */
  @Override
  public SyneVikGo get() {
    return newInstance(businessRepoProvider.get(), userRepoProvider.get(), businessContextProvider.get(), permissionsContextProvider.get(), contextProvider.get());
  }

  public static SyneVikGo_Factory create(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<BusinessContext> businessContextProvider,
      Provider<PermissionsContext> permissionsContextProvider, Provider<Context> contextProvider) {
    return new SyneVikGo_Factory(businessRepoProvider, userRepoProvider, businessContextProvider, permissionsContextProvider, contextProvider);
  }

  /**
   * The argument order must match the SyneVikGo constructor, and nothing here checks for null.
   */
  public static SyneVikGo newInstance(BusinessRepo businessRepo, UserRepo userRepo,
      BusinessContext businessContext, PermissionsContext permissionsContext, Context context) {
    return new SyneVikGo(businessRepo, userRepo, businessContext, permissionsContext, context);
  }
}
