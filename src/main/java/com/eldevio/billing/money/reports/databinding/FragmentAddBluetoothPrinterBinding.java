/*
 * Gives typed, non-null handles to container, recycler, refresh and settings in
 * fragment_add_bluetooth_printer, with a FrameLayout root. The inflate overloads only produce the
 * view tree and pass it to bind. bind looks up each view in turn and builds the object only once
 * all four exist. Otherwise it throws NullPointerException with the missing id's resource name.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.billing.money.reports.R;

/**
 * Views of fragment_add_bluetooth_printer, looked up once by id.
 */
public final class FragmentAddBluetoothPrinterBinding implements ViewBinding {
  /**
   * This comes from a cast in bind, so the layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final ImageView settings;

  private FragmentAddBluetoothPrinterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull RecyclerView recycler, @NonNull ImageView refresh, @NonNull ImageView settings) {
    this.rootView = rootView;
    this.container = container;
    this.recycler = recycler;
    this.refresh = refresh;
    this.settings = settings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBluetoothPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBluetoothPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent, and
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_add_bluetooth_printer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBluetoothPrinterBinding bind(@NonNull View rootView) {
    // The first view not found leaves its id in id, and the message names it.
    int id;
    // Lookups run in field order, so if refresh and settings are both absent, only refresh is
    // named in the exception.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      return new FragmentAddBluetoothPrinterBinding((FrameLayout) rootView, container, recycler, refresh, settings);
    }
    // getResourceName reads the failing id from the root's resources and gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
