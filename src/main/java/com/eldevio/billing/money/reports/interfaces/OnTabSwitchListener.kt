/*
 * Asks the implementer to switch to the tab at a position.
 */
package com.eldevio.billing.money.reports.interfaces

interface OnTabSwitchListener {
    fun switchTab(position: Int)
}
