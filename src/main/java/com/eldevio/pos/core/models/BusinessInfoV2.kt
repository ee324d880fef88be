/*
 * Holds a business's subscription state as Gson reads it from JSON: trial, free-plan and extension
 * flags, the current plan and add-ons, the product list, and the current and last-expired
 * subscriptions.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessInfoV2 {
    @SerializedName("canClaimFreeTrial")
    @Expose
    var isCanClaimFreeTrial: Boolean = false

    /**
     * Read-only alias with no backing field, so callers can read the wire name canClaimFreeTrial
     * while Gson fills isCanClaimFreeTrial.
     */
    val canClaimFreeTrial: Boolean
        get() = isCanClaimFreeTrial

    var subscriptionEnabled: Boolean = true

    @SerializedName("freeExtensionEnabled")
    @Expose
    var isFreeExtensionEnabled: Boolean = false

    /**
     * Defaults to true, so a payload that omits allowFreePlan still allows the free plan.
     */
    @SerializedName("allowFreePlan")
    @Expose
    var isAllowFreePlan: Boolean = true
    var entitlement: Entitlement? = null
    var blocked: Boolean = false
    var extend: Boolean = false
    var currentSubscriptionPeriod: String? = null
    var limitType: String? = null

    var currentProductId: String? = null
    var playProductSku: String? = null;
    var currentProductDisplayName: String? = null

    var currentPlanId:String?=null
    var currentAddOnIds: List<String>? = null

    var freeTrial: Boolean = false

    var freeTrialPeriod: Int = 0

    var freeTrialProductId: String? = null

    var freeTrialRemainingDays: Int = 0

    var freeExtensionRemainingDays: Int = 0


    var products: List<PlanProduct>? = null

    var lastExpiredSubscription: LastExpiredSubscription? = null
    var currentSubscription: CurrentSubscription? = null

    var lastPlayBillingProductId: String? = null


}
