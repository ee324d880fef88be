/*
 * Callback handed Play Billing flow parameters, which may be null.
 */
package com.eldevio.pos.core.callbacks

import com.android.billingclient.api.BillingFlowParams

interface Subv2Listner {
    fun callBilling(billingFlowParams: BillingFlowParams?)
}
