/*
 * Holds the root view of a layout and returns it from getRoot; the private constructor takes that
 * view and stores it unchanged.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMorePaymentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityMorePaymentsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
