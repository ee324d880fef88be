/*
 * Abstract data-binding holder for fragment_inventory_management, exposing checkBoxExpiry,
 * inventoryItemsRecyclerview, rlAddItem and rlSort, all set once in the constructor. The three
 * inflate overloads route through ViewDataBinding.inflateInternal with this layout id.
 * inflateInternal instantiates the concrete binding registered for that layout, so instances come
 * from inflate.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

/**
 * Views of fragment_inventory_management. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class FragmentInventoryManagementBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxExpiry;

  @NonNull
  public final RecyclerView inventoryItemsRecyclerview;

  @NonNull
  public final RelativeLayout rlAddItem;

  @NonNull
  public final RelativeLayout rlSort;

  /**
   * _localFieldCount is the count of observable local fields the binding tracks, and the Impl
   * passes 0.
   */
  protected FragmentInventoryManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxExpiry,
      RecyclerView inventoryItemsRecyclerview,
      RelativeLayout rlAddItem,
      RelativeLayout rlSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxExpiry = checkBoxExpiry;
    this.inventoryItemsRecyclerview = inventoryItemsRecyclerview;
    this.rlAddItem = rlAddItem;
    this.rlSort = rlSort;
  }

  @NonNull
  public static FragmentInventoryManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInventoryManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attachToParent is false, so the result is never attached.
    return ViewDataBinding.<FragmentInventoryManagementBinding>inflateInternal(inflater, R.layout.fragment_inventory_management, null, false, component);
  }

  @NonNull
  public static FragmentInventoryManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Forwards attachToParent as given, together with the default component.
    return ViewDataBinding.<FragmentInventoryManagementBinding>inflateInternal(inflater, R.layout.fragment_inventory_management, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
