/*
 * One percentage rate on a `SaleItem`; when `isIncludedInPrice` is true, `updateSubTotals` divides
 * it out of the item's prices.
 */
package com.eldevio.pos.core.models

class SaleItemTax : Cloneable {
    var id: String = ""
    var saleItemId: String = ""
    var name: String = ""
    var taxType: String = "tax"
    var amount: Double = 0.0
    var value: Double = 0.0
    var isIncludedInPrice: Boolean = false
    var taxableAmount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItemTax = super.clone() as SaleItemTax
}
