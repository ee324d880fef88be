/*
 * Binding for R.layout.item_dates that carries no view fields. Each inflate overload inflates the
 * layout, the one-argument form with no parent and no attach, and bind then builds an empty
 * binding for the root.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemDatesBinding implements ViewBinding {
  private ItemDatesBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only. The view is added by addView afterwards, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatesBinding bind(@NonNull View rootView) {
    return new ItemDatesBinding();
  }
}
