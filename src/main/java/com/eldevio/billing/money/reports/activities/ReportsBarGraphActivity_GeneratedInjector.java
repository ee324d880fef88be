/*
 * Hilt entry point in the activity component that exposes the method used to fill the injected
 * fields of a ReportsBarGraphActivity.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportsBarGraphActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReportsBarGraphActivity_GeneratedInjector {
  void injectReportsBarGraphActivity(ReportsBarGraphActivity reportsBarGraphActivity);
}
