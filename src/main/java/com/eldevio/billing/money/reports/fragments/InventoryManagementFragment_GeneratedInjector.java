/*
 * Hilt entry point in the fragment component that declares the method used to inject an
 * InventoryManagementFragment's dependencies.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InventoryManagementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InventoryManagementFragment_GeneratedInjector {
  void injectInventoryManagementFragment(InventoryManagementFragment inventoryManagementFragment);
}
