/*
 * Immutable Gson-mapped user details. waNumber, waName and timestamp are all stored as strings.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.SerializedName

data class OtpLessUserbody(
    @SerializedName("waNumber") val waNumber: String,
    @SerializedName("waName") val waName: String,
    @SerializedName("timestamp") val timestamp: String,
)
