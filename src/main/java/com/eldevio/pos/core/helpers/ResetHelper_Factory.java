/*
 * Supplies ResetHelper objects to Dagger through a stateless factory whose get() builds a new
 * no-argument helper on every call.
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
public final class ResetHelper_Factory implements Factory<ResetHelper> {
  @Override
  public ResetHelper get() {
    return newInstance();
  }

  public static ResetHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResetHelper newInstance() {
    return new ResetHelper();
  }

  public static final class InstanceHolder {
    /**
     * The holder class is initialised only on first use of create(), so the single factory is
     * built lazily, and class initialisation rules mean that concurrent first calls still see one
     * instance.
     */
    private static final ResetHelper_Factory INSTANCE = new ResetHelper_Factory();

    private InstanceHolder() {}
  }
}
