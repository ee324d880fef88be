/*
 * Holds the numeric limits users, items, sf_items and reports plus optional limit override and
 * increase objects, mapped by Gson to JSON keys of the same names.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Benefits {
    @SerializedName("users")
    @Expose
    var users = 0

    @SerializedName("items")
    @Expose
    var items = 0

    @SerializedName("sf_items")
    @Expose
    var sf_items = 0

    @SerializedName("reports")
    @Expose
    var reports = 0

    @SerializedName("limitOverride")
    @Expose
    var limitOverride: LimitOverride? = null

    @SerializedName("limitIncrease")
    @Expose
    var limitIncrease: LimitIncrease? = null
}
