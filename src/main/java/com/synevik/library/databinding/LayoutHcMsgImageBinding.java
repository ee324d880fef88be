/*
 * Ties the message image layout to typed fields: the image and a progress icon view. inflate()
 * creates the tree from the layout resource, adds it to a parent when asked, and calls bind().
 * bind() requires both views and throws an error naming the first one it cannot find.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.messages.HcProgressIconView;

/**
 * Views of layout_hc_msg_image: an image in a message and its upload progress.
 */
public final class LayoutHcMsgImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind(), by hc_icon_container.
   */
  @NonNull
  public final HcProgressIconView hcIconContainer;

  @NonNull
  public final ImageView hcImage;

  private LayoutHcMsgImageBinding(@NonNull FrameLayout rootView, @NonNull HcProgressIconView hcIconContainer, @NonNull ImageView hcImage) {
    this.rootView = rootView;
    this.hcIconContainer = hcIconContainer;
    this.hcImage = hcImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHcMsgImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHcMsgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens below, so bind() gets the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_hc_msg_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHcMsgImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If hc_icon_container is missing, the image is never looked up and the error names
    // hc_icon_container.
    missingId: {
      id = R.id.hc_icon_container;
      HcProgressIconView hcIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (hcIconContainer == null) {
        break missingId;
      }

      id = R.id.hc_image;
      ImageView hcImage = ViewBindings.findChildViewById(rootView, id);
      if (hcImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type throws
      // ClassCastException.
      return new LayoutHcMsgImageBinding((FrameLayout) rootView, hcIconContainer, hcImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
