/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * PurchaseItemManagementFragment is passed in to have its purchase, business and product
 * dependencies filled.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PurchaseItemManagementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PurchaseItemManagementFragment_GeneratedInjector {
  void injectPurchaseItemManagementFragment(
      PurchaseItemManagementFragment purchaseItemManagementFragment);
}
