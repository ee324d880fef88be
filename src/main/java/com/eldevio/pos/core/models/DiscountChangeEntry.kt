/*
 * Mutable discount entry with an id, a name, an amount and a percentage flag, all defaulted so it
 * can be built with no arguments.
 */
package com.eldevio.pos.core.models

class DiscountChangeEntry {
    var id: String = ""

    var amount: Double = 0.00

    var isPercentage: Boolean = false

    var name: String = ""
}
