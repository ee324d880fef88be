/*
 * Callbacks a parked-sales list uses to report a sale being picked or deleted.
 */
package com.eldevio.billing.money.reports.adapters

import com.eldevio.pos.core.models.Sale

interface ParkedSaleSelectedListener {
    fun onSelected(sale: Sale)
    fun onParkedSaleDeleted(sale: Sale)
}
