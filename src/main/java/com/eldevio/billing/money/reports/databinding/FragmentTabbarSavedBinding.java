/*
 * Binds the saved-items tab layout. inflate creates R.layout.fragment_tabbar_saved, bind finds its
 * noDataFound LinearLayout and its RecyclerView, and the private constructor stores them with the
 * FrameLayout root. A missing child ends binding with a NullPointerException naming the id.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;

public final class FragmentTabbarSavedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noDataFound;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTabbarSavedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noDataFound, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataFound = noDataFound;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabbarSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbarSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tabbar_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbarSavedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // noDataFound is checked before recyclerView, so if both are absent the error names
    // noDataFound.
    missingId: {
      id = R.id.noDataFound;
      LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The passed root must be a FrameLayout; the cast runs only after both children are found.
      return new FragmentTabbarSavedBinding((FrameLayout) rootView, noDataFound, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
