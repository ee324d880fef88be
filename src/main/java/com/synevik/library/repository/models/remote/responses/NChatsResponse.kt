/*
 * Chat list response; a missing chats key yields an empty list instead of null.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

class NChatsResponse(
    @SerializedName("chats")
    val chats: List<NChatData> = emptyList(),
)
