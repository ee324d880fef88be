/*
 * Holds one business's profile and settings as a Firestore document object with mutable properties
 * and a no-argument constructor, which Firestore needs to build it from a snapshot. The same
 * constructor is marked for injection. Unknown document fields are ignored when reading. Several
 * properties are stored under short keys set by PropertyName, and the two timestamps can be filled
 * in by the server. Loosely typed settings are kept as raw maps, lists or strings for callers to
 * read.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import javax.inject.Inject

@IgnoreExtraProperties
class Business @Inject
constructor() {
    var name: String = ""

    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""

    var timezone: String? = null
    var icon: String? = ""
    var address: String? = null

    // The stored key is "ist", not "isdCode", so queries and security rules must use "ist".
    @get:PropertyName("ist")
    @set:PropertyName("ist")
    var isdCode: String? = null

    var phone: String? = null

    var phoneRaw: String? = null

    var countryCode: String? = null

    var website: String? = null
    var verifiedNumbers: HashMap<String, Any>? = null

    var ownerId: String? = null

    // The stored key is "tax_no", which matches the Kotlin name.
    @get:PropertyName("tax_no")
    @set:PropertyName("tax_no")
    var tax_no: String? = null
    var type: String? = null
    var roundOff = false
    // A field missing from the document leaves the default, so rounding is off and zero decimal
    // digits are used.
    var digitsAfterDecimal = 0
    var tags: Map<String, Any>? = null

    // If cAt is still null when the object is written, the server fills in its own write time; a
    // value that is already set is kept.
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    // uAt follows the same rule, so it must be cleared before a write if the server should stamp
    // it again.
    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null
    var isoCurrencyCode: String? = null
    var lastUpdatedFrom: String? = null
    var createdFrom: String? = null
    var numberSystem: String? = null
    var newNumberSystem: String? = null
    var typeOther: String? = null
    var acquisitionSource: String? = null
    var acquisitionMedium: String? = null
    var trafficFromIRA: HashMap<String, Any>? = null
    var resellerId: String? = null
    var resellerCode: String? = null
    var ownerEmail: String? = null
    var subscriptionPricingId: String? = null
    var printerSettings: Map<String, Any>? = null
    var tax_setting: Map<String, Any>? = null
    var package_setting: Map<String, Any>? = null
    var other_setting: Map<String, Any>? = null
    var delivery_setting: Map<String, Any>? = null
    var service_setting: Map<String, Any>? = null
    var discount_setting: Map<String, Any>? = null

    var customerCount: Long = 0
    var itemCount: Long = 0L
    var purchaseCount: Long = 0L
    var sms: Map<String, Any>? = null
    var tableCount: Long = 0
    var lastMessage: String? = null
    var textMessage: String? = null
    var receiptCount: Long = 0L
    var staffCount: Long = 0L
    var itemTags: List<String>? = null
    var paymentSetting: List<String>? = null
    var supplierCount: Long = 0L

    var receiptPrintSettings: ReceiptPrintSettings? = null
    var receiptPrintLogo: String? = ""
    var cashierSettings: Map<String, Boolean>? = null
    // The default is an empty map, not null, so a newly built object writes an empty map.
    var upiConfig: Map<String, Any>? = HashMap()

    // Always reports success with no message and checks no fields.
    fun validate(): ObjectValidationResult {
        return ObjectValidationResult(true, null)
    }
}
