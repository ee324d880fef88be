/*
 * Fills the initRepo and businessRepo fields of a BusinessSelectionActivity, as a Dagger
 * MembersInjector. Two providers are fixed when the injector is built, either directly or through
 * create. Each injectMembers call takes one value from each provider and passes it to the static
 * setter for that field, InitRepo first. The setters assign the fields directly, which needs those
 * fields to be visible from this package, as the activity's package-private fields are.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.InitRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BusinessSelectionActivity_MembersInjector implements MembersInjector<BusinessSelectionActivity> {
  /**
   * Each provider is asked again on every injection, so whether instances are shared depends on
   * the binding's scope.
   */
  private final Provider<InitRepo> initRepoProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  public BusinessSelectionActivity_MembersInjector(Provider<InitRepo> initRepoProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.initRepoProvider = initRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  public static MembersInjector<BusinessSelectionActivity> create(
      Provider<InitRepo> initRepoProvider, Provider<BusinessRepo> businessRepoProvider) {
    return new BusinessSelectionActivity_MembersInjector(initRepoProvider, businessRepoProvider);
  }

  @Override
  public void injectMembers(BusinessSelectionActivity instance) {
    injectInitRepo(instance, initRepoProvider.get());
    injectBusinessRepo(instance, businessRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.BusinessSelectionActivity.initRepo")
  public static void injectInitRepo(BusinessSelectionActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.BusinessSelectionActivity.businessRepo")
  public static void injectBusinessRepo(BusinessSelectionActivity instance,
      BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }
}
