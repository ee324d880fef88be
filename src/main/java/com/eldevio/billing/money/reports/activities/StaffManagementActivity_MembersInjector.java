/*
 * Sets the three injected fields of StaffManagementActivity from providers given to the
 * constructor. injectMembers takes one value from each provider, in the order StaffRepo,
 * SyneVikGo, BusinessContext. Each value is written through its static inject method into the
 * package-visible field of the same name.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.billing.money.reports.utils.SyneVikGo;
import com.eldevio.pos.core.repository.StaffRepo;
import com.eldevio.pos.core.services.BusinessContext;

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
public final class StaffManagementActivity_MembersInjector implements MembersInjector<StaffManagementActivity> {
  // Providers are held rather than values, so get() is called only during injectMembers.
  private final Provider<StaffRepo> staffRepoProvider;

  private final Provider<SyneVikGo> syneVikGoProvider;

  private final Provider<BusinessContext> businesscontextProvider;

  public StaffManagementActivity_MembersInjector(Provider<StaffRepo> staffRepoProvider,
      Provider<SyneVikGo> syneVikGoProvider,
      Provider<BusinessContext> businesscontextProvider) {
    this.staffRepoProvider = staffRepoProvider;
    this.syneVikGoProvider = syneVikGoProvider;
    this.businesscontextProvider = businesscontextProvider;
  }

  // Every call assigns all three fields again, replacing anything set before.
  @Override
  public void injectMembers(StaffManagementActivity instance) {
    injectStaffRepo(instance, staffRepoProvider.get());
    injectSyneVikGo(instance, syneVikGoProvider.get());
    injectBusinesscontext(instance, businesscontextProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.StaffManagementActivity.staffRepo")
  public static void injectStaffRepo(StaffManagementActivity instance, StaffRepo staffRepo) {
    instance.staffRepo = staffRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.StaffManagementActivity.syneVikGo")
  public static void injectSyneVikGo(StaffManagementActivity instance,
      SyneVikGo syneVikGo) {
    instance.syneVikGo = syneVikGo;
  }

  // Targets the field spelled businesscontext, as the signature string records; that is the field
  // marked @Inject in the activity.
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.StaffManagementActivity.businesscontext")
  public static void injectBusinesscontext(StaffManagementActivity instance,
      BusinessContext businesscontext) {
    instance.businesscontext = businesscontext;
  }
}
