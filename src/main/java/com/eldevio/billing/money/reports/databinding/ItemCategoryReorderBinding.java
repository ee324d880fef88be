/*
 * Gives typed access to four views of a layout whose root is a RelativeLayout. inflate creates the
 * tree and always passes it to bind, which looks up each child by id in a fixed order and builds
 * the binding only after all four are found. The first id that cannot be found stops the search
 * and is reported by resource name in a NullPointerException, so no partly filled binding is ever
 * returned.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemCategoryReorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView cwColor;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final MaterialTextView title;

  private ItemCategoryReorderBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull CardView cwColor, @NonNull ImageView delete, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.card = card;
    this.cwColor = cwColor;
    this.delete = delete;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(2131624158, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryReorderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break names the absent view. For example, with
    // card and cwColor found but delete missing, id keeps the third value for the message.
    missingId: {
      id = 2131427621;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131427779;
      CardView cwColor = ViewBindings.findChildViewById(rootView, id);
      if (cwColor == null) {
        break missingId;
      }

      id = 2131427819;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCategoryReorderBinding((RelativeLayout) rootView, card, cwColor, delete,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
