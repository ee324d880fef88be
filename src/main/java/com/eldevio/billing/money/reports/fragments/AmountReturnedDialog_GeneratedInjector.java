/*
 * Hilt entry point in the fragment component through which an AmountReturnedDialog instance
 * receives its injected fields.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AmountReturnedDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AmountReturnedDialog_GeneratedInjector {
  void injectAmountReturnedDialog(AmountReturnedDialog amountReturnedDialog);
}
