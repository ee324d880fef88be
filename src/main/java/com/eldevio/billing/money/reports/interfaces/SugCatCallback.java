/*
 * Callback that reports a click carrying both a name and a value.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface SugCatCallback {
  void onClick(String name, String value);
}
