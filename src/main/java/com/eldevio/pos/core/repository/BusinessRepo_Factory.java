/*
 * Lets Dagger obtain BusinessRepo objects, which need no dependencies. get() defers to
 * newInstance(), which constructs a new repository per call, and create() returns one shared
 * factory.
 */
package com.eldevio.pos.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BusinessRepo_Factory implements Factory<BusinessRepo> {
  @Override
  public BusinessRepo get() {
    return newInstance();
  }

  public static BusinessRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BusinessRepo newInstance() {
    // Returns a new repository every time, so two calls never share state through this factory.
    return new BusinessRepo();
  }

  public static final class InstanceHolder {
    private static final BusinessRepo_Factory INSTANCE = new BusinessRepo_Factory();

    private InstanceHolder() {}
  }
}
