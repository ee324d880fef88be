/*
 * Gson model for a trial offer; both fields carry Expose, so they are kept even when Gson is set
 * to require that annotation.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreeTrial {
    @SerializedName(value = "period")
    @Expose
    var period: String? = null

    @SerializedName(value = "planId")
    @Expose
    var planId: String? = null
}
