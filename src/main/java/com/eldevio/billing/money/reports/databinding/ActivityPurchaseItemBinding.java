/*
 * Declares the view fields of a data-bound layout: an AppBarLayout, a Toolbar, a title TextView, a
 * close ImageView, a RecyclerView and a LinearLayout. A subclass supplies the views through the
 * constructor. Callers get an instance from the static inflate methods, which go through
 * ViewDataBinding.inflateInternal rather than calling a constructor directly.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityPurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout listEmptyError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount sizes the table that ViewDataBinding keeps for observed fields; the concrete
   * subclass passes 0.
   */
  public ActivityPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView ivClose, LinearLayout listEmptyError,
      RecyclerView recyclerView, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivClose = ivClose;
    this.listEmptyError = listEmptyError;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component from DataBindingUtil, so callers without a component of
    // their own share one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with a null parent and attachToRoot false, so the binding's root is
    // the layout's own top view.
    return ViewDataBinding.<ActivityPurchaseItemBinding>inflateInternal(inflater, 2131623999, null, false, component);
  }
}
