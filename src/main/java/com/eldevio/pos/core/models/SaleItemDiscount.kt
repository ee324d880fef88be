/*
 * One discount on a `SaleItem`; `value` is a percent or a per-unit sum, per `isPercentage`.
 */
package com.eldevio.pos.core.models

class SaleItemDiscount : Cloneable {
    var id: String = ""
    var name: String = ""
    var isPercentage: Boolean = false
    var amount: Double = 0.0
    var value: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItemDiscount = super.clone() as SaleItemDiscount
}
