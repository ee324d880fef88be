/*
 * Hilt entry point in the activity component that lets code holding that component inject the
 * fields of an ExpiryStockActivity instance.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExpiryStockActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ExpiryStockActivity_GeneratedInjector {
  void injectExpiryStockActivity(ExpiryStockActivity expiryStockActivity);
}
