/*
 * Tax entry with id, name, type and two doubles; clone gives an independent field copy.
 */
package com.eldevio.pos.core.models

class SaleTax : Cloneable {
    var id = ""
    var name = ""
    var taxType = "tax"
    var value = 0.0
    var amount = 0.0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleTax {
        return super.clone() as SaleTax
    }
}
