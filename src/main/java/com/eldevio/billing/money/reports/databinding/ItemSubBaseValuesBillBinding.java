/*
 * Binding for R.layout.item_sub_base_values_bill with no child view fields. Each inflate overload
 * inflates the layout and passes the root to bind, which returns an empty binding; the
 * one-argument form uses no parent and does not attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemSubBaseValuesBillBinding implements ViewBinding {
  private ItemSubBaseValuesBillBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemSubBaseValuesBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubBaseValuesBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only lends layout parameters. addView below
    // attaches when asked and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_sub_base_values_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubBaseValuesBillBinding bind(@NonNull View rootView) {
    return new ItemSubBaseValuesBillBinding();
  }
}
