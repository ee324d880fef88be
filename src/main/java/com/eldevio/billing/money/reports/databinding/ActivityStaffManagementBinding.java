/*
 * Exposes the staff-management screen's views as eight final, non-null fields on a
 * ViewDataBinding. A concrete subclass finds the views in the inflated hierarchy and passes them
 * to the constructor. The static inflate methods create an instance through the data binding
 * library, and callers then read the fields directly instead of looking views up by id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityStaffManagementBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView help;

  @NonNull
  public final LinearLayout listEmptyError;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * super runs first and records the root and the local field count. Each view is then stored
   * exactly as passed, and because the fields are final they stay fixed for the binding's
   * lifetime.
   */
  public ActivityStaffManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FloatingActionButton fabAdd, ImageView help, LinearLayout listEmptyError,
      CoordinatorLayout mainContent, RecyclerView recyclerView, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.fabAdd = fabAdd;
    this.help = help;
    this.listEmptyError = listEmptyError;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStaffManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStaffManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so the returned root is not attached to any
    // view group until the caller places it.
    return ViewDataBinding.<ActivityStaffManagementBinding>inflateInternal(inflater, 2131624008, null, false, component);
  }
}
