/*
 * Firestore record of one bill's totals, mode, table and customer; cAt and uAt keep those exact
 * field names and, when null on write, get the server time.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

class BillRecord {
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null

    var receiptId: String? = null
    var by: String? = null
    var total = 0.0
    var tax = 0.0
    var discount = 0.0
    var profit = 0.0
    var mode: String? = null
    var billNumber: String? = null
    var tableId: String? = null
    var tableName: String? = null
    var customerId: String? = null
    var itemPrice = 0.0
    var itemQty = 0.0

    /**
     * Appends the table id so that equal bill numbers at different tables differ: "12" at table
     * "T3" gives "12 | T3".
     */
    fun getUniqueBillNumber(): String? {
        return if (!tableId.isNullOrEmpty()) {
            "$billNumber | $tableId"
        } else billNumber
    }
}
