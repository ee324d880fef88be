/*
 * Ties the layout for a knowledge base article in a message to typed fields: an icon, a remove
 * button and a title. bind() looks up those three children by id and throws an error naming the
 * first one missing; the root LinearLayout is reused as hcContainer. inflate() creates the tree
 * and then calls bind(), adding the root to a parent first when asked.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.messages.HcProgressIconView;

/**
 * Views of layout_hc_kb_item: a knowledge base article in a message.
 */
public final class LayoutHcKbItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up: it is the root view, so hcContainer and getRoot() are one object.
   */
  @NonNull
  public final LinearLayout hcContainer;

  @NonNull
  public final HcProgressIconView hcIcon;

  @NonNull
  public final ImageView hcRemove;

  @NonNull
  public final TextView hcTitle;

  private LayoutHcKbItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hcContainer, @NonNull HcProgressIconView hcIcon, @NonNull ImageView hcRemove, @NonNull TextView hcTitle) {
    this.rootView = rootView;
    this.hcContainer = hcContainer;
    this.hcIcon = hcIcon;
    this.hcRemove = hcRemove;
    this.hcTitle = hcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcKbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcKbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still builds layout params from the parent. Adding the
    // root by hand below keeps the binding's root as the inflated view rather than the parent that
    // inflate would otherwise return.
    View root = inflater.inflate(R.layout.layout_hc_kb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcKbItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is icon, remove, title; id holds the last id tried, which after a break is the
    // missing one.
    missingId: {
      id = R.id.hc_icon;
      HcProgressIconView hcIcon = ViewBindings.findChildViewById(rootView, id);
      if (hcIcon == null) {
        break missingId;
      }

      id = R.id.hc_remove;
      ImageView hcRemove = ViewBindings.findChildViewById(rootView, id);
      if (hcRemove == null) {
        break missingId;
      }

      id = R.id.hc_title;
      TextView hcTitle = ViewBindings.findChildViewById(rootView, id);
      if (hcTitle == null) {
        break missingId;
      }

      return new LayoutHcKbItemBinding((LinearLayout) rootView, (LinearLayout) rootView, hcIcon, hcRemove, hcTitle);
    }
    // Reported as a NullPointerException with the view's resource name; for example, a layout
    // without hc_remove reports a name ending in id/hc_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
