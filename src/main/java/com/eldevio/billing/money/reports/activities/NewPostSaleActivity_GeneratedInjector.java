/*
 * Hilt entry point in the activity component whose single method lets the component populate
 * NewPostSaleActivity's @Inject fields during activity setup.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewPostSaleActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewPostSaleActivity_GeneratedInjector {
  void injectNewPostSaleActivity(NewPostSaleActivity newPostSaleActivity);
}
