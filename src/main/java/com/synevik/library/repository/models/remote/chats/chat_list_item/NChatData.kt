/*
 * Gson model of a chat; absent fields take their defaults, such as id -1 and 0 unread.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage

/**
 * A chat as the server sends it.
 */
class NChatData(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("lastMessage")
    val lastMessage: NMessage? = null,
    @SerializedName("agent")
    val agent: NCustomer? = null,
    @SerializedName("customer")
    val customer: NCustomer? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("unreadMessages")
    val unreadMessages: Int = 0,
    @SerializedName("createdAt")
    val createdAt: Long = 0L,
    @SerializedName("broadcast")
    val isBroadcast: Boolean = false,
) {
    /**
     * True whenever the server named an agent. It has no backing field, so Gson does not write it
     * into the JSON.
     */
    val hasAgent: Boolean get() = agent != null
}
