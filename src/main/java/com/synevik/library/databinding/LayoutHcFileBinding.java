/*
 * Ties the file layout to typed fields for the icon, the file name and the file size. inflate()
 * creates the tree, and bind() finds each child by id, throwing on the first one missing. The root
 * LinearLayout plays two roles: getRoot() returns it, and hcContainer points at the same object.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.messages.HcProgressIconView;

/**
 * Views of layout_hc_file: a file in a message, its icon, name and size.
 */
public final class LayoutHcFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, so changes made through it show on getRoot() too; bind() does not
   * look it up.
   */
  @NonNull
  public final LinearLayout hcContainer;

  @NonNull
  public final TextView hcFileName;

  @NonNull
  public final TextView hcFileSize;

  @NonNull
  public final HcProgressIconView hcIcon;

  private LayoutHcFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hcContainer, @NonNull TextView hcFileName, @NonNull TextView hcFileSize, @NonNull HcProgressIconView hcIcon) {
    this.rootView = rootView;
    this.hcContainer = hcContainer;
    this.hcFileName = hcFileName;
    this.hcFileSize = hcFileSize;
    this.hcIcon = hcIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a parent only supplies layout params; when attachToParent is
    // true the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.layout_hc_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order name, size, icon; the first null breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.hc_file_name;
      TextView hcFileName = ViewBindings.findChildViewById(rootView, id);
      if (hcFileName == null) {
        break missingId;
      }

      id = R.id.hc_file_size;
      TextView hcFileSize = ViewBindings.findChildViewById(rootView, id);
      if (hcFileSize == null) {
        break missingId;
      }

      id = R.id.hc_icon;
      HcProgressIconView hcIcon = ViewBindings.findChildViewById(rootView, id);
      if (hcIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as hcContainer; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new LayoutHcFileBinding((LinearLayout) rootView, (LinearLayout) rootView, hcFileName, hcFileSize, hcIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
