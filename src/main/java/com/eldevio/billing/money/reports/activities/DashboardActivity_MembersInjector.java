/*
 * Assigns DashboardActivity's injected repositories, locale helpers and permissions context, with
 * one static method per field that writes straight to the given instance.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.LocalizerSettings;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.repository.SaleReportRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Holds no state and is final; callers pass the target activity to each static setter.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  // The instance method assigns nothing itself; only the static methods below set fields.
  @Override
  public void injectMembers(DashboardActivity instance) {
  }

  // Each direct assignment here reaches a DashboardActivity field from the same package, so none
  // of these fields may be private.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.saleReportRepo")
  public static void injectSaleReportRepo(DashboardActivity instance, SaleReportRepo saleReportRepo) {
    instance.saleReportRepo = saleReportRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.saleRepo")
  public static void injectSaleRepo(DashboardActivity instance, SaleRepo saleRepo) {
    instance.saleRepo = saleRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.localeUtil")
  public static void injectLocaleUtil(DashboardActivity instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.staffRepo")
  public static void injectStaffRepo(DashboardActivity instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }

  // The parameter type comes from this app's utils package, while the other injected types come
  // from the shared core module.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.permissionsContext")
  public static void injectPermissionsContext(DashboardActivity instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.businessUserRepo")
  public static void injectBusinessUserRepo(DashboardActivity instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.purchaseRepo")
  public static void injectPurchaseRepo(DashboardActivity instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.expenseRepo")
  public static void injectExpenseRepo(DashboardActivity instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.DashboardActivity.localizerSettings")
  public static void injectLocalizerSettings(DashboardActivity instance,
      LocalizerSettings localizerSettings) {
    instance.localizerSettings = localizerSettings;
  }
}
