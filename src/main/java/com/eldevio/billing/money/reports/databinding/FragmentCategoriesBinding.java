/*
 * Gives typed, non-null handles to btnAdd and recyclerView in fragment_categories, whose root is a
 * LinearLayout. Inflating goes through bind, which finds both views before building the object.
 * The first view missing ends in NullPointerException with its resource name.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_categories, looked up once by id.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
  /**
   * This comes from a cast in bind, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAdd, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this root and not the parent, and attaching happens
    // just below.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    // With neither view present, only btnAdd is reported, since the first failed lookup breaks
    // out.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached with both views found.
      return new FragmentCategoriesBinding((LinearLayout) rootView, btnAdd, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
