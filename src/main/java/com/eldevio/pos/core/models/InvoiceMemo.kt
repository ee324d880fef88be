/*
 * Records one change to an invoice: items added or removed plus charge, discount and tax
 * adjustments, linked to the previous and new sale states. getTotalTax folds these into a net tax
 * change.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp

class InvoiceMemo {
    var cashierName: String = ""

    var cashierUserId: String = ""

    var chargeChangeEntries: List<ChargeChangeEntry> = ArrayList()

    var discountChangeEntries: List<DiscountChangeEntry> = ArrayList()

    var createdClientTs: Long = 0L

    var createdServerTs: Long = 0L

    /**
     * Null on write so that Firestore sets the server time, separate from the two Long timestamps.
     */
    @ServerTimestamp
    var firestoreSyncTs: Timestamp? = null

    var id: String = ""

    var invoiceId: String = ""

    var invoiceNumber: String = ""

    var itemsAdded: MutableList<SaleItem> = ArrayList()

    var itemsRemoved: MutableList<SaleItem> = ArrayList()

    var memoNumber: String = ""

    var memoType: String = ""

    var previousSaleStateId: String = ""

    var saleId: String = ""

    var saleStateId: String = ""

    var subtotal: Double = 0.00

    var taxChangeEntries: List<TaxChangeEntry> = ArrayList()

    var total: Double = 0.00

    /**
     * Sums the explicit tax entries, adds each tax on added items and subtracts each tax on
     * removed items; for example, entries of 1.0, an added tax of 2.5 and a removed tax of 0.5
     * give 3.0, and empty lists give 0.0.
     */
    fun getTotalTax(): Double {
        var totalTax = 0.00
        taxChangeEntries.forEach { totalTax += it.amount }
        itemsAdded.forEach { item ->
            item.taxes.forEach { tax ->
                totalTax += tax.amount
            }
        }
        itemsRemoved.forEach { item ->
            item.taxes.forEach { tax ->
                totalTax -= tax.amount
            }
        }
        return totalTax
    }
}
