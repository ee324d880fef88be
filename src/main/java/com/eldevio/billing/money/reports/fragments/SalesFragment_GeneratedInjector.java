/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * SalesFragment is passed in to have its injected fields filled.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SalesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SalesFragment_GeneratedInjector {
  void injectSalesFragment(SalesFragment salesFragment);
}
