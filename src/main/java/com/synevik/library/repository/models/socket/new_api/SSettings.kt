package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * The team's chat switched on or off, or the team came online or went offline.
 */
class SSettings(
    @SerializedName("enabled")
    val isEnabled: Boolean = true,
    @SerializedName("online")
    val online: Boolean = true,
)
