/*
 * Declares a Hilt entry point in the activity component. Through it, the component fills the
 * injected fields of a PurchaseReceiptActivity instance when that activity is injected.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PurchaseReceiptActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PurchaseReceiptActivity_GeneratedInjector {
  void injectPurchaseReceiptActivity(PurchaseReceiptActivity purchaseReceiptActivity);
}
