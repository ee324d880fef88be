/*
 * Stores a single sale event for Firestore, mapping each property except id to a short document
 * key through PropertyName on both getter and setter, so reads and writes use the same key.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

class SaleEventEntry {
    var id: String = ""

    // time
    @get:PropertyName("h")
    @set:PropertyName("h")
    var timestamp: Timestamp? = null

    // cashierId
    @get:PropertyName("b")
    @set:PropertyName("b")
    var cashierId: String = ""

    // receiptNumber
    @get:PropertyName("r")
    @set:PropertyName("r")
    var receiptNumber: String = ""

    // paymentModeId
    @get:PropertyName("m")
    @set:PropertyName("m")
    var paymentModeId: String = ""

    /**
     * Changing a key string here stops existing documents from populating this field on read.
     */
    @get:PropertyName("d")
    @set:PropertyName("d")
    var discountAmount: Double = 0.0

    @get:PropertyName("t")
    @set:PropertyName("t")
    var taxAmount: Double = 0.0

    @get:PropertyName("tl")
    @set:PropertyName("tl")
    var totalAmount: Double = 0.0

    // profit
    @get:PropertyName("p")
    @set:PropertyName("p")
    var profit: Double = 0.0
}
