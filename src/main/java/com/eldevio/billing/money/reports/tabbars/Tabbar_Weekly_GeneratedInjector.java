/*
 * Declares the entry point, installed in the fragment component, through which a Tabbar_Weekly
 * instance receives its injected fields.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = Tabbar_Weekly.class
)
@GeneratedEntryPoint
public interface Tabbar_Weekly_GeneratedInjector {
  void injectTabbar_Weekly(Tabbar_Weekly tabbar_Weekly);
}
