/*
 * Two Gson-mapped flags on allowing upgrade and downgrade, keyed by matching JSON names, each
 * starting true.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SettingsConfig {
    @SerializedName("allowUpgrade")
    @Expose
    val allowUpgrade: Boolean = true

    @SerializedName("allowDowngrade")
    @Expose
    val allowDowngrade: Boolean = true
}
