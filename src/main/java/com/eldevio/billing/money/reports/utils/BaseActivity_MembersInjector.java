/*
 * Fills the dependency fields of a BaseActivity from nine providers that are kept from
 * construction onward. A caller builds it through create. Each injectMembers call asks every
 * provider for a value and passes it to a static per-field setter, which writes straight into the
 * activity. The static setters can also be called alone to set one field. Nothing is cached here,
 * so whether two activities share an instance depends only on the scope of the binding behind each
 * provider.
 */
package com.eldevio.billing.money.reports.utils;

import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.InitRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.services.IBusinessContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are held rather than values, so each injection pulls current instances. The field
   * order matches the parameter order of the constructor and of create.
   */
  private final Provider<InitRepo> initRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ProductRepo> productRepoProvider;

  /**
   * Feeds the interface-typed businessContext field. The concrete BusinessContext provider below
   * feeds a separate field named businesscontext, so the two names differ only by case and are not
   * interchangeable.
   */
  private final Provider<IBusinessContext> businessContextProvider;

  private final Provider<ConfigRepo> configRepoProvider;

  private final Provider<LiteCounterStore> liteCounterStoreProvider;

  private final Provider<SyneVikGo> syneVikGoProvider;

  private final Provider<BusinessContext> businesscontextProvider;

  public BaseActivity_MembersInjector(Provider<InitRepo> initRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<BusinessRepo> businessRepoProvider,
      Provider<ProductRepo> productRepoProvider,
      Provider<IBusinessContext> businessContextProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider,
      Provider<SyneVikGo> syneVikGoProvider,
      Provider<BusinessContext> businesscontextProvider) {
    this.initRepoProvider = initRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.configRepoProvider = configRepoProvider;
    this.liteCounterStoreProvider = liteCounterStoreProvider;
    this.syneVikGoProvider = syneVikGoProvider;
    this.businesscontextProvider = businesscontextProvider;
  }

  /**
   * Static entry point that takes the same nine providers in the same order as the constructor and
   * wraps them without resolving any of them.
   */
  public static MembersInjector<BaseActivity> create(Provider<InitRepo> initRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<BusinessRepo> businessRepoProvider,
      Provider<ProductRepo> productRepoProvider,
      Provider<IBusinessContext> businessContextProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<LiteCounterStore> liteCounterStoreProvider,
      Provider<SyneVikGo> syneVikGoProvider,
      Provider<BusinessContext> businesscontextProvider) {
    return new BaseActivity_MembersInjector(initRepoProvider, userRepoProvider, businessRepoProvider, productRepoProvider, businessContextProvider, configRepoProvider, liteCounterStoreProvider, syneVikGoProvider, businesscontextProvider);
  }

  /**
   * Sets the nine fields in a fixed order and calls get() on each provider once per call. A second
   * call on the same activity overwrites every field with fresh provider results.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectInitRepo(instance, initRepoProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectLiteCounterStore(instance, liteCounterStoreProvider.get());
    injectSyneVikGo(instance, syneVikGoProvider.get());
    injectBusinesscontext(instance, businesscontextProvider.get());
  }

  /**
   * The annotation names the target field. Because the value is assigned directly, that field
   * cannot be private in BaseActivity.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.initRepo")
  public static void injectInitRepo(BaseActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.userRepo")
  public static void injectUserRepo(BaseActivity instance, UserRepo userRepo) {
    instance.userRepo = userRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.businessRepo")
  public static void injectBusinessRepo(BaseActivity instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.productRepo")
  public static void injectProductRepo(BaseActivity instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.businessContext")
  public static void injectBusinessContext(BaseActivity instance,
      IBusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.configRepo")
  public static void injectConfigRepo(BaseActivity instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.liteCounterStore")
  public static void injectLiteCounterStore(BaseActivity instance,
      LiteCounterStore liteCounterStore) {
    instance.liteCounterStore = liteCounterStore;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.syneVikGo")
  public static void injectSyneVikGo(BaseActivity instance, SyneVikGo syneVikGo) {
    instance.syneVikGo = syneVikGo;
  }

  /**
   * Targets businesscontext, all lower case, which is a different field from the businessContext
   * set by injectBusinessContext.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.BaseActivity.businesscontext")
  public static void injectBusinesscontext(BaseActivity instance,
      BusinessContext businesscontext) {
    instance.businesscontext = businesscontext;
  }
}
