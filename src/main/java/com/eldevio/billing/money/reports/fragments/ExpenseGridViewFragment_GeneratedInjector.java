/*
 * Hilt entry point installed in the fragment component; the component implements it and calls
 * injectExpenseGridViewFragment to fill the fragment's injected fields.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExpenseGridViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExpenseGridViewFragment_GeneratedInjector {
  void injectExpenseGridViewFragment(ExpenseGridViewFragment expenseGridViewFragment);
}
