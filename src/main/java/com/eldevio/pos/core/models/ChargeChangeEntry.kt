/*
 * Mutable record pairing a charge ID and name with an amount.
 */
package com.eldevio.pos.core.models

class ChargeChangeEntry {
    var chargeId: String = ""
    var id: String = ""
    var name: String = ""
    var amount: Double = 0.0
}
