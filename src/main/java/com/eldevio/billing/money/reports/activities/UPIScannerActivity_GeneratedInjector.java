/*
 * Declares the entry point through which the activity and view components inject a
 * UPIScannerActivity. Its single method takes the activity and fills its @Inject fields.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UPIScannerActivity.class
)
@GeneratedEntryPoint
@InstallIn({
    ActivityComponent.class,
    ViewComponent.class
})
public interface UPIScannerActivity_GeneratedInjector {
  void injectUPIScannerActivity(UPIScannerActivity arg0);
}
