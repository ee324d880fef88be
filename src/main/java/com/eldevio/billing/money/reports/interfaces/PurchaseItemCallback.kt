/*
 * Splits short and long clicks on a PurchaseItem into two callbacks.
 */
package com.eldevio.billing.money.reports.interfaces

import com.eldevio.pos.core.models.PurchaseItem

interface PurchaseItemCallback {
    fun onItemClicked(item: PurchaseItem)
    fun onItemLongClicked(item: PurchaseItem)
}
