/*
 * Describes one discount on a sale; clone copies every field, all of which are immutable strings
 * or primitives.
 */
package com.eldevio.pos.core.models

class SaleDiscount : Cloneable {

    var id: String = ""

    var name: String = ""

    var isPercentage: Boolean = false

    var value: Double = 0.0

    var amount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleDiscount {
        return super.clone() as SaleDiscount
    }
}
