/*
 * Binding for R.layout.list_item_printer_home that carries no view references. Both inflate
 * overloads inflate the layout, the short one with no parent and no attach, and bind then returns
 * a new binding for the root.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ListItemPrinterHomeBinding implements ViewBinding {
  private ListItemPrinterHomeBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ListItemPrinterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrinterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and parent only lends layout parameters. The view is added by
    // addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.list_item_printer_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrinterHomeBinding bind(@NonNull View rootView) {
    return new ListItemPrinterHomeBinding();
  }
}
