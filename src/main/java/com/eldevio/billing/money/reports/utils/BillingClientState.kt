/*
 * Holds the one billing client that BaseActivity reads during onCreate.
 */
package com.eldevio.billing.money.reports.utils

object BillingClientState {
    var billingClientLifecycleV3: BillingClientLifecycleV3? = null
}
