/*
 * Carries a single final root view; since the constructor is private, instances can be created
 * only inside this class, and getRoot returns that view.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomsheetViewSelectBusinessTypeOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BottomsheetViewSelectBusinessTypeOtherBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
