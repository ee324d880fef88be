/*
 * Binding for R.layout.item_color_list with no view references. Each inflate overload inflates the
 * layout and passes the root to bind, which builds an empty binding; the short overload uses no
 * parent and does not attach.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldevio.billing.money.reports.R;

public final class ItemColorListBinding implements ViewBinding {
  private ItemColorListBinding() {
  }

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ItemColorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still using parent for layout
    // parameters. A true flag is handled by addView afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorListBinding bind(@NonNull View rootView) {
    return new ItemColorListBinding();
  }
}
