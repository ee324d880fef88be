/*
 * Declares an empty ViewBinding that holds no views and whose getRoot always returns null.
 */
package com.eldevio.billing.money.reports.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityReportsCategoryBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
