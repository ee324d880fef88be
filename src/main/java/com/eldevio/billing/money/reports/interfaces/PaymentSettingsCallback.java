/*
 * Callback that reports a clicked value or a change of default payment.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface PaymentSettingsCallback {
  void onClicked(String value);
  void defaultPaymentChanged();
}
