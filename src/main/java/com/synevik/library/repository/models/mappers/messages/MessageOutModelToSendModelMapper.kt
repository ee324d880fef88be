/*
 * Builds the send payload for an outgoing message by converting its parts into text forms and
 * content blocks, then copying the remaining fields across.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper

/**
 * A message the customer sends, in the form the server takes: plain text, markdown, html and
 * content blocks, with its files.
 */
internal class MessageOutModelToSendModelMapper : Mapper<MessageOutModel, MessageSendModel> {

    override suspend fun map(value: MessageOutModel): MessageSendModel {
        // Parts that are not MessagePart are dropped before conversion, and a new content mapper
        // is made on each call.
        val bundle = MessagePartsToContentMapper().map(value.parts.filterIsInstance<MessagePart>())
        // The bundle's title, type and subtitle become text, markdown and html. A null title gives
        // empty text, and trailing whitespace is trimmed, so "hi" followed by spaces goes out as
        // "hi".
        return MessageSendModel(
            text = bundle.title.orEmpty().trimEnd(),
            markdown = bundle.type,
            html = bundle.subtitle,
            content = bundle.content,
            type = value.type,
            sender = value.sender,
            uuid = value.uuid,
            createdAt = value.timestamp,
            files = value.files,
            subject = value.subject,
        )
    }
}
