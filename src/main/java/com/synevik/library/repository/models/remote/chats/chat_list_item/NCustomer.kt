package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName

/**
 * A person taking part in a chat, as the server sends it: customer or agent.
 */
class NCustomer(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("type")
    val type: String? = null,
)
