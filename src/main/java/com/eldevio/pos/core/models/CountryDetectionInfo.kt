/*
 * Firestore-mappable country, currency and dial-code details; unknown stored fields are ignored,
 * and error defaults to 0.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
class CountryDetectionInfo {
    var code: String? = null
    var name: String? = null
    var currency: String? = null
    var currencySymbol: String? = null
    var error = 0
    var dial_code: String? = null
}
