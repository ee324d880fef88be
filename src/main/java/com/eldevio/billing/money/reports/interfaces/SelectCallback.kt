/*
 * Reports a selected value as a plain string, with no richer type.
 */
package com.eldevio.billing.money.reports.interfaces

interface SelectCallback {
    fun onSelect(value:String)
}
