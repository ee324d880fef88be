package com.eldevio.billing.money.reports.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so it can be handled through that interface.
 */
public final class PaymentSortOptionsBinding implements ViewBinding {
  }
