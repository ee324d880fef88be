/*
 * Gson model of a token response.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Tokens for the device's customer; [Data.expiresIn] is in seconds.
 */
class NAuthResponse(
    @SerializedName("data")
    val data: Data = Data(),
) {
    /**
     * Missing fields give empty tokens and an expiry of 0, so callers get blank strings instead of
     * null.
     */
    class Data(
        @SerializedName("accessToken")
        val accessToken: String = "",
        @SerializedName("refreshToken")
        val refreshToken: String = "",
        @SerializedName("expiresIn")
        val expiresIn: Int = 0,
    )
}
