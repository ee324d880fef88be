package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

/**
 * Someone typing in a chat.
 */
class SocketTyping(
    @SerializedName("user")
    val customer: NCustomer? = null,
    @SerializedName("messageText")
    val text: String? = null,
)
