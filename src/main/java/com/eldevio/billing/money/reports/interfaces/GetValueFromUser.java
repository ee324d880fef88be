/*
 * Callback that returns a user-entered string, or signals that entry was cancelled.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface GetValueFromUser {
  void setValue(String value);
  void cancelled();
}
