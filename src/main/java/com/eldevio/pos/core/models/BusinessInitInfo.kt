/*
 * Models the business start-up payload with explicit Gson names, and Firestore mapping skips any
 * extra fields. It carries the trial, block and subscription flags, the available plans and
 * add-ons, and the current plan and add-on selection. displayName turns currentPlanId into a
 * readable label by looking it up in plans.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
class BusinessInitInfo {
    @SerializedName("freeTrialRemainingDays")
    @Expose
    var freeTrialRemainingDays: Int? = null
    @SerializedName("isFreeTrial")
    @Expose
    var isFreeTrial: Boolean = false
    @SerializedName("canClaimFreeTrial")
    @Expose
    var canClaimFreeTrial: Boolean = false
    @SerializedName("isBlocked")
    @Expose
    var isBlocked: Boolean = false
    @SerializedName("isSubscriptionsEnabled")
    @Expose
    var subscriptionsEnabled: Boolean = false
    @SerializedName("plans")
    @Expose
    var plans: List<Plan>? = null
    @SerializedName("addOns")
    @Expose
    var addOns: List<AddOn>? = null
    @SerializedName("currentSubscription")
    @Expose
    var currentSubscription: CurrentSubscription? = null
    @SerializedName("currentPlanId")
    @Expose
    var currentPlanId: String? = null
    @SerializedName("currentAddOnIds")
    @Expose
    var currentAddOnIds: List<String>? = null
    @SerializedName("limitType")
    @Expose
    var limitType: String? = null

    @SerializedName("currentSubscriptionPeriod")
    @Expose
    var currentSubscriptionPeriod: String? = null

    @SerializedName("lastPlayBillingProductId")
    @Expose
    var lastPlayBillingProductId: String? = null

    @SerializedName("freeTrial")
    @Expose
    var freeTrial: FreeTrial? = null

    @SerializedName("entitlement")
    @Expose
    var entitlement: Entitlement? = null

    @SerializedName("isFreeLitePlanEligible")
    @Expose
    var isFreeLitePlanEligible: Boolean = false

    @SerializedName("isFreeLitePlanClaimed")
    @Expose
    var isFreeLitePlanClaimed: Boolean = false

    val displayName: String
        get() {
            // Starts from the plan id and replaces it with the display name of each plan whose id
            // matches, ignoring case, so the last match wins. If nothing matches, the id itself is
            // kept, so id "pro" with no matching plan gives "pro Plan". plans must be set, or the
            // !! throws.
            var displayName = currentPlanId
            for (plan in plans!!) {
                if (displayName.equals(plan.id, ignoreCase = true)) {
                    displayName = plan.displayName
                }
            }
            return "$displayName Plan"
        }

}
