/*
 * Wraps the messages a server reply carries under "messages"; empty when the key is absent.
 */
package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage

class NMessagesResponse(
    @SerializedName("messages")
    val messages: List<NMessage> = emptyList(),
)
