/*
 * Callback that passes a date string to the listener when clicked.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface CashBookCallBack {
  void onClick(String date);
}
