/*
 * Holds a later form of the subscription-info payload. Most fields have private setters, so code
 * outside the class can only read what Gson filled in.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessInfoV3 {
    var version: Int? = null
        private set

    /**
     * The JSON key currentActiveSubscription is mapped onto this currentSubscription property.
     */
    @SerializedName("currentActiveSubscription")
    @Expose
    var currentSubscription: SubscriptionV3? = null

    var entitlement: EntitlementV3? = null
        private set

    var lastExpiredSubscription: SubscriptionV3? = null
        private set

    var blocked: Boolean = false
        private set

    var defaultPaymentMode: String? = null

    var isRestricted: Boolean = false
        private set

    var canClaimFreeTrial: Boolean = false
        private set

    val subscriptionEnabled: Boolean = true

    var freeTrialDuration: String = ""

    val allowFreePlan: Boolean = true

    val appId: String = ""

    val paymentModeOptions: ArrayList<String> = ArrayList()

    /**
     * Each product is an untyped key-value map rather than a model class, so readers must cast its
     * values.
     */
    val products: ArrayList<HashMap<String, Any>> = ArrayList()

    val offersEnabled: Boolean = true


}
