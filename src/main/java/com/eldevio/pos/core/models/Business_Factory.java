/*
 * Lets Dagger obtain Business model objects. get() and newInstance() construct one with no
 * arguments each time they are called, while create() returns the single factory kept in
 * InstanceHolder.
 */
package com.eldevio.pos.core.models;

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
public final class Business_Factory implements Factory<Business> {
  @Override
  public Business get() {
    return newInstance();
  }

  public static Business_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Business newInstance() {
    return new Business();
  }

  public static final class InstanceHolder {
    /**
     * Held in a nested class so the factory is created only when create() first touches it.
     */
    private static final Business_Factory INSTANCE = new Business_Factory();

    private InstanceHolder() {}
  }
}
