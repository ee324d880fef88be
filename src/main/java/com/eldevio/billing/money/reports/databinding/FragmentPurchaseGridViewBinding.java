/*
 * Abstract data-binding holder that exposes two views, a RecyclerView and a LinearLayout named
 * root. Subclasses supply both through the constructor, which passes its remaining arguments to
 * ViewDataBinding.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPurchaseGridViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPurchaseGridViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    // root is declared below the constructor, but because it is final it still has to be assigned
    // here.
    this.root = root;
  }

  @NonNull
  public final LinearLayout root;
}
