/*
 * Immutable Gson-mapped reply that holds an ok flag and the nested user body.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.SerializedName

data class OtpLessApiResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("user") val user: OtpLessUserbody
)
