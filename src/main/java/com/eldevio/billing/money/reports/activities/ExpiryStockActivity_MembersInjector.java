/*
 * Sets ExpiryStockActivity's single injected field, productRepo. injectMembers takes a value from
 * the stored provider on each call and passes it to the static injectProductRepo. That method
 * assigns the package-visible field directly and can also be called on its own.
 */
package com.eldevio.billing.money.reports.activities;

import com.eldevio.pos.core.repository.ProductRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ExpiryStockActivity_MembersInjector implements MembersInjector<ExpiryStockActivity> {
  private final Provider<ProductRepo> productRepoProvider;

  public ExpiryStockActivity_MembersInjector(Provider<ProductRepo> productRepoProvider) {
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public void injectMembers(ExpiryStockActivity instance) {
    injectProductRepo(instance, this.productRepoProvider.get());
  }

  @InjectedFieldSignature("com.eldevio.billing.money.reports.activities.ExpiryStockActivity.productRepo")
  public static void injectProductRepo(ExpiryStockActivity activity, ProductRepo productRepo) {
    activity.productRepo = productRepo;
  }
}
