/*
 * Supplies a ReceiptsActivity with its business context, receipt repository, locale helper and
 * permissions context for Dagger. The constructor stores four Providers. injectMembers takes one
 * value from each and passes it to a static setter that assigns the activity's field directly, so
 * those fields must be visible from this package.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReceiptsActivity_MembersInjector implements MembersInjector<ReceiptsActivity> {
  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<ReceiptRepo> receiptRepoProvider;

  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  /**
   * Providers are stored, not resolved, so no dependency is obtained until injectMembers runs.
   */
  public ReceiptsActivity_MembersInjector(Provider<BusinessContext> businessContextProvider, Provider<ReceiptRepo> receiptRepoProvider, Provider<LocaleUtil> localeUtilProvider, Provider<PermissionsContext> permissionsContextProvider) {
    this.businessContextProvider = businessContextProvider;
    this.receiptRepoProvider = receiptRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  @Override
  public void injectMembers(ReceiptsActivity instance) {
    // Fields are set in the order businessContext, receiptRepo, localeUtil, permissionsContext,
    // and each provider is asked once per call. A provider that throws leaves the later fields
    // unset.
    injectBusinessContext(instance, businessContextProvider.get());
    injectReceiptRepo(instance, receiptRepoProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
  }

  /**
   * Each static setter writes one field with no null check, so a null argument is stored as is.
   * The annotation names the field it targets.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptsActivity.businessContext")
  public static void injectBusinessContext(ReceiptsActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptsActivity.receiptRepo")
  public static void injectReceiptRepo(ReceiptsActivity instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptsActivity.localeUtil")
  public static void injectLocaleUtil(ReceiptsActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReceiptsActivity.permissionsContext")
  public static void injectPermissionsContext(ReceiptsActivity instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }
}
