/*
 * Satisfies the ViewBinding interface with no fields or factory methods; every call to getRoot
 * throws UnsupportedOperationException.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrinterHomeBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
