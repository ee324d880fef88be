/*
 * Fills Tabbar_Purchase's seven @Inject fields. The constructor keeps one Provider per field, and
 * injectMembers asks each provider for a value and hands it to a static setter that assigns the
 * field directly. Direct assignment requires those fields to stay non-private and visible from
 * this package. The static setters can also be called one at a time, and the order of the calls in
 * injectMembers is not significant because each touches only its own field. Each
 * @InjectedFieldSignature names the field its setter writes.
 */
package com.eldevio.billing.money.reports.tabbars;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class Tabbar_Purchase_MembersInjector implements MembersInjector<Tabbar_Purchase> {
  private final Provider<LocaleUtil> localeUtilProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<StaffRepo> staffRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  /**
   * Stores providers only; nothing is resolved until injectMembers runs.
   */
  public Tabbar_Purchase_MembersInjector(Provider<LocaleUtil> localeUtilProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<PermissionsContext> permissionsContextProvider,
      Provider<PurchaseRepo> purchaseRepoProvider, Provider<StaffRepo> staffRepoProvider,
      Provider<BusinessRepo> businessRepoProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.businessContextProvider = businessContextProvider;
    this.permissionsContextProvider = permissionsContextProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.staffRepoProvider = staffRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
  }

  @Override
  public void injectMembers(Tabbar_Purchase instance) {
    injectLocaleUtil(instance, localeUtilProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectStaffRepo(instance, staffRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.localeUtil")
  public static void injectLocaleUtil(Tabbar_Purchase instance, LocaleUtil localeUtil) {
    instance.localeUtil = localeUtil;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.businessContext")
  public static void injectBusinessContext(Tabbar_Purchase instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.permissionsContext")
  public static void injectPermissionsContext(Tabbar_Purchase instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.purchaseRepo")
  public static void injectPurchaseRepo(Tabbar_Purchase instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.staffRepo")
  public static void injectStaffRepo(Tabbar_Purchase instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.businessRepo")
  public static void injectBusinessRepo(Tabbar_Purchase instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  /**
   * Keeps the repository used by the filter dialog to list business users.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase.businessUserRepo")
  public static void injectBusinessUserRepo(Tabbar_Purchase instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }
}
