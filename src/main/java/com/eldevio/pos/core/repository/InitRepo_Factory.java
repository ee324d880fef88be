/*
 * Builds InitRepo objects for Dagger from ten dependencies: an IBusinessContext plus the business,
 * user, product, business-user, sale, receipt and expense repositories and both staff
 * repositories. Each dependency is held as a provider. get() resolves all ten in declaration order
 * and passes them by position to newInstance(), which calls the InitRepo constructor. Several of
 * these repositories have factories of their own that resolve further providers, so one get() here
 * may trigger construction of a sizeable part of the object graph. create() only wraps the
 * constructor and does not share factories between calls.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.services.IBusinessContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InitRepo_Factory implements Factory<InitRepo> {
  private final Provider<BusinessRepo> businessRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<IBusinessContext> businessContextProvider;

  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<BusinessUserRepo> businessUserRepoProvider;

  private final Provider<SaleRepo> saleRepoProvider;

  private final Provider<ReceiptRepo> receiptRepoProvider;

  private final Provider<ExpenseRepo> expenseRepoProvider;

  private final Provider<StaffRepo> staffRepoProvider;

  // StaffRepo and StaffRepoV2 are separate types, each with its own provider, and the constructor
  // receives both.
  private final Provider<StaffRepoV2> staffRepoV2Provider;

  public InitRepo_Factory(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<IBusinessContext> businessContextProvider,
      Provider<ProductRepo> productRepoProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider, Provider<SaleRepo> saleRepoProvider,
      Provider<ReceiptRepo> receiptRepoProvider, Provider<ExpenseRepo> expenseRepoProvider,
      Provider<StaffRepo> staffRepoProvider, Provider<StaffRepoV2> staffRepoV2Provider) {
    // These are assignments only. No provider is called here, so building this factory does not
    // build any repository.
    this.businessRepoProvider = businessRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.businessContextProvider = businessContextProvider;
    this.productRepoProvider = productRepoProvider;
    this.businessUserRepoProvider = businessUserRepoProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.receiptRepoProvider = receiptRepoProvider;
    this.expenseRepoProvider = expenseRepoProvider;
    this.staffRepoProvider = staffRepoProvider;
    this.staffRepoV2Provider = staffRepoV2Provider;
  }

  @Override
  public InitRepo get() {
    // Each call resolves all ten providers and returns a new InitRepo.
    return newInstance(businessRepoProvider.get(), userRepoProvider.get(), businessContextProvider.get(), productRepoProvider.get(), businessUserRepoProvider.get(), saleRepoProvider.get(), receiptRepoProvider.get(), expenseRepoProvider.get(), staffRepoProvider.get(), staffRepoV2Provider.get());
  }

  public static InitRepo_Factory create(Provider<BusinessRepo> businessRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<IBusinessContext> businessContextProvider,
      Provider<ProductRepo> productRepoProvider,
      Provider<BusinessUserRepo> businessUserRepoProvider, Provider<SaleRepo> saleRepoProvider,
      Provider<ReceiptRepo> receiptRepoProvider, Provider<ExpenseRepo> expenseRepoProvider,
      Provider<StaffRepo> staffRepoProvider, Provider<StaffRepoV2> staffRepoV2Provider) {
    return new InitRepo_Factory(businessRepoProvider, userRepoProvider, businessContextProvider, productRepoProvider, businessUserRepoProvider, saleRepoProvider, receiptRepoProvider, expenseRepoProvider, staffRepoProvider, staffRepoV2Provider);
  }

  // Takes dependencies that are already built, so the providers can be bypassed.
  public static InitRepo newInstance(BusinessRepo businessRepo, UserRepo userRepo,
      IBusinessContext businessContext, ProductRepo productRepo,
      BusinessUserRepo businessUserRepo, SaleRepo saleRepo, ReceiptRepo receiptRepo,
      ExpenseRepo expenseRepo, StaffRepo staffRepo, StaffRepoV2 staffRepoV2) {
    return new InitRepo(businessRepo, userRepo, businessContext, productRepo, businessUserRepo, saleRepo, receiptRepo, expenseRepo, staffRepo, staffRepoV2);
  }
}
