package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * A message removed from a chat.
 */
class MessagesSocketDeleted(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("chat")
    val chatId: Int = -1,
)
