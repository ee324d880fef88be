/*
 * Ties the chat screen's layout to typed fields: inflate() builds the view tree and bind() finds
 * the toolbar, tab row, bottom outline and branding view inside it. bind() checks each required id
 * in turn, and the private constructor runs only after all are found, so every public field is
 * non-null on any instance. getRoot() returns the LinearLayout at the top of the layout.
 */
package com.synevik.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.synevik.library.R;
import com.synevik.library.utils.views.branding.HcBrandingView;
import com.synevik.library.utils.views.toolbar.HcToolbarView;

/**
 * Views of activity_hc_chat: the chat screen's toolbar, chat/knowledge base tabs, outline and branding.
 */
public final class ActivityHcChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomOutline;

  @NonNull
  public final HcBrandingView brandingView;

  @NonNull
  public final LinearLayout navigationChatKb;

  @NonNull
  public final HcToolbarView toolbar;

  private ActivityHcChatBinding(@NonNull LinearLayout rootView, @NonNull View bottomOutline, @NonNull HcBrandingView brandingView, @NonNull LinearLayout navigationChatKb, @NonNull HcToolbarView toolbar) {
    this.rootView = rootView;
    this.bottomOutline = bottomOutline;
    this.brandingView = brandingView;
    this.navigationChatKb = navigationChatKb;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHcChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent still supplies the root's layout params;
    // the root is added by hand below only when asked.
    View root = inflater.inflate(R.layout.activity_hc_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHcChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so when a view is missing the break leaves id holding that view's
    // id for the message below.
    missingId: {
      id = R.id.bottom_outline;
      View bottomOutline = ViewBindings.findChildViewById(rootView, id);
      if (bottomOutline == null) {
        break missingId;
      }

      id = R.id.branding_view;
      HcBrandingView brandingView = ViewBindings.findChildViewById(rootView, id);
      if (brandingView == null) {
        break missingId;
      }

      id = R.id.navigation_chat_kb;
      LinearLayout navigationChatKb = ViewBindings.findChildViewById(rootView, id);
      if (navigationChatKb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      HcToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new ActivityHcChatBinding((LinearLayout) rootView, bottomOutline, brandingView, navigationChatKb, toolbar);
    }
    // Only the first missing id in lookup order is reported; for example, a layout without the
    // toolbar gives a message ending in its full resource name, package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
