/*
 * Final holder of one root View: the private constructor sets it, getRoot returns it, and no other
 * state exists here.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PurchaseitemListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PurchaseitemListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
