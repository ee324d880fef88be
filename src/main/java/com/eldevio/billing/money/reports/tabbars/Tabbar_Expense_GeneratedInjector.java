/*
 * Hilt entry point installed in the fragment component; its single method takes a Tabbar_Expense
 * so that its injected fields get filled.
 */
package com.eldevio.billing.money.reports.tabbars;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Tabbar_Expense.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Tabbar_Expense_GeneratedInjector {
  void injectTabbar_Expense(Tabbar_Expense tabbar_Expense);
}
