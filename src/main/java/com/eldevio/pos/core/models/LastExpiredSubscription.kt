/*
 * Gson-mapped snapshot of a subscription record. It holds its dates, its active, trial, grace and
 * hold flags, and its purchase, product and provider ids.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LastExpiredSubscription {
    @SerializedName("activeUntilDate")
    @Expose
    var activeUntilDate: Long = 0

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("isAccountHold")
    @Expose
    var isAccountHold = false

    @SerializedName("isActive")
    @Expose
    var isActive = false

    @SerializedName("isAutoRenewing")
    @Expose
    var isAutoRenewing = false

    @SerializedName("isFreeTrial")
    @Expose
    var isFreeTrial = false

    @SerializedName("isGracePeriod")
    @Expose
    var isGracePeriod = false

    @SerializedName("playPurchaseToken")
    @Expose
    var playPurchaseToken: String? = null

    @SerializedName("productId")
    @Expose
    var productId: String? = null

    @SerializedName("providerId")
    @Expose
    var providerId: String? = null
}
