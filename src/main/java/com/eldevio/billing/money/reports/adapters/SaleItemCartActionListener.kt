/*
 * Callback interface reporting a clicked item position to its listener.
 */
package com.eldevio.billing.money.reports.adapters

interface SaleItemCartActionListener {
    fun onItemClicked(position: Int)
}
