/*
 * Single no-argument callback that announces a change to a list.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface ListChangedCallback {
  void callback();
}
