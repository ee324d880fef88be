/*
 * Fills the ten dependency fields of a MoreFragment from providers supplied at construction. The
 * constructor keeps one Provider per field. injectMembers calls get() on each provider in a fixed
 * order and hands the result to the matching static setter, which writes straight into the
 * fragment's field. The setters are static so the fragment component can also call them one at a
 * time with instances it already holds. Because they assign the fields directly, those fields must
 * stay visible from this package and cannot be private.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  /**
   * There is one provider per injected field. get() is called on every injection rather than once
   * here, so whether two fragments share an instance depends on how each provider is scoped.
   */
  private final Provider<BusinessRepo> businessRepoProvider;
  private final Provider<BusinessUserRepo> businessUserRepoProvider;
  private final Provider<BusinessContext> businessContextProvider;
  private final Provider<ProductRepo> productRepoProvider;
  private final Provider<InitRepo> initRepoProvider;
  private final Provider<UserRepo> userRepoProvider;
  private final Provider<SyneVikGo> syneVikGoProvider;
  private final Provider<ConfigRepo> configRepoProvider;
  private final Provider<StaffRepo> staffRepoProvider;
  private final Provider<PermissionsContext> permissionsContextProvider;

  /**
   * Parameters arrive in the same order as the fields are declared and are stored unchanged;
   * nothing is fetched from them until injectMembers runs.
   */
  public MoreFragment_MembersInjector(Provider<BusinessRepo> businessRepoProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<ProductRepo> productRepoProvider,
      Provider<InitRepo> initRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<SyneVikGo> syneVikGoProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<StaffRepo> staffRepoProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    // Storing providers instead of values means each provider is asked again whenever
    // injectMembers runs, on the same fragment or on another one.
    this.businessRepoProvider = businessRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.productRepoProvider = productRepoProvider;
    this.initRepoProvider = initRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.syneVikGoProvider = syneVikGoProvider;
    this.configRepoProvider = configRepoProvider;
    this.staffRepoProvider = staffRepoProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // Fields are assigned in declaration order, businessRepo first and permissionsContext last. If
    // one get() throws, the exception leaves this method and every field after it stays unset, so
    // an interrupted injection leaves the fragment with only some of its dependencies.
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectBusinessUserRepo(instance, businessUserRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
    injectSyneVikGo(instance, syneVikGoProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectStaffRepo(instance, staffRepoProvider.get());
    injectPermissionsContext(instance, permissionsContextProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes, so it has to
   * match the field declared in MoreFragment.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.businessRepo")
  public static void injectBusinessRepo(MoreFragment instance, BusinessRepo businessRepo) {
    // The value is stored as given, with no null check, and replaces whatever the field held
    // before.
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.businessUserRepo")
  public static void injectBusinessUserRepo(MoreFragment instance,
      BusinessUserRepo businessUserRepo) {
    instance.businessUserRepo = businessUserRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.businessContext")
  public static void injectBusinessContext(MoreFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.productRepo")
  public static void injectProductRepo(MoreFragment instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.initRepo")
  public static void injectInitRepo(MoreFragment instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.userRepo")
  public static void injectUserRepo(MoreFragment instance, UserRepo userRepo) {
    instance.userRepo = userRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.syneVikGo")
  public static void injectSyneVikGo(MoreFragment instance, SyneVikGo syneVikGo) {
    instance.syneVikGo = syneVikGo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.configRepo")
  public static void injectConfigRepo(MoreFragment instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.staffRepo")
  public static void injectStaffRepo(MoreFragment instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.MoreFragment.permissionsContext")
  public static void injectPermissionsContext(MoreFragment instance,
      PermissionsContext permissionsContext) {
    // This is the last field written by injectMembers, so once it is set, every other dependency
    // of the fragment has already been assigned.
    instance.permissionsContext = permissionsContext;
  }
}
