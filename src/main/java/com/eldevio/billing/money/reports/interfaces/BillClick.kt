/*
 * Signals a bill click through one callback that takes no arguments.
 */
package com.eldevio.billing.money.reports.interfaces

interface BillClick {
    fun onBillClick()
}
