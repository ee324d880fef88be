/*
 * Reports the selected payment mode as a single string value.
 */
package com.eldevio.billing.money.reports.interfaces

interface PaymentModeCallBack {
    fun onSelect(mode:String)
}
