/*
 * Declares the Hilt entry point, installed in the fragment component, that receives a
 * PurchaseGridViewFragment so its injected fields can be filled.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PurchaseGridViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PurchaseGridViewFragment_GeneratedInjector {
  void injectPurchaseGridViewFragment(PurchaseGridViewFragment purchaseGridViewFragment);
}
