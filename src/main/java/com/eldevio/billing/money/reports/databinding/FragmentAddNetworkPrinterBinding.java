/*
 * Gives typed, non-null handles to container, done and networkPrinterIp in
 * fragment_add_network_printer, whose root is a FrameLayout. inflate builds the tree and hands it
 * to bind, and bind can also wrap a tree made elsewhere. All three lookups must succeed before the
 * constructor runs. The first failure throws NullPointerException naming that id.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;

/**
 * Views of fragment_add_network_printer, looked up once by id.
 */
public final class FragmentAddNetworkPrinterBinding implements ViewBinding {
  /**
   * This is set from the cast in bind, so the layout root must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button done;

  @NonNull
  public final EditText networkPrinterIp;

  private FragmentAddNetworkPrinterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull Button done, @NonNull EditText networkPrinterIp) {
    this.rootView = rootView;
    this.container = container;
    this.done = done;
    this.networkPrinterIp = networkPrinterIp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNetworkPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNetworkPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, not this root.
    View root = inflater.inflate(R.layout.fragment_add_network_printer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNetworkPrinterBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    // Example: a tree with container and done but no networkPrinterIp breaks at the third check,
    // with id holding R.id.networkPrinterIp.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.networkPrinterIp;
      EditText networkPrinterIp = ViewBindings.findChildViewById(rootView, id);
      if (networkPrinterIp == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new FragmentAddNetworkPrinterBinding((FrameLayout) rootView, container, done, networkPrinterIp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
