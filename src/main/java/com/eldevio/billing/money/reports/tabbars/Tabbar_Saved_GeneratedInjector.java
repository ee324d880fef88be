/*
 * Hilt entry point installed in the fragment component; injectTabbar_Saved fills a Tabbar_Saved
 * instance's @Inject fields.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = Tabbar_Saved.class
)
@GeneratedEntryPoint
public interface Tabbar_Saved_GeneratedInjector {
  void injectTabbar_Saved(Tabbar_Saved tabbar_Saved);
}
