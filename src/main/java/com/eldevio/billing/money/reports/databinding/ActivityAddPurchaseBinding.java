/*
 * Gives the add-purchase screen typed access to its views through data binding. It also offers
 * three ways to inflate the screen. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the activity_add_purchase layout, which builds the Impl and returns it as this type. The
 * one-argument form passes through the deprecated component overload, so it has no parent and is
 * never attached.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

/**
 * Views of activity_add_purchase. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class ActivityAddPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cwAddImage;

  @NonNull
  public final CardView cwAddPurchase;

  @NonNull
  public final CardView cwCreatePurchase;

  @NonNull
  public final CardView cwDraftPurchase;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCreatePurchase;

  @NonNull
  public final TextView tvDate;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
   * 0. The views arrive in field-name order, already cast, and are stored unchanged, so a field is
   * null only if the caller passed null.
   */
  protected ActivityAddPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cwAddImage,
      CardView cwAddPurchase,
      CardView cwCreatePurchase,
      CardView cwDraftPurchase,
      EditText etNote,
      EditText etTitle,
      ImageView ivClose,
      LinearLayout llDate,
      RecyclerView recyclerView,
      TextView tvCreatePurchase,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cwAddImage = cwAddImage;
    this.cwAddPurchase = cwAddPurchase;
    this.cwCreatePurchase = cwCreatePurchase;
    this.cwDraftPurchase = cwDraftPurchase;
    this.etNote = etNote;
    this.etTitle = etTitle;
    this.ivClose = ivClose;
    this.llDate = llDate;
    this.recyclerView = recyclerView;
    this.tvCreatePurchase = tvCreatePurchase;
    this.tvDate = tvDate;
  }

  @NonNull
  public static ActivityAddPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one has been set there.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the root gets no layout params from a container, and the
    // caller must add it to a view hierarchy itself.
    return ViewDataBinding.<ActivityAddPurchaseBinding>inflateInternal(inflater, R.layout.activity_add_purchase, null, false, component);
  }

  @NonNull
  public static ActivityAddPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent given, the inflater builds layout params from it; attachToParent decides
    // whether the root is also added to that parent.
    return ViewDataBinding.<ActivityAddPurchaseBinding>inflateInternal(inflater, R.layout.activity_add_purchase, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
