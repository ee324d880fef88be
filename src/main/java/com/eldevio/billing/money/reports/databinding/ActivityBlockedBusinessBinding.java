/*
 * Gives view-binding access to the blocked-business screen's LinearLayout root and its two
 * buttons. Both inflate forms end in bind. bind looks up each view by id in a fixed order and
 * builds the binding only when all are found; otherwise it throws and names the first missing id.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_blocked_business, looked up once by id.
 */
public final class ActivityBlockedBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSwitchBusiness;

  @NonNull
  public final MaterialButton help;

  private ActivityBlockedBusinessBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSwitchBusiness, @NonNull MaterialButton help) {
    this.rootView = rootView;
    this.btnSwitchBusiness = btnSwitchBusiness;
    this.help = help;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater returns the parent, and
    // bind must run on the layout's own root.
    View root = inflater.inflate(R.layout.activity_blocked_business, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedBusinessBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    missingId: {
      id = R.id.btnSwitchBusiness;
      MaterialButton btnSwitchBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBusiness == null) {
        break missingId;
      }

      id = R.id.help;
      MaterialButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityBlockedBusinessBinding((LinearLayout) rootView, btnSwitchBusiness, help);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
