package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

/**
 * Messages of a chat changed: read by the other side, or edited.
 */
class MessageSocketEdit(
    @SerializedName("chat")
    val chatId: Int = -1,
    @SerializedName("read")
    val read: Boolean = false,
    @SerializedName("messages")
    val messageIds: List<Int> = emptyList(),
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("text")
    val text: String? = null,
)
