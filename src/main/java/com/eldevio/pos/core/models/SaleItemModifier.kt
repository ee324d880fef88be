/*
 * Add-on whose per-unit price `updateSubTotals` scales into `amount`.
 */
package com.eldevio.pos.core.models

class SaleItemModifier {
    var id: String = ""
    var name: String = ""
    var price: Double = 0.0
    var amount: Double = 0.0
}
