/*
 * Abstract data-binding class for a sale-item row layout that exposes thirteen of the row's views
 * as final fields. The fields are set once in the constructor and are never reassigned. The
 * inflate methods inflate the row through ViewDataBinding.inflateInternal and return the binding
 * as this type, so callers reach the views through the fields without calling findViewById.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SaleItemListBinding extends ViewDataBinding {
  @NonNull
  public final TextView baseAmount;

  @NonNull
  public final RelativeLayout basePriceLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout countUnit;

  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final TextView discountName;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView includeTax;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView modifierRecyclerView;

  /**
   * Holds the layout's top view; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Each view argument is copied into the field of the same name, so a caller must pass them in
   * exactly this order. The first three arguments go straight to ViewDataBinding.
   */
  public SaleItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView baseAmount, RelativeLayout basePriceLayout, TextView count, LinearLayout countUnit,
      RelativeLayout discountLayout, TextView discountName, TextView discountPrice,
      TextView includeTax, LinearLayout ll, RecyclerView modifierRecyclerView,
      RelativeLayout root, TextView title, TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseAmount = baseAmount;
    this.basePriceLayout = basePriceLayout;
    this.count = count;
    this.countUnit = countUnit;
    this.discountLayout = discountLayout;
    this.discountName = discountName;
    this.discountPrice = discountPrice;
    this.includeTax = includeTax;
    this.ll = ll;
    this.modifierRecyclerView = modifierRecyclerView;
    this.root = root;
    this.title = title;
    this.unit = unit;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static SaleItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SaleItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root, and with a null root no parent
    // layout params apply. The result is cast to this binding type.
    return ViewDataBinding.<SaleItemListBinding>inflateInternal(inflater, 2131624360, root, attachToRoot, component);
  }
}
