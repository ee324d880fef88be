/*
 * Gson maps the JSON "message" and "type" fields onto this immutable pair.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.SerializedName

data class VerifyOtpResponse (
        @SerializedName("message") val message : String,
        @SerializedName("type") val type : String
)
