/*
 * A single notification that takes no arguments and returns nothing.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

interface ProgressChangedListener {
    fun progressChanged()
}
