package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper

/**
 * A message the customer is sending, as the chat shows it until the server has it: matched later
 * by its uuid.
 */
internal class MessageOutModelToMessageItemMapper : Mapper<MessageOutModel, MessageModel> {

    override suspend fun map(input: MessageOutModel): MessageModel {
        val parts = input.parts.filterIsInstance<MessagePart>()
        return MessageModel(
            tempId = input.uuid,
            chatId = input.position,
            uuid = input.uuid,
            time = input.timestamp,
            type = input.type,
            text = parts.filterIsInstance<MessagePart.Text>().joinToString("\n") { it.text },
            parts = parts,
            from = if (input.sender == "customer") MessageModel.From.CUSTOMER else MessageModel.From.AGENT,
            failed = false,
            isNewMessage = true,
        )
    }
}
