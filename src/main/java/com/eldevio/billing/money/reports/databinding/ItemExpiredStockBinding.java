package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

/**
 * The root CardView appears twice, as rootView behind getRoot and as the public root field; both
 * are the same object.
 */
public final class ItemExpiredStockBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView root;

  @NonNull
  public final MaterialTextView tvExpiryDate;

  @NonNull
  public final MaterialTextView tvName;

  private ItemExpiredStockBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull MaterialTextView tvExpiryDate, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.root = root;
    this.tvExpiryDate = tvExpiryDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpiredStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624166, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpiredStockBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a non-CardView root fails with ClassCastException, not
    // with the missing-view error.
    CardView root = (CardView) rootView;

    int id;
    // Lookups run in order; the first null leaves id at that view's ID for the exception message.
    missingId: {
      id = 2131429102;
      MaterialTextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = 2131429133;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemExpiredStockBinding((CardView) rootView, root, tvExpiryDate, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
