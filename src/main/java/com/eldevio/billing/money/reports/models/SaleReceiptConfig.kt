/*
 * Holds receipt printing settings as mutable properties that start with defaults. Every show flag
 * starts false, the print width starts at 48, the line spacing at 4 and the font size at "medium".
 * The languages start as English primary and Arabic secondary. The text fields start empty. The
 * single no-argument constructor creates the object with these defaults, and callers then set
 * values through the properties.
 */
package com.eldevio.billing.money.reports.models

class SaleReceiptConfig {
    // General Options
    var showStoreLogo: Boolean = false
    var showStoreAddress: Boolean = false
    var showBusinessPhone: Boolean = false
    var showBusinessTaxNo: Boolean = false
    var showBusinessWebsite: Boolean = false

    // Bill Header Options
    var showCustomerPhone: Boolean = false
    var showCustomerAddress: Boolean = false
    var showCashierName: Boolean = false

    // Transaction Options
    var showNumberOfItems: Boolean = false
    var showChangeReturned: Boolean = false
    var showPaymentDetails: Boolean = false

    // Item Options
    var showRate: Boolean = false
    var showAmountSaved: Boolean = false
    var showListPrice: Boolean = false

    // Appearance Options
    var printWidthInMm: Int = 48
    var lineSpacing: Int = 4
    var fontSize: String = "medium"

    // Text Configuration Options
    var listPriceLabel: String = ""
    var amountSavedTemplate: String = ""
    var addLineSpaceBetweenItems: Boolean = false
    var showPoweredByOverride: Boolean = false

    // Footer Options
    var endNote: String? = ""
    var showPoweredBy: Boolean = false

    // Currency Options
    var currencyText: String = ""

    // Languages Options
    var invoicePrimaryLanguage: String = "en"
    var invoiceSecondaryLanguage: String = "ar"

    constructor()
}
