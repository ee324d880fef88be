/*
 * Quantity of one item variant on a sale, with a price and title that default to null.
 */
package com.eldevio.pos.core.models

class ItemSaleEntry {
    var itemId: String = ""
    var variantId: String = ""
    var quantity: Double = 0.0
    var price: Double? = null
    var title: String? = null

}
