/*
 * Declares the Hilt entry point in the fragment component whose one method injects the
 * dependencies into a Tabbar_Hourly fragment.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = Tabbar_Hourly.class
)
public interface Tabbar_Hourly_GeneratedInjector {
  void injectTabbar_Hourly(Tabbar_Hourly fragment);
}
