package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * How many of the customer's chats hold unread messages.
 */
class SUnreadChatsCount(
    @SerializedName("count")
    val count: Int = 0,
)
