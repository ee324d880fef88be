/*
 * Abstract data-binding base that keeps twelve views: two buttons, three RelativeLayouts, three
 * TextViews, a RecyclerView, a relative-time text view and two plain Views. inflate passes the
 * layout to ViewDataBinding.inflateInternal with the default component. The binding that call
 * returns is cast to this type.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

public abstract class ItemParkedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton add;

  @NonNull
  public final AppCompatButton delete;

  @NonNull
  public final RelativeLayout lvChildView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout others;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeTimeTextView time;

  @NonNull
  public final RelativeLayout titles;

  @NonNull
  public final TextView total;

  @NonNull
  public final View v1;

  @NonNull
  public final View view;

  public ItemParkedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton add, AppCompatButton delete, RelativeLayout lvChildView, TextView name,
      TextView number, RelativeLayout others, RecyclerView recycleView, RelativeTimeTextView time,
      RelativeLayout titles, TextView total, View v1, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.delete = delete;
    this.lvChildView = lvChildView;
    this.name = name;
    this.number = number;
    this.others = others;
    this.recycleView = recycleView;
    this.time = time;
    this.titles = titles;
    this.total = total;
    this.v1 = v1;
    this.view = view;
  }

  @NonNull
  public static ItemParkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the overload below, using DataBindingUtil's default component as the binding
    // component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemParkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Unlike the ViewBinding classes above, attachToParent goes straight to the data-binding
    // inflater, so any attaching happens during inflation. The cast throws ClassCastException if
    // the binding returned for this layout is not an ItemParkedBinding.
    return (ItemParkedBinding) ViewDataBinding.inflateInternal(inflater, 2131624194, parent,
        attachToParent, component);
  }
}
