/*
 * Supplies FirestoreHelper objects to Dagger. get() and the static newInstance() both construct a
 * new helper with no arguments, and create() hands back one shared factory held in a nested holder
 * class.
 */
package com.eldevio.pos.core.helpers;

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
public final class FirestoreHelper_Factory implements Factory<FirestoreHelper> {
  @Override
  public FirestoreHelper get() {
    // Each call builds a new helper, and nothing is cached at this level.
    return newInstance();
  }

  public static FirestoreHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirestoreHelper newInstance() {
    return new FirestoreHelper();
  }

  public static final class InstanceHolder {
    private static final FirestoreHelper_Factory INSTANCE = new FirestoreHelper_Factory();

    private InstanceHolder() {}
  }
}
