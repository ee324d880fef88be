/*
 * Describes one charge on a sale by name, value and amount; clone returns a field-by-field copy
 * via Object.clone.
 */
package com.eldevio.pos.core.models

class SaleCharge : Cloneable {
    var id: String = ""

    var chargeId: String = ""

    var name: String = ""

    var isPercentage: Boolean = false

    var value: Double = 0.0

    var amount: Double = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleCharge {
        return super.clone() as SaleCharge
    }
}
