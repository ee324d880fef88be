/*
 * Single no-argument callback, done, called once some step has finished.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface Delay {
  void done();
}
