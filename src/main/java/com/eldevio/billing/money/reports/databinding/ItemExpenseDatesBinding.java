/*
 * Binding for R.layout.item_expense_dates that exposes no child views. inflate builds the tree,
 * adds it to parent on request and passes it to bind, which creates the binding; the one-argument
 * overload uses a null parent and false.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemExpenseDatesBinding implements ViewBinding {
  private ItemExpenseDatesBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemExpenseDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation. Attaching happens through
    // addView below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_expense_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseDatesBinding bind(@NonNull View rootView) {
    return new ItemExpenseDatesBinding();
  }
}
