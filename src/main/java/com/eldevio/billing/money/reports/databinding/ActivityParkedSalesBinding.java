/*
 * Declares the view fields for the parked-sales layout and two factories that inflate it through
 * the data-binding library, returning a subclass instance typed as this class. The fields are set
 * once, in the constructor.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityParkedSalesBinding extends ViewDataBinding  {

  // views
  @NonNull
  public final TextView parkEmpty;
  @NonNull
  public final RecyclerView parkRecyclerView;
  @NonNull
  public final TextView parkedOrTable;

  public ActivityParkedSalesBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView parkEmpty
      , RecyclerView parkRecyclerView
      , TextView parkedOrTable
  ) {
    super(_bindingComponent, _root, _localFieldCount );
                this.parkEmpty = parkEmpty;
                this.parkRecyclerView = parkRecyclerView;
                this.parkedOrTable = parkedOrTable;
  }
  @NonNull
  public static ActivityParkedSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityParkedSalesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
      root) {
    // Passes null as the parent and false for attaching, so the returned root is detached and the
    // caller must add it to a window or view. The second argument goes to inflateInternal as the
    // binding component.
    return ((ActivityParkedSalesBinding) ViewDataBinding.inflateInternal(inflater, com.eldevio.billing.money.reports.R.layout.activity_parked_sales, null, false, root));
  }

}
