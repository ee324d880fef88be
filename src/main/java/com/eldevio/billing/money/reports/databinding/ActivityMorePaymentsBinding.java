package com.eldevio.billing.money.reports.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields and no inflate methods.
 */
public final class ActivityMorePaymentsBinding implements ViewBinding {

}
