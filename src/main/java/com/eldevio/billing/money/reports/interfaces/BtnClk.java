/*
 * Callback that reports a click at an integer position to its listener.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface BtnClk {
  void btnclk(int position);
}
