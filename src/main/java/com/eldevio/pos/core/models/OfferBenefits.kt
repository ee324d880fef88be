/*
 * Gson-mapped set of benefit counts and nested limit objects. If a key is missing, the integer
 * counts stay 0 and the nested limits stay null. The sf_items property uses the same name as its
 * JSON key.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferBenefits {
    @SerializedName("items")
    @Expose
    var items = 0

    @SerializedName("limitIncrease")
    @Expose
    var limitIncrease: LimitIncrease? = null

    @SerializedName("limitOverride")
    @Expose
    var limitOverride: LimitOverride? = null

    @SerializedName("reports")
    @Expose
    var reports = 0

    @SerializedName("sf_items")
    @Expose
    var sf_items = 0

    @SerializedName("users")
    @Expose
    var users = 0
}
