/*
 * Hilt entry point installed in the activity component, exposing the single method through which a
 * ReceiptsActivity has its injected fields filled.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReceiptsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReceiptsActivity_GeneratedInjector {
  void injectReceiptsActivity(ReceiptsActivity receiptsActivity);
}
