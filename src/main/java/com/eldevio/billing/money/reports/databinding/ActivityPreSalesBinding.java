/*
 * Wraps an inflated layout whose root is a CoordinatorLayout and exposes its app bar, toolbar,
 * text, image and RelativeLayout views, plus an included subtree, as final fields. inflate turns
 * the layout resource into a view tree and passes the root to bind. bind looks up each required
 * child by id, wraps the included subtree in a ContentMainPreSaleBinding, and only then calls the
 * private constructor. If any view is missing, bind throws a NullPointerException that names that
 * view's resource, so a constructed binding never has a null field.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPreSalesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Built in bind from the included subtree's root view, so the views inside that subtree are
   * reached through this nested binding.
   */
  @NonNull
  public final ContentMainPreSaleBinding content;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final ImageView helpNoti;

  @NonNull
  public final ImageView ivCalendar;

  /**
   * The same object as rootView: bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged.
   */
  private ActivityPreSalesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ContentMainPreSaleBinding content,
      @NonNull RelativeLayout help, @NonNull ImageView helpNoti, @NonNull ImageView ivCalendar,
      @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout rlDate,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvDate,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.help = help;
    this.helpNoti = helpNoti;
    this.ivCalendar = ivCalendar;
    this.mainContent = mainContent;
    this.rlDate = rlDate;
    this.title = title;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater uses parent only to build layout params and returns
    // the inflated view itself. Attaching it separately afterwards means bind always gets that
    // view, never the parent.
    View root = inflater.inflate(2131623996, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreSalesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below while id still
    // holds the failing id; reaching the return means all ten lookups found their views.
    missingId: {
      id = 2131427456;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131427712;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The included root is found as a plain View and bound here, before the later lookups run.
      ContentMainPreSaleBinding binding_content = ContentMainPreSaleBinding.bind(content);

      id = 2131428072;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = 2131428073;
      ImageView helpNoti = ViewBindings.findChildViewById(rootView, id);
      if (helpNoti == null) {
        break missingId;
      }

      id = 2131428188;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants but never the root
      // itself, so the root is taken by cast; a root that is not a CoordinatorLayout throws
      // ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = 2131428771;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      // This id comes from R rather than a numeric literal; the layout must use that same id.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131429033;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131429087;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = 2131429185;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityPreSalesBinding((CoordinatorLayout) rootView, appbar, binding_content,
          help, helpNoti, ivCalendar, mainContent, rlDate, title, toolbar, tvDate, tvTotal);
    }
    // The message uses the resource name of the last id that was tried. For example, if tvDate is
    // absent, id still holds 2131429087 and that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
