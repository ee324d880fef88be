/*
 * Binding for R.layout.item_reports_category that exposes no views. Each inflate overload inflates
 * the layout and passes the root to bind, which builds an empty binding; the one-argument form
 * supplies no parent and does not attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemReportsCategoryBinding implements ViewBinding {
  private ItemReportsCategoryBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemReportsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, while parent still shapes the layout parameters. addView
    // afterwards attaches when the flag is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reports_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportsCategoryBinding bind(@NonNull View rootView) {
    return new ItemReportsCategoryBinding();
  }
}
