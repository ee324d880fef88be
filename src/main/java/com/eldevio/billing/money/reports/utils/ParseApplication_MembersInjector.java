/*
 * Sets three fields on an already created ParseApplication from three providers. injectMembers
 * asks each provider for a value and hands it to a static setter, in the order SyneVikGo,
 * BusinessContext, StaffRepo. Each setter assigns the field directly, so those fields must be
 * visible from this package. The static setters can also be called on their own to set a single
 * field without the providers.
 */
package com.eldevio.billing.money.reports.utils;

import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ParseApplication_MembersInjector implements MembersInjector<ParseApplication> {
  private final Provider<SyneVikGo> syneVikGoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<StaffRepo> staffRepoProvider;

  /**
   * The providers are kept as given and not read here, so no value is produced until injectMembers
   * runs.
   */
  public ParseApplication_MembersInjector(Provider<SyneVikGo> syneVikGoProvider,
      Provider<BusinessContext> businessContextProvider, Provider<StaffRepo> staffRepoProvider) {
    this.syneVikGoProvider = syneVikGoProvider;
    this.businessContextProvider = businessContextProvider;
    this.staffRepoProvider = staffRepoProvider;
  }

  public static MembersInjector<ParseApplication> create(
      Provider<SyneVikGo> syneVikGoProvider, Provider<BusinessContext> businessContextProvider,
      Provider<StaffRepo> staffRepoProvider) {
    return new ParseApplication_MembersInjector(syneVikGoProvider, businessContextProvider, staffRepoProvider);
  }

  @Override
  public void injectMembers(ParseApplication instance) {
    // Every call calls get() on all three providers. Whether two injected instances share one
    // object therefore depends on how each provider is scoped.
    injectSyneVikGo(instance, syneVikGoProvider.get());
    injectBusinessContext(instance, businessContextProvider.get());
    injectStaffRepo(instance, staffRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.ParseApplication.syneVikGo")
  public static void injectSyneVikGo(ParseApplication instance, SyneVikGo syneVikGo) {
    instance.syneVikGo = syneVikGo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.ParseApplication.businessContext")
  public static void injectBusinessContext(ParseApplication instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.utils.ParseApplication.staffRepo")
  public static void injectStaffRepo(ParseApplication instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }
}
