/*
 * Callback that reports a changed color by type and hex string.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface ColorChangedCallback {
  void onChanged(String type, String hex);
}
