/*
 * Hilt entry point in the activity component that lets the component inject ParkedSalesActivity's
 * @Inject fields when the activity is set up.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ParkedSalesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ParkedSalesActivity_GeneratedInjector {
  void injectParkedSalesActivity(ParkedSalesActivity parkedSalesActivity);
}
