/*
 * Stores only a root View, with no typed children; the private constructor sets the field and
 * getRoot returns that view.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTabbarMonthlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentTabbarMonthlyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
