/*
 * Binding for R.layout.item_invoice_list_layout with no view fields. Both inflate overloads
 * inflate that layout and hand the root to bind, which returns a new binding; the one-argument
 * form passes no parent and does not attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemInvoiceListLayoutBinding implements ViewBinding {
  private ItemInvoiceListLayoutBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemInvoiceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and parent only lends layout parameters. addView below
    // attaches on request and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_invoice_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceListLayoutBinding bind(@NonNull View rootView) {
    return new ItemInvoiceListLayoutBinding();
  }
}
