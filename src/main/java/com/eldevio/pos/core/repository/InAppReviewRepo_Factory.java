/*
 * Provides InAppReviewRepo objects to Dagger through one shared, stateless factory, and each
 * request builds a fresh repo that needs no dependencies.
 */
package com.eldevio.pos.core.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InAppReviewRepo_Factory implements Factory<InAppReviewRepo> {
  @Override
  public InAppReviewRepo get() {
    // The empty scope metadata means nothing is cached, so every get yields a new instance.
    return newInstance();
  }

  public static InAppReviewRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InAppReviewRepo newInstance() {
    return new InAppReviewRepo();
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this singleton on first access to create, without explicit locking.
     */
    private static final InAppReviewRepo_Factory INSTANCE = new InAppReviewRepo_Factory();

    private InstanceHolder() {}
  }
}
