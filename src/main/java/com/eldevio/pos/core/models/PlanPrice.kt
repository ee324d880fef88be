/*
 * Gson model for a regular and a special amount, each 0.0 when absent.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanPrice {
    @SerializedName("regular")
    @Expose
    var regular = 0.0

    @SerializedName("special")
    @Expose
    var special = 0.0
}
