/*
 * Firestore-mapped purchase from a supplier with status, fulfilment dates, item counters, line
 * items, attachments and paired creation and update timestamps.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class Purchase {
    var id: String = ""
    var title: String = ""
    var status: String = ""

    var purchaseTime: Timestamp? = null

    var expectedFulfilmentDate: Timestamp? = null
    var fulfilmentDate: Timestamp? = null

    var totalItems = 0L
    var itemsFulfilled = 0L
    var itemsCancelled = 0L
    var itemsPartiallyFulfilled = 0L
    /**
     * Money and counts are held as Long values rather than floating point.
     */
    var totalAmountMillis = 0L

    var items: MutableList<PurchaseItem> = mutableListOf()

    var supplierId: String = ""
    var createdByUserId: String = ""
    var note: String = ""
    var imageAttachments: MutableList<UploadedImage> = mutableListOf()
    var purchaseNumber: String? = null

    /**
     * When this field is written as null, Firestore fills it with the server time; the client
     * timestamp is kept alongside it.
     */
    @ServerTimestamp
    var createdServerTs: Timestamp? = null
    var createdClientTs: Timestamp? = null

    @ServerTimestamp
    var updatedServerTs: Timestamp? = null
    var updatedClientTs: Timestamp? = null
}
