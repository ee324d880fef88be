/*
 * A ViewBinding implementation that holds no views and keeps no state.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SortOptionsBinding implements ViewBinding {



  public SortOptionsBinding() {

  }

  @Override
  public View getRoot() {
    return null;
  }
}
