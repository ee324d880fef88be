/*
 * Abstract data-binding base that stores three views, two TextViews and a RelativeLayout. A
 * subclass constructor passes them in along with the component, root and local field count that
 * ViewDataBinding needs.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInvoiceChargersBinding extends ViewDataBinding {
  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout taxLayout;

  @NonNull
  public final TextView text;

  public ItemInvoiceChargersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView price, RelativeLayout taxLayout, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.taxLayout = taxLayout;
    this.text = text;
  }
}
