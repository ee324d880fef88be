/*
 * Implements ViewBinding with no view fields, and getRoot throws UnsupportedOperationException on
 * every call.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentReportsBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
