/*
 * Plain payment record: mode id, description, charged amount and tendered amount.
 */
package com.eldevio.pos.core.models

class SalePayment {
    var id = ""
    var modeId = ""
    var description = ""
    var amount = 0.0
    var tenderedAmount = 0.0
}
