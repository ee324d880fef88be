/*
 * Creates a new chat for a message flagged isFailed. The message is mapped to a send model,
 * wrapped with its department and with assigneeId as customerId, and posted through
 * createChatAsync. The returned chat is emitted as ChatCreated and the chain stops; other messages
 * go to the next handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.MessageSenderApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateChatHandler(
    private val api: MessageSenderApi,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        if (model.isFailed) {
            logger.log("BaseMessageHandler", "create chat")
            val department = model.department
            val assignee = model.assigneeId
            val messageSendModel = MessageOutModelToSendModelMapper().map(
                value = model
            )
            val chatOutModel = ChatOutModel(
                message = messageSendModel,
                department = department,
                customerId = assignee
            )
            // Any exception from the API call propagates out of handle, and no error event is
            // emitted here.
            val response = api.createChatAsync(
                params = chatOutModel
            )
            val event = MessagesSender.SendEvent.ChatCreated(
                chatId = response.chat.id,
                chatData = response.chat
            )
            flow.emit(value = event)
            // The message itself is not emitted as MessagesSent here; only the chat creation event
            // is.
            return true
        }

        return super.handle(model, flow, owner)
    }
}
