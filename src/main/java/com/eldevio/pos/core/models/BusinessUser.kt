/*
 * Holds a business user's profile and counters for Firestore. ts is left null on write so that the
 * server fills in its own timestamp.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class BusinessUser {
    var createdTime: Long = 0
    var updateTime: Long = 0
    var email: String? = null
    var displayName: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var visitTime: Long = 0
    var purchaseCount: Long = 0
    var receiptCount: Long = 0
    var receiptPrefix = ""
    @ServerTimestamp
    var ts: Timestamp? = null
    var id = ""
}
