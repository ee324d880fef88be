package com.eldevio.billing.money.reports.databinding;

import androidx.viewbinding.ViewBinding;

public final class CustomAlertButtonsBinding implements ViewBinding {

}
