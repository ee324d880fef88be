/*
 * Holds one plan read from JSON by Gson, with each field bound to the key in its SerializedName
 * annotation; every field is nullable and stays null when its key is missing.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Plan {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("offerDescription")
    @Expose
    var offerDescription: String? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("benefits")
    @Expose
    var benefits: Benefits? = null

    @SerializedName("offerBenefits")
    @Expose
    var offerBenefits: OfferBenefits? = null

    /**
     * Uses Price, keyed by billing period, whereas PlanProduct uses PlanPrice.
     */
    @SerializedName("price")
    @Expose
    var price: Price? = null
}
