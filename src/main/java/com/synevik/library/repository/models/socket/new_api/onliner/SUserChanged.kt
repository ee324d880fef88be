package com.synevik.library.repository.models.socket.new_api.onliner

import com.google.gson.annotations.SerializedName

/**
 * A customer or agent changed: went online or offline, or was blocked or unblocked.
 */
class SUserChanged(
    @SerializedName("id")
    val userId: Int = -1,
    @SerializedName("online")
    val isOnline: Boolean? = null,
    @SerializedName("blocked")
    val blocked: Boolean = false,
    @SerializedName("blockedChanged")
    val isBlockedChanged: Boolean = false,
) {
    val isBlocked: Boolean get() = blocked

    val hasSettings: Boolean get() = isBlockedChanged
}
