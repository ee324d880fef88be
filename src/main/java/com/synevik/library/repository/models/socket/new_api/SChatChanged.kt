package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

/**
 * A chat's status, assignee or unread count changed.
 */
class SChatChanged(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("agent")
    val agent: NCustomer? = null,
    @SerializedName("unreadMessages")
    val unreadMessages: Int = 0,
)
