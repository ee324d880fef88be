/*
 * Gson model for one product within a plan, linked back through planId, with its own benefits and
 * a PlanPrice holding regular and special amounts; every field defaults to null.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanProduct {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("currencySymbol")
    @Expose
    var currencySymbol: String? = null

    /**
     * Boxed Boolean, so a missing key leaves null rather than false.
     */
    @SerializedName("introductory")
    @Expose
    var introductory: Boolean? = null

    @SerializedName("period")
    @Expose
    var period: String? = null

    @SerializedName("planId")
    @Expose
    var planId: String? = null

    @SerializedName("benefits")
    @Expose
    var benefits: Benefits? = null

    @SerializedName("price")
    @Expose
    var price: PlanPrice? = null
}
