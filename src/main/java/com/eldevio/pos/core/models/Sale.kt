/*
 * Models a sale as a mutable record of identifiers, client and server timestamps, a current
 * SaleState and a list of SaleHistoryEntry snapshots.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import java.io.Serializable

class Sale : Cloneable, Serializable {
    var version: String = "2021-10-22"

    var id: String = ""

    open var invoiceId: String = ""

    open var invoiceNumber: String = ""

    open var createdClientTs: Long = 0L

    open var updatedClientTs: Long = 0L

    open var createdServerTs: Long = 0L

    open var updatedServerTs: Long = 0L

    open var createdByUserId: String = ""

    open var currencyCode: String = ""

    /**
     * When left null, Firestore fills this with the server's write time.
     */
    @ServerTimestamp
    open var syncTsFirestore: Timestamp? = null

    open var status: String = "" // saleStatus

    open var tableOrderId: String = ""

    @JvmField
    var state: SaleState = SaleState()

    open var history: MutableList<SaleHistoryEntry> = mutableListOf()

    open var parkId: String? = null
    open var parkedNote: String? = null

    /**
     * Shallow copy from Object.clone: the clone shares state and history with the original, so
     * changing them affects both.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Sale {
        return super.clone() as Sale
    }
}
