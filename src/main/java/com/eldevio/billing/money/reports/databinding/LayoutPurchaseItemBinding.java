/*
 * Binding for R.layout.layout_purchase_item with no view fields. Each inflate overload inflates
 * the layout and passes the root to bind, which returns an empty binding; the one-argument form
 * uses no parent and does not attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class LayoutPurchaseItemBinding implements ViewBinding {
  private LayoutPurchaseItemBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static LayoutPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView afterwards handles attachToParent true and
    // throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.layout_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseItemBinding bind(@NonNull View rootView) {
    return new LayoutPurchaseItemBinding();
  }
}
