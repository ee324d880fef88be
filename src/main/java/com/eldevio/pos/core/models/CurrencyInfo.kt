package com.eldevio.pos.core.models

/**
 * decimalPlaces stays 2 unless set; the other fields default to empty strings.
 */
class CurrencyInfo {
    /**
     * ISO compliant currency code
     */
    var isoCurrencyCode: String = ""

    /**
     * Number of decimal places to show for this currency. Default is 2.
     */
    var decimalPlaces: Int = 2

    /**
     * Currency Symbol
     */
    var symbol: String = ""

    /**
     * Currency name
     */
    var name: String = ""
}
