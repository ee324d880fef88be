/*
 * Dagger members injector for CategoriesFragment that fills three fields: productRepo,
 * businessContext and permissionsContext. It keeps one provider per field. Each injectMembers call
 * asks every provider for a value and assigns it through the matching static setter. The static
 * setters can also be called directly with ready values, which skips the providers.
 */
package com.eldevio.billing.money.reports.fragments;

import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.services.BusinessContext;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  /**
   * Each provider is queried once per injectMembers call and never at construction, so the values
   * are fetched lazily at injection time.
   */
  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<BusinessContext> businessContextProvider;

  private final Provider<PermissionsContext> permissionsContextProvider;

  public CategoriesFragment_MembersInjector(Provider<ProductRepo> productRepoProvider,
      Provider<BusinessContext> businessContextProvider,
      Provider<PermissionsContext> permissionsContextProvider) {
    this.productRepoProvider = productRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.permissionsContextProvider = permissionsContextProvider;
  }

  /**
   * Fields are set in the order productRepo, businessContext, permissionsContext. If a provider's
   * get throws, the fields set before it keep their new values and the later ones stay unset.
   */
  @Override
  public void injectMembers(CategoriesFragment instance) {
    injectProductRepo(instance, this.productRepoProvider.get());
    injectBusinessContext(instance, this.businessContextProvider.get());
    injectPermissionsContext(instance, this.permissionsContextProvider.get());
  }

  /**
   * Writes the field directly, so the field must be non-private and visible from this package.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.CategoriesFragment.productRepo")
  public static void injectProductRepo(CategoriesFragment instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  /**
   * Same direct assignment for businessContext; calling it twice keeps the last value.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.CategoriesFragment.businessContext")
  public static void injectBusinessContext(CategoriesFragment instance,
      BusinessContext businessContext) {
    instance.businessContext = businessContext;
  }

  /**
   * Same direct assignment for permissionsContext, the last field that injectMembers sets.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.fragments.CategoriesFragment.permissionsContext")
  public static void injectPermissionsContext(CategoriesFragment instance,
      PermissionsContext permissionsContext) {
    instance.permissionsContext = permissionsContext;
  }
}
