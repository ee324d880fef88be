/*
 * Reads the unread chat count nested under "data"; a missing key keeps a zero count.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount

class NUnreadChatsResponse(
    @SerializedName("data")
    val data: SUnreadChatsCount = SUnreadChatsCount(),
)
