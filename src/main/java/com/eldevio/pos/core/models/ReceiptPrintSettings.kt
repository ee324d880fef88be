/*
 * Holds receipt printing options as mutable flags and strings whose defaults apply to any instance
 * built with the no-argument constructor; amount saved, customer address, list price and logo
 * start hidden.
 */
package com.eldevio.pos.core.models

class ReceiptPrintSettings {
    var showAmountSaved: Boolean = false
    var showCustomerAddress: Boolean = false
    var showListPrice: Boolean = false
    var showLogo: Boolean = false
    var showBusinessPhone: Boolean = true
    var showBusinessAddress: Boolean = true
    var showBusinessWebsite: Boolean = true
    var showBusinessTaxNo: Boolean = true
    var showNumberOfItems: Boolean = true
    var showPoweredBy: Boolean = true
    var showPoweredByOverride: Boolean = true
    var showPaymentDetails: Boolean = true
    var showChangeReturned: Boolean = true
    var amountSavedTemplate: String = ""
    var showRate: Boolean = true
    var listPriceLabel: String = ""
    var title: String = ""
    var showCustomerPhone: Boolean = true
    var itemsOrderBy: String = ""
    var invoicePrimaryLanguage: String = "en"
    /**
     * Nullable, unlike the primary language, so a missing second language is stored as null.
     */
    var invoiceSecondaryLanguage: String? = "ar"
}
