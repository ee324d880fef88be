/*
 * Abstract data-binding holder for the fragment_purchase_item_management layout that exposes a
 * LinearLayout named listEmptyError and a RecyclerView. Its static inflate methods build the
 * layout through ViewDataBinding.inflateInternal with no parent, so the result is never attached
 * to a container.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

public abstract class FragmentPurchaseItemManagementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listEmptyError;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPurchaseItemManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout listEmptyError, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listEmptyError = listEmptyError;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPurchaseItemManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseItemManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null and false arguments mean no parent and no attachment, and component is passed
    // through unchanged.
    return ViewDataBinding.<FragmentPurchaseItemManagementBinding>inflateInternal(inflater, R.layout.fragment_purchase_item_management, null, false, component);
  }
}
