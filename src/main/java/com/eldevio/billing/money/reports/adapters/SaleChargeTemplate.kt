package com.eldevio.billing.money.reports.adapters

/**
 * One display row. For fields a type does not use, an empty string or zero means unset.
 */
class SaleChargeTemplate {
    var id: String = ""
    var type: String = "" // discount.. tax.. item_tax.. charge..
    var saleItemId: String = "" // only item_tax type
    var chargeId: String = "" // only charge type
    var description: String = ""
    var amount = 0.0
    var autoAdd: Boolean = false

    var isPercentage: Boolean = false
    var value: Double = 0.0

}
