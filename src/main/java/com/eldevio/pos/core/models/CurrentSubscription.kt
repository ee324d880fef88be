package com.eldevio.pos.core.models

/**
 * Every flag defaults to false and activeUntilDate to 0, so a new instance reads as inactive, not
 * on trial, not renewing and with no end time; ids, token, provider and email stay null until set.
 */
class CurrentSubscription {
    /**
     * Product Id
     */
    var productId: String? = null

    /**
     * Product specific Id
     */
    var playProductSku: String? = null

    /**
     * Product specific token
     */
    var playPurchaseToken: String? = null

    /**
     * Customer Id at the Subscription provider
     */
    var id: String? = null

    /**
     * Whether this is a free trial
     */
    var isFreeTrial = false

    /**
     * Whether this subscription is active
     */
    var isActive = false

    /**
     * Whether the account is on hold
     */
    var isAccountHold = false

    /**
     * Subscription provider
     */
    var providerId: String? = null

    /**
     * Subscription end time in milliseconds
     */
    var activeUntilDate: Long = 0

    /**
     * E-mail of the customer
     */
    var email: String? = null


    /**
     * Indicates if the user is currently during a grace period of the subscription
     */
    var isGracePeriod: Boolean = false

    /**
     * Whether the subscription renews automatically
     */
    var isAutoRenewing: Boolean = false
}
