/*
 * Hilt entry point installed in the fragment component; its single method takes a Tabbar_Counter
 * so that its injected fields get filled.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Tabbar_Counter.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Tabbar_Counter_GeneratedInjector {
  void injectTabbar_Counter(Tabbar_Counter tabbar_Counter);
}
