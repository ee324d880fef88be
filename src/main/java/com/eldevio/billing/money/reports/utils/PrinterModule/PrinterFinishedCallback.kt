/*
 * A single suspending completion hook, so implementations may suspend.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

interface PrinterFinishedCallback {
    suspend fun onCompleted()
}
