/*
 * Callback that reports a click along with a name string.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface MorePaymentsCallBack {
  void onClicked(String name);
}
