/*
 * Hilt entry point in the activity component through which the component injects
 * PostSaleActivity's @Inject fields.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PostSaleActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PostSaleActivity_GeneratedInjector {
  void injectPostSaleActivity(PostSaleActivity postSaleActivity);
}
