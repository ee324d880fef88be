/*
 * Holds one sale receipt as a mutable bean that Firestore fills on read and serialises on write,
 * matching properties to document keys by name. Every property has a default, so the class has the
 * no-argument constructor the mapper needs. IgnoreExtraProperties makes the mapper skip document
 * keys that have no matching property. Totals, each charge amount with its display title, customer
 * and staff details, and the nested ReceiptItem list all travel in one document. Three Timestamp
 * fields are left null so the server can fill them on write.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class Receipt {
    var round: Double = 0.0
    var subtotal: Double = 0.0
    var tax: Double = 0.0
    var taxTitle: String? = null
    var service: Double = 0.0
    var serviceTitle: String? = null
    var delivery: Double = 0.0
    var deliveryTitle: String? = null
    var discount: Double = 0.0
    var discountTitle: String? = null
    var packageFee: Double = 0.0
    var packageFeeTitle: String? = null
    var total: Double = 0.0
    var note: String? = null

    var itemCount: Int = 0
    var mode: String? = null
    var status: String? = null
    var unitCount: Double = 0.0
    var profit: Double = 0.0
    var credit: Boolean = false
    var isDeleted: Boolean = false
    var items: List<ReceiptItem> = emptyList()
    var custom: Double = 0.0
    var customTitle: String? = null
    var userId: String? = null
    var parkId: String? = null
    var userAddress: String? = null
    var userName: String? = null
    var userNumber: String? = null
    var userEmail: String? = null
    var updatedServerTs: Long = 0
    var createdServerTs: Long = 0

    /**
     * The get and set annotations together pin the key to this exact spelling for both reads and
     * writes; if one is dropped, reads and writes can use different keys.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""
    var tableId: String? = null
    var tableNumber: String? = null

    @get:PropertyName("mReceived")
    @set:PropertyName("mReceived")
    var mReceived: Double = 0.0
    var payments: MutableList<SalePayment>? = null

    // Stored in Firestore under the short key "e"
    @get:PropertyName("e")
    @set:PropertyName("e")
    var edited: Boolean = false
    var by: String? = null
    var byE: String? = null
    var byN: String? = null
    var currency: String? = null
    var date: String? = null
    var saleId: String? = null
    var phoneCode: String? = null
    var split: List<Map<String, Any>>? = null
    var charges: List<Map<String, Any?>>? = null
    var bill: String? = null

    var isSplitBoolean: Boolean = false

    /**
     * When this is null at write time, Firestore stores the server's time instead; a value that is
     * already set is written as it is.
     */
    @ServerTimestamp
    var ts: Timestamp? = null

    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    @ServerTimestamp
    var cAt: Timestamp? = null

    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    @ServerTimestamp
    var uAt: Timestamp? = null

    @JvmField
    var isExpand: Boolean = false

    var isOnline: Boolean = false
    var v: Int = 0

}
