/*
 * Fills six injected fields of a ManageBusiness activity: four repositories, an IP location
 * service and an expense repository. One provider per field is stored at construction. On each
 * injectMembers call, every provider's get() is called once, and its result is handed to a static
 * setter that assigns the field. Whether repeated injections share instances depends on how each
 * binding is scoped, not on this class.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.UserRepo;
import com.eldevio.pos.core.services.IpLocationService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ManageBusiness_MembersInjector implements MembersInjector<ManageBusiness> {
  /**
   * Each of the six providers is final and assigned once in the constructor, and each serves
   * exactly one field of ManageBusiness.
   */
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<ConfigRepo> configRepoProvider;

  private final Provider<IpLocationService> ipLocationServiceProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<ExpenseRepo> expenseRepoProvider;

  /**
   * The parameter order must match the order the caller passes providers in. Swapping two of the
   * same type would compile, but then a provider would be read for the wrong field.
   */
  public ManageBusiness_MembersInjector(Provider<BusinessRepo> businessRepoProvider,
      Provider<ProductRepo> productRepoProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<IpLocationService> ipLocationServiceProvider, Provider<UserRepo> userRepoProvider,
      Provider<ExpenseRepo> expenseRepoProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.configRepoProvider = configRepoProvider;
    this.ipLocationServiceProvider = ipLocationServiceProvider;
    this.userRepoProvider = userRepoProvider;
    this.expenseRepoProvider = expenseRepoProvider;
  }

  /**
   * This is a thin static wrapper over the constructor that caches nothing, so repeated calls
   * produce separate injectors.
   */
  public static MembersInjector<ManageBusiness> create(Provider<BusinessRepo> businessRepoProvider,
      Provider<ProductRepo> productRepoProvider, Provider<ConfigRepo> configRepoProvider,
      Provider<IpLocationService> ipLocationServiceProvider, Provider<UserRepo> userRepoProvider,
      Provider<ExpenseRepo> expenseRepoProvider) {
    return new ManageBusiness_MembersInjector(businessRepoProvider, productRepoProvider,
        configRepoProvider, ipLocationServiceProvider, userRepoProvider, expenseRepoProvider);
  }

  /**
   * Fields are set in declaration order: businessRepo, productRepo, configRepo, ipLocationService,
   * userRepo, then expenseRepo. If a get() throws, the fields already set stay set and the later
   * ones stay unassigned.
   */
  @Override
  public void injectMembers(ManageBusiness instance) {
    injectBusinessRepo(instance, businessRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectConfigRepo(instance, configRepoProvider.get());
    injectIpLocationService(instance, ipLocationServiceProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
    injectExpenseRepo(instance, expenseRepoProvider.get());
  }

  /**
   * The static setters assign fields directly, which compiles only while each ManageBusiness field
   * is non-private and visible from this package.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.businessRepo")
  public static void injectBusinessRepo(ManageBusiness instance, BusinessRepo businessRepo) {
    instance.businessRepo = businessRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.productRepo")
  public static void injectProductRepo(ManageBusiness instance, ProductRepo productRepo) {
    instance.productRepo = productRepo;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.configRepo")
  public static void injectConfigRepo(ManageBusiness instance, ConfigRepo configRepo) {
    instance.configRepo = configRepo;
  }

  /**
   * The annotation string must name the real field. Renaming the field in ManageBusiness needs
   * matching changes to this string and to the assignment.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.ipLocationService")
  public static void injectIpLocationService(ManageBusiness instance,
      IpLocationService ipLocationService) {
    instance.ipLocationService = ipLocationService;
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.userRepo")
  public static void injectUserRepo(ManageBusiness instance, UserRepo userRepo) {
    instance.userRepo = userRepo;
  }

  /**
   * This is the last field injected, so code in ManageBusiness that runs during earlier setters
   * cannot rely on expenseRepo being set.
   */
  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ManageBusiness.expenseRepo")
  public static void injectExpenseRepo(ManageBusiness instance, ExpenseRepo expenseRepo) {
    instance.expenseRepo = expenseRepo;
  }
}
