package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Unknown document fields are skipped on read; non-null fields default to empty strings or an
 * empty list when absent.
 */
@IgnoreExtraProperties
class CountryInfo {
    /**
     * Country Id
     */
    var countryCode: String = ""

    /**
     * Common name of the country
     */
    var name: String? = null

    /**
     * ISO compliant currency code
     */
    var defaultIsoCurrencyCode: String = ""

    /**
     * Default ISD code for the country
     */
    var defaultIsdCode: String = ""

    /**
     * Timezones supported across the country
     */
    var timezones: List<String> = listOf()

    /**
     * Default numbering system used in the country
     */
    var defaultNumberSystem: String = ""
}
