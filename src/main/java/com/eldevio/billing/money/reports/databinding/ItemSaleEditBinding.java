/*
 * Binding for R.layout.item_sale_edit with no view references. Both inflate overloads inflate that
 * layout, the short one with no parent and no attach, and bind then returns a new binding for the
 * root.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemSaleEditBinding implements ViewBinding {
  private ItemSaleEditBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemSaleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflation from attaching. A true flag is honoured by addView, which throws
    // NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_sale_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleEditBinding bind(@NonNull View rootView) {
    return new ItemSaleEditBinding();
  }
}
