/*
 * Builds ExpenseRepo objects for Dagger from a FirestoreHelper and a BusinessRepo, each taken from
 * its own stored provider. The factory holds no other state. get() resolves both providers and
 * passes the results through newInstance() to the repository constructor, and create() is a static
 * alias for the constructor.
 */
package com.eldevio.pos.core.repository;

import com.eldevio.pos.core.helpers.FirestoreHelper;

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
public final class ExpenseRepo_Factory implements Factory<ExpenseRepo> {
  private final Provider<FirestoreHelper> firestoreHelperProvider;

  private final Provider<BusinessRepo> businessRepoProvider;

  public ExpenseRepo_Factory(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    this.firestoreHelperProvider = firestoreHelperProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public ExpenseRepo get() {
    // The FirestoreHelper provider is read before the BusinessRepo provider, matching the
    // constructor's parameter order.
    return newInstance(firestoreHelperProvider.get(), businessRepoProvider.get());
  }

  public static ExpenseRepo_Factory create(Provider<FirestoreHelper> firestoreHelperProvider,
      Provider<BusinessRepo> businessRepoProvider) {
    return new ExpenseRepo_Factory(firestoreHelperProvider, businessRepoProvider);
  }

  public static ExpenseRepo newInstance(FirestoreHelper firestoreHelper, BusinessRepo businessRepo) {
    return new ExpenseRepo(firestoreHelper, businessRepo);
  }
}
