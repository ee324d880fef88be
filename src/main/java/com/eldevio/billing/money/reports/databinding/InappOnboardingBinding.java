/*
 * Holds a single root View and no typed children; the private constructor stores it and getRoot
 * gives back that view.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InappOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private InappOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
