/*
 * Hilt entry point installed in the fragment component; its single method takes a
 * Tabbar_Calculator so that its injected fields get filled.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Tabbar_Calculator.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Tabbar_Calculator_GeneratedInjector {
  void injectTabbar_Calculator(Tabbar_Calculator tabbar_Calculator);
}
