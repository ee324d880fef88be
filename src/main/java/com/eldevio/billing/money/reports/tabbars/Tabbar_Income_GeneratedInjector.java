/*
 * Declares the Hilt entry point in the fragment component whose one method injects the
 * dependencies into a Tabbar_Income fragment.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = Tabbar_Income.class
)
public interface Tabbar_Income_GeneratedInjector {
  void injectTabbar_Income(Tabbar_Income fragment);
}
