/*
 * Gives the edit-item screen typed access through data binding to its header, title, close icon, a
 * scroll view with a list, and the add and save buttons. The three inflate overloads end in
 * ViewDataBinding.inflateInternal with activity_edit_item. That call builds the concrete binding,
 * which passes the views it found to the protected constructor.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;

/**
 * Views of activity_edit_item. The Impl subclass finds the views and passes them in, by position.
 */
public abstract class ActivityEditItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton rlAddItem;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is how many observable fields the binding tracks. The seven views come in
   * field-name order and are stored as given.
   */
  protected ActivityEditItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSave,
      ImageView ivClose,
      RecyclerView recyclerView,
      AppCompatButton rlAddItem,
      RelativeLayout rlHeader,
      NestedScrollView scrollView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.rlAddItem = rlAddItem;
    this.rlHeader = rlHeader;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, so the root has no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the caller must place the returned root in a view hierarchy
    // itself.
    return ViewDataBinding.<ActivityEditItemBinding>inflateInternal(inflater, R.layout.activity_edit_item, null, false, component);
  }

  @NonNull
  public static ActivityEditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent supplies layout params; attachToParent decides whether the root is also
    // added to it.
    return ViewDataBinding.<ActivityEditItemBinding>inflateInternal(inflater, R.layout.activity_edit_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
