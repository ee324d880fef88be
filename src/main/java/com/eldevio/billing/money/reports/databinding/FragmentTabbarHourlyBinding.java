/*
 * Holds only the root View of a layout, with no typed child fields; the private constructor stores
 * it and getRoot returns it.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTabbarHourlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentTabbarHourlyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
