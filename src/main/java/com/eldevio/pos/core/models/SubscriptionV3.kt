/*
 * Subscription record whose fields all have defaults, so it can be built with no arguments. Most
 * fields are read-only; only providerId, givenBy, freeTrialRemainingDays and activeUntilDate can
 * be assigned from outside. activeFromDate and the five status flags have private setters.
 */
package com.eldevio.pos.core.models

class SubscriptionV3 {
    val id = ""
    val subscriptionMediumId = ""
    val planId = ""
    val paymentMode = ""
    val period = ""
    val productId = ""
    val playProductSku = ""
    val offerCode = ""
    var providerId = ""
    val playPurchaseToken = ""
    /**
     * Both flags default to true, so a new instance reads as active and auto-renewing.
     */
    val isActive = true
    val isAutoRenewing = true
    val appId = ""
    var givenBy = 0
    val email = ""
    val mobileNumberWithIsd = ""
    val userId = ""
    val device = ""
    val managementUrl = ""
    val client = ""
    var freeTrialRemainingDays = 0
    var activeUntilDate: Long? = null
    var activeFromDate: Long? = null
        private set
    var isPaused: Boolean = false
        private set
    var isCancelled: Boolean = false
        private set
    var isExpired: Boolean = false
        private set
    var isGracePeriod: Boolean = false
        private set
    var isAccountHold: Boolean = false
        private set
}
