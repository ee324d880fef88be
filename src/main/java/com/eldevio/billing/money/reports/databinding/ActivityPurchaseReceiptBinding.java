/*
 * Declares the view fields of a data-bound layout: a Toolbar, three ImageViews, seven TextViews, a
 * RecyclerView, a NestedScrollView, two LinearLayouts and two AppCompatButtons. A subclass
 * supplies every view through the constructor. The static inflate methods obtain an instance
 * through ViewDataBinding.inflateInternal, passing this layout's resource id and an optional
 * binding component. Callers therefore use inflate rather than a constructor.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPurchaseReceiptBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCreatePurchase;

  @NonNull
  public final AppCompatButton btnEditPurchase;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView catName;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imEdit;

  @NonNull
  public final ImageView imShare;

  @NonNull
  public final LinearLayout linearlayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvNotesLabel;

  @NonNull
  public final TextView tvReceiptNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * The seventeen views are stored in the order given. A subclass must pass them in exactly this
   * order, because many share a type (seven TextViews, three ImageViews), so swapped arguments
   * would still compile and bind the wrong views.
   */
  public ActivityPurchaseReceiptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCreatePurchase, AppCompatButton btnEditPurchase,
      LinearLayout btnLayout, TextView catName, ImageView imClose, ImageView imEdit,
      ImageView imShare, LinearLayout linearlayout, RecyclerView recyclerView,
      NestedScrollView scrollView, Toolbar toolbar, TextView tvDate, TextView tvNotes,
      TextView tvNotesLabel, TextView tvReceiptNo, TextView tvTitle, TextView tvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePurchase = btnCreatePurchase;
    this.btnEditPurchase = btnEditPurchase;
    this.btnLayout = btnLayout;
    this.catName = catName;
    this.imClose = imClose;
    this.imEdit = imEdit;
    this.imShare = imShare;
    this.linearlayout = linearlayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvNotes = tvNotes;
    this.tvNotesLabel = tvNotesLabel;
    this.tvReceiptNo = tvReceiptNo;
    this.tvTitle = tvTitle;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public static ActivityPurchaseReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app-wide default component from DataBindingUtil, so callers without their
    // own component share one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPurchaseReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and attachToRoot false make the binding's root the layout's own top view,
    // with no container layout params.
    return ViewDataBinding.<ActivityPurchaseReceiptBinding>inflateInternal(inflater, 2131624000, null, false, component);
  }
}
