/*
 * Named tax amount entry; taxType defaults to the string "tax".
 */
package com.eldevio.pos.core.models

class TaxChangeEntry {
    var id: String = ""
    var name: String = ""
    var amount: Double = 0.0
    var taxType: String = "tax"
}
