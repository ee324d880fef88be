/*
 * Abstract data-binding holder for fragment_add_e_s_c_p_o_s_printers, whose four view fields are
 * fixed at construction. Every inflate overload passes the layout id to
 * ViewDataBinding.inflateInternal, which creates the concrete binding registered for that layout.
 * Callers therefore get instances from inflate, not from a constructor.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;

/**
 * Views of fragment_add_e_s_c_p_o_s_printers. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class FragmentAddESCPOSPrintersBinding extends ViewDataBinding {
  @NonNull
  public final CardView bluetooth;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView network;

  @NonNull
  public final CardView usb;

  /**
   * _localFieldCount is how many observable local fields the binding tracks, and the Impl passes
   * 0.
   */
  protected FragmentAddESCPOSPrintersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bluetooth,
      LinearLayout container,
      CardView network,
      CardView usb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetooth = bluetooth;
    this.container = container;
    this.network = network;
    this.usb = usb;
  }

  @NonNull
  public static FragmentAddESCPOSPrintersBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was set through DataBindingUtil, or null if none was.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddESCPOSPrintersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload never attaches, because parent is null and attachToParent is false.
    return ViewDataBinding.<FragmentAddESCPOSPrintersBinding>inflateInternal(inflater, R.layout.fragment_add_e_s_c_p_o_s_printers, null, false, component);
  }

  @NonNull
  public static FragmentAddESCPOSPrintersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forwarded unchanged together with the default component.
    return ViewDataBinding.<FragmentAddESCPOSPrintersBinding>inflateInternal(inflater, R.layout.fragment_add_e_s_c_p_o_s_printers, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
