package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName
import com.synevik.library.ui.models.messages.MessagePart

/**
 * An edit of a sent message: its new text.
 */
class MessageUpdateModel(
    @SerializedName("text")
    val text: String,
) {
    constructor(message: MessageOutModel) : this(
        message.parts.filterIsInstance<MessagePart.Text>().joinToString("\n") { it.text }
    )
}
