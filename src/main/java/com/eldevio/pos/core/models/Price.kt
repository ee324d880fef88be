/*
 * Gson model for amounts under the JSON keys P1M and P1Y; each stays null if absent.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Price {
    @SerializedName("P1M")
    @Expose
    var p1M: Double? = null

    @SerializedName("P1Y")
    @Expose
    var p1Y: Double? = null
}
