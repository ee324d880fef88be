/*
 * Fills the four injected fields of a UPIScannerActivity: its BusinessRepo, LiteCounterStore,
 * BusinessContext and LocaleUtil, each from its own provider. injectMembers calls the static
 * setters one after another. Each setter only assigns the given value to the activity's
 * package-visible field, so a setter can also be called on its own.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UPIScannerActivity_MembersInjector implements MembersInjector<UPIScannerActivity> {
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<LiteCounterStore> liteCounterStoreProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  /**
   * Holds providers rather than instances, so nothing is obtained until injectMembers runs.
   */
  public UPIScannerActivity_MembersInjector(Provider<BusinessRepo> businessRepoProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider,
      Provider<BusinessContext> businessContextProvider, Provider<LocaleUtil> localeUtilProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.liteCounterStoreProvider = liteCounterStoreProvider;
    this.businessContextProvider = businessContextProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public void injectMembers(UPIScannerActivity instance) {
    // Each get() runs once per injection. The activity reads all four fields after super.onCreate,
    // so they must be set by then.
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  /**
   * Assigns with no null check. A null repo would fail only later, when the activity looks up the
   * business cache.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.UPIScannerActivity.businessRepo")
  public static void injectBusinessRepo(UPIScannerActivity instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.UPIScannerActivity.liteCounterStore")
  public static void injectLiteCounterStore(UPIScannerActivity instance,
      LiteCounterStore liteCounterStore) {
    instance.liteCounterStore = liteCounterStore;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.UPIScannerActivity.businessContext")
  public static void injectBusinessContext(UPIScannerActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.UPIScannerActivity.localeUtil")
  public static void injectLocaleUtil(UPIScannerActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }
}
