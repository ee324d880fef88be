/*
 * Single no-argument callback, onDelete, called to signal a deletion.
 */
package com.eldevio.billing.money.reports.interfaces;

public interface CreateCategoryCallback {
  void onDelete();
}
