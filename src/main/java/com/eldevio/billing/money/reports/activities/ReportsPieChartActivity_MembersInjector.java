/*
 * Fills the four injected fields of ReportsPieChartActivity from providers passed to the
 * constructor. injectMembers asks each provider for one value, in the order LocaleUtil,
 * BusinessContext, BusinessUserRepo, PurchaseRepo. Each value goes to the matching static inject
 * method, which writes it straight into the activity's package-visible field. The static methods
 * can also be called on their own to set a single field.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportsPieChartActivity_MembersInjector implements MembersInjector<ReportsPieChartActivity> {
  // Providers are stored instead of values, so get() runs only when injectMembers is called, not
  // at construction.
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  private final Provider<PurchaseRepo> purchaseRepoProvider;

  public ReportsPieChartActivity_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<PurchaseRepo> purchaseRepoProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.businessContextProvider = businessContextProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
  }

  // Each call overwrites all four fields, so injecting the same instance twice replaces the
  // earlier values.
  @Override
  public void injectMembers(ReportsPieChartActivity instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
  }

  // The annotation records the fully qualified name of the field this method assigns.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReportsPieChartActivity.localeUtil")
  public static void injectLocaleUtil(ReportsPieChartActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReportsPieChartActivity.businessContext")
  public static void injectBusinessContext(ReportsPieChartActivity instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReportsPieChartActivity.businessUserRepo")
  public static void injectBusinessUserRepo(ReportsPieChartActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ReportsPieChartActivity.purchaseRepo")
  public static void injectPurchaseRepo(ReportsPieChartActivity instance,
      PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }
}
