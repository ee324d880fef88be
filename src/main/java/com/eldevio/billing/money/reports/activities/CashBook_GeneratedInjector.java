/*
 * Declares the Hilt entry point, installed in the activity component, through which CashBook
 * receives its injected fields.
 */
package com.eldevio.billing.money.reports.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CashBook.class)
public interface CashBook_GeneratedInjector {
  void injectCashBook(CashBook cashBook);
}
