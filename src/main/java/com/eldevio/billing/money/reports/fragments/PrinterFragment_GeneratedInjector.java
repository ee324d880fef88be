/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * PrinterFragment is handed over so its injected fields get filled.
 */
package com.eldevio.billing.money.reports.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrinterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PrinterFragment_GeneratedInjector {
  void injectPrinterFragment(PrinterFragment printerFragment);
}
