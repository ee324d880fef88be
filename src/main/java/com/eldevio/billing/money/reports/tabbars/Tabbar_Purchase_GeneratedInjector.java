/*
 * Hilt entry point installed in the fragment component; injectTabbar_Purchase fills a
 * Tabbar_Purchase instance's @Inject fields.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = Tabbar_Purchase.class
)
@GeneratedEntryPoint
public interface Tabbar_Purchase_GeneratedInjector {
  void injectTabbar_Purchase(Tabbar_Purchase tabbar_Purchase);
}
