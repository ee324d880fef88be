/*
 * Looks up the nine child views of an inflated layout by id and wraps them, with the root
 * LinearLayout, in a plain ViewBinding that has no observers or rebind logic. inflate creates the
 * view tree and hands it to bind. bind fails fast with a NullPointerException that names the first
 * id it cannot find, so any returned binding has every field set.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityReceiptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView help;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final Button loadmore;

  @NonNull
  public final Button loadold;

  @NonNull
  public final RecyclerView receiptsRecyclerview;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvNoPermission;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityReceiptsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView help, @NonNull LinearLayout llContents, @NonNull Button loadmore,
      @NonNull Button loadold, @NonNull RecyclerView receiptsRecyclerview,
      @NonNull MaterialTextView title, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvNoPermission) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.help = help;
    this.llContents = llContents;
    this.loadmore = loadmore;
    this.loadold = loadold;
    this.receiptsRecyclerview = receiptsRecyclerview;
    this.title = title;
    this.toolbar = toolbar;
    this.tvNoPermission = tvNoPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, while a non-null parent
    // still supplies layout params. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(2131624004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: a missing view breaks out with id still holding the failed lookup's id,
    // which skips the constructor.
    missingId: {
      id = 2131427456;
      // The appbar and toolbar ids, 2131427456 and 2131429033, are the same values that
      // ActivityReceiptSettingsBindingImpl maps to slots 1 and 2.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131428072;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = 2131428298;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = 2131428326;
      Button loadmore = ViewBindings.findChildViewById(rootView, id);
      if (loadmore == null) {
        break missingId;
      }

      id = 2131428327;
      Button loadold = ViewBindings.findChildViewById(rootView, id);
      if (loadold == null) {
        break missingId;
      }

      id = 2131428729;
      RecyclerView receiptsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (receiptsRecyclerview == null) {
        break missingId;
      }

      // This id comes from R rather than a numeric literal, so the layout's title view must carry
      // that same id.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131429033;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131429135;
      MaterialTextView tvNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPermission == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReceiptsBinding((LinearLayout) rootView, appbar, help, llContents,
          loadmore, loadold, receiptsRecyclerview, title, toolbar, tvNoPermission);
    }
    // Reached only by a break, so id is the first lookup that returned null; getResourceName turns
    // it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
