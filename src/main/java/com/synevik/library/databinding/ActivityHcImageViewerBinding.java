/*
 * Ties the image viewer's layout to typed fields: the back button, a background view, the photo,
 * the share button and the swipe-back layout. inflate() creates the tree from the layout resource
 * and passes it to bind(), which looks each view up beneath the root. bind() builds the binding
 * only when all five views are present. The root is a FrameLayout, returned by getRoot().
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
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout;

/**
 * Views of activity_hc_image_viewer: the image previewer's backdrop, swipe-to-close image and its
 * back and share buttons.
 */
public final class ActivityHcImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView photoView;

  /**
   * A progress-icon view, unlike backButton, which is a plain ImageView.
   */
  @NonNull
  public final HcProgressIconView shareButton;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  private ActivityHcImageViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull View backgroundView, @NonNull ImageView photoView, @NonNull HcProgressIconView shareButton, @NonNull SwipeBackLayout swipeBackLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundView = backgroundView;
    this.photoView = photoView;
    this.shareButton = shareButton;
    this.swipeBackLayout = swipeBackLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHcImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHcImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, when given, only supplies layout params; the root is
    // added to it afterwards when attachToParent is true, and bind() always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_hc_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHcImageViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error, with id still naming that lookup.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.share_button;
      HcProgressIconView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.swipe_back_layout;
      SwipeBackLayout swipeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeBackLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails the cast with
      // ClassCastException.
      return new ActivityHcImageViewerBinding((FrameLayout) rootView, backButton, backgroundView, photoView, shareButton, swipeBackLayout);
    }
    // getResourceName gives the package:id/name form; for example, a missing share button is
    // reported by its full name ending in id/share_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
