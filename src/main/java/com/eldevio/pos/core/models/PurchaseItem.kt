/*
 * A single purchase line holding ordered, pending and received quantities, cost and amount as Long
 * values.
 */
package com.eldevio.pos.core.models

class PurchaseItem : Cloneable {
    var id: String = ""
    var purchaseItemId: String? = null

    var inventoryItemId: String? = null
    var name: String? = null

    var quantityMillis = 0L
    var pendingQtyMillis = 0L
    var receivedQtyMillis = 0L
    var costPriceMillis = 0L
    var amountMillis = 0L

    var isCancelled = false

    public override fun clone(): PurchaseItem {
        return super.clone() as PurchaseItem
    }

    /**
     * True only when the received quantity equals the ordered quantity and nothing is pending, for
     * example 5000, 5000 and 0; isCancelled is not checked.
     */
    fun checkIsFulfilled(): Boolean = quantityMillis == receivedQtyMillis && pendingQtyMillis == 0L
}
