package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

/**
 * A chat message as the server sends it. [uuid] is the id the sender gave the message before the
 * server knew it.
 */
class NMessage(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("chat")
    val chat: Int = -1,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: String? = "message",
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("author")
    val author: NCustomer? = null,
    @SerializedName("createdAt")
    val createdAt: Long = 0L,
    @SerializedName("read")
    val read: Boolean = false,
)
