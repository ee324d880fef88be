package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * How many messages of one chat are unread.
 */
class SUnreadMessagesCount(
    @SerializedName("chat")
    val chatId: Int = -1,
    @SerializedName("count")
    val unreadCount: Int = 0,
) {
    val count: Int get() = unreadCount
}
