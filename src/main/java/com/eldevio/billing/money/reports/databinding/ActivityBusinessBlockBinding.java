/*
 * Gives the business-block screen typed access to its text view and four buttons through data
 * binding. Every inflate overload hands the activity_business_block layout to
 * ViewDataBinding.inflateInternal, which builds the Impl. The overloads differ only in the parent,
 * the attach flag and which binding component they pass.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_business_block. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class ActivityBusinessBlockBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buyApp;

  @NonNull
  public final MaterialButton closeApp;

  @NonNull
  public final MaterialButton help;

  @NonNull
  public final MaterialButton switchBusiness;

  @NonNull
  public final TextView text;

  /**
   * The Impl passes 0 observable fields and the five views in field-name order. Each is stored as
   * given.
   */
  protected ActivityBusinessBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buyApp,
      MaterialButton closeApp,
      MaterialButton help,
      MaterialButton switchBusiness,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyApp = buyApp;
    this.closeApp = closeApp;
    this.help = help;
    this.switchBusiness = switchBusiness;
    this.text = text;
  }

  @NonNull
  public static ActivityBusinessBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with the default component, inflating with no parent
    // and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // component is kept with the binding for binding adapters. The layout has no expressions, so
    // it is not consulted here.
    return ViewDataBinding.<ActivityBusinessBlockBinding>inflateInternal(inflater, R.layout.activity_business_block, null, false, component);
  }

  @NonNull
  public static ActivityBusinessBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent supplies layout params; attachToParent decides whether the root is also
    // added to it.
    return ViewDataBinding.<ActivityBusinessBlockBinding>inflateInternal(inflater, R.layout.activity_business_block, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
