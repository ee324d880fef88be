/*
 * Fills the eleven injected fields of a ReportsFragment, covering sales reports, expenses,
 * receipts, purchases, products, configuration, business and permission data, and locale handling.
 * The constructor stores one Provider per field. injectMembers calls get() on each provider in a
 * fixed order and passes the result to the matching static setter, which assigns the field
 * directly. The setters are static so they can also be called individually with an existing
 * instance, and because they write the fields from this package, those fields cannot be private.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.repository.SaleReportRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReportsFragment_MembersInjector implements MembersInjector<ReportsFragment> {
  /**
   * Providers rather than instances are held, so every injectMembers call asks each one again.
   * Whether two ReportsFragment instances share a repository depends on that provider's scope, not
   * on this class.
   */
  private final Provider<SaleReportRepo> saleReportRepoProvider;
  private final Provider<ExpenseRepo> expenseRepoProvider;
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<BusinessRepo> businessRepoProvider;
  private final Provider<LocaleUtil> localeUtilProvider;
  private final Provider<PermissionsContext> permissionsContextProvider;
  private final Provider<ConfigRepo> configRepoProvider;
  private final Provider<BusinessUserRepo> businessUserRepoProvider;
  private final Provider<ReceiptRepo> receiptRepoProvider;
  private final Provider<PurchaseRepo> purchaseRepoProvider;
  private final Provider<ProductRepo> productRepoProvider;

  /**
   * The parameter order matches the field declarations, and the values are stored unchanged;
   * nothing is fetched until injection.
   */
  public ReportsFragment_MembersInjector(Provider<SaleReportRepo> saleReportRepoProvider,
      Provider<ExpenseRepo> expenseRepoProvider, Provider<BusinessContext> businessContextProvider,
      Provider<BusinessRepo> businessRepoProvider, Provider<LocaleUtil> localeUtilProvider,
      Provider<PermissionsContext> permissionsContextProvider,
      Provider<ConfigRepo> configRepoProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<ReceiptRepo> receiptRepoProvider, Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ProductRepo> productRepoProvider) {
    // Each assignment copies a constructor argument into the field of the same name, with no null
    // or duplicate checks.
    this.saleReportRepoProvider = saleReportRepoProvider;
    this.expenseRepoProvider = expenseRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.configRepoProvider = configRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.receiptRepoProvider = receiptRepoProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public void injectMembers(ReportsFragment instance) {
    // Assignment follows declaration order, from saleReportRepo through productRepo. If any get()
    // throws, the exception propagates and every later field keeps its prior value, so a
    // ReportsFragment interrupted here can hold only some of its eleven dependencies.
    injectSaleReportRepo(instance, saleReportRepoProvider.get());
    injectExpenseRepo(instance, expenseRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectReceiptRepo(instance, receiptRepoProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes, so it must match the field
   * declared in ReportsFragment.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.saleReportRepo")
  public static void injectSaleReportRepo(ReportsFragment instance, SaleReportRepo saleReportRepo) {
    // Stored as given, without a null check, and it replaces whatever the field previously held.
    instance.saleReportRepo = saleReportRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.expenseRepo")
  public static void injectExpenseRepo(ReportsFragment instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.businessContext")
  public static void injectBusinessContext(ReportsFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.businessRepo")
  public static void injectBusinessRepo(ReportsFragment instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.localeUtil")
  public static void injectLocaleUtil(ReportsFragment instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  /**
   * Permissions are assigned after the business context and locale helper but before the
   * configuration and repository fields that follow.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.permissionsContext")
  public static void injectPermissionsContext(ReportsFragment instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.configRepo")
  public static void injectConfigRepo(ReportsFragment instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.businessUserRepo")
  public static void injectBusinessUserRepo(ReportsFragment instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.receiptRepo")
  public static void injectReceiptRepo(ReportsFragment instance, ReceiptRepo receiptRepo) {
    instance.receiptRepo = receiptRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.purchaseRepo")
  public static void injectPurchaseRepo(ReportsFragment instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.ReportsFragment.productRepo")
  public static void injectProductRepo(ReportsFragment instance, ProductRepo productRepo) {
    // This is the last setter called by injectMembers, so a normal return from that method means
    // all eleven fields have been assigned.
    instance.productRepo = productRepo;
  }
}
