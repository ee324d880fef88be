/*
 * Declares the typed view fields of a data-binding layout and the inflate entry points that
 * produce it. The class is abstract, so inflate relies on ViewDataBinding.inflateInternal to build
 * the concrete binding for R.layout.custom_charge_tax, whose views reach these fields through the
 * public constructor.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eldevio.billing.money.reports.R;

public abstract class CustomChargeTaxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText input1;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Receives views already located by the caller and stores them without null checks, so the
   * NonNull annotations hold only if the caller passes found views.
   */
  public CustomChargeTaxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, CheckBox checkbox, EditText input1, TextInputLayout inputLayout1,
      RelativeLayout rl1, AppCompatButton save, TextView title, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.checkbox = checkbox;
    this.input1 = input1;
    this.inputLayout1 = inputLayout1;
    this.rl1 = rl1;
    this.save = save;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CustomChargeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component from DataBindingUtil, which is null unless one
    // has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomChargeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument fixes the generic result to CustomChargeTaxBinding, so the
    // returned binding needs no cast.
    return ViewDataBinding.<CustomChargeTaxBinding>inflateInternal(inflater, R.layout.custom_charge_tax, parent, attachToParent, component);
  }
}
