/*
 * Hilt entry point installed in the activity component; the component implements
 * injectManageBusiness to fill a ManageBusiness activity's injected fields.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ManageBusiness.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ManageBusiness_GeneratedInjector {
  void injectManageBusiness(ManageBusiness manageBusiness);
}
