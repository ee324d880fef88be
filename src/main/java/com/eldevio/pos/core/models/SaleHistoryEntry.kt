/*
 * Captures one earlier SaleState with its timestamps and invoice references; previousStateId may
 * be null.
 */
package com.eldevio.pos.core.models

class SaleHistoryEntry {
    var previousStateId: String? = null
    var createdClientTs: Long = 0L
    var createdServerTs: Long = 0L
    var invoiceId: String? = null
    var invoiceMemoId: String? = null
    var state: SaleState = SaleState()
}
