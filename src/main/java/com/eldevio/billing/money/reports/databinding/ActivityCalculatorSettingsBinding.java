/*
 * Gives the calculator-settings screen typed access to its back icon, two switches and a radio
 * group with two buttons through data binding. The three inflate overloads all reach
 * ViewDataBinding.inflateInternal with activity_calculator_settings. The generated Impl then maps
 * the views and calls the protected constructor with them.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldevio.billing.money.reports.R;

/**
 * Views of activity_calculator_settings. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class ActivityCalculatorSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final SwitchCompat breakDownSwitch;

  @NonNull
  public final RadioButton btnPricexQty;

  @NonNull
  public final RadioButton btnQtyxPrice;

  @NonNull
  public final SwitchCompat enterAmountCollected;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The Impl passes 0 observable fields. The six views come in field-name order, so the argument
   * order does not follow their order in the layout.
   */
  protected ActivityCalculatorSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      SwitchCompat breakDownSwitch,
      RadioButton btnPricexQty,
      RadioButton btnQtyxPrice,
      SwitchCompat enterAmountCollected,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.breakDownSwitch = breakDownSwitch;
    this.btnPricexQty = btnPricexQty;
    this.btnQtyxPrice = btnQtyxPrice;
    this.enterAmountCollected = enterAmountCollected;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static ActivityCalculatorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the root has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalculatorSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the caller gets an unattached root with no layout params from a
    // container.
    return ViewDataBinding.<ActivityCalculatorSettingsBinding>inflateInternal(inflater, R.layout.activity_calculator_settings, null, false, component);
  }

  @NonNull
  public static ActivityCalculatorSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true adds the root to parent, which must then be non-null; false only borrows
    // parent for layout params.
    return ViewDataBinding.<ActivityCalculatorSettingsBinding>inflateInternal(inflater, R.layout.activity_calculator_settings, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
