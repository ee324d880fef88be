/*
 * Declares typed view fields for the purchase tab layout and its static inflate entry points. Both
 * inflate overloads end in inflateInternal, which inflates R.layout.fragment_tabbar__purchase with
 * no parent and returns the binding for that tree.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.eldevio.billing.money.reports.R;

/**
 * Abstract data-binding base for R.layout.fragment_tabbar__purchase. Its fields are filled by the
 * subclass from the views that mapBindings finds.
 */
public abstract class FragmentTabbarPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton addPurchase;

  @NonNull
  public final Button btnGrid;

  @NonNull
  public final Button btnList;

  @NonNull
  public final LinearLayout listEmptyError;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llIncomeExpense;

  @NonNull
  public final FrameLayout purchaseGridFragment;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A NestedScrollView child whose id is root; it is not the tree's root, which getRoot from
   * ViewDataBinding returns.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views are
   * stored as given, with no null checks here.
   */
  public FragmentTabbarPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton addPurchase, Button btnGrid, Button btnList,
      LinearLayout listEmptyError, LinearLayout llFilter, LinearLayout llIncomeExpense,
      FrameLayout purchaseGridFragment, RecyclerView recyclerView, NestedScrollView root,
      MaterialButtonToggleGroup toggleButton, TextView tvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPurchase = addPurchase;
    this.btnGrid = btnGrid;
    this.btnList = btnList;
    this.listEmptyError = listEmptyError;
    this.llFilter = llFilter;
    this.llIncomeExpense = llIncomeExpense;
    this.purchaseGridFragment = purchaseGridFragment;
    this.recyclerView = recyclerView;
    this.root = root;
    this.toggleButton = toggleButton;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public static FragmentTabbarPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabbarPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root has no layout params from a container
    // and must be added by the caller.
    return ViewDataBinding.<FragmentTabbarPurchaseBinding>inflateInternal(inflater, R.layout.fragment_tabbar__purchase, null, false, component);
  }
}
