package com.eldevio.billing.money.reports.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so binding this type looks up no child views.
 */
public final class AddPurchaseBinding implements ViewBinding {

}
