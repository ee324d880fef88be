/*
 * Sends a reply to a broadcast chat over the API and reports the chat from the response on the
 * event flow; unread models are passed on untouched.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.MessageSenderApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ReplyBroadcastChatHandler(
    private val api: MessageSenderApi,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        // Only read models are handled here; any other model goes to the base handler, and its
        // result is returned.
        if (!model.isRead) {
            return super.handle(model, flow, owner)
        }
        logger.log("BaseMessageHandler", "reply broadcast chat")

        val sendMessage = MessageOutModelToSendModelMapper().map(model)

        val params = hashMapOf<String, Any>(
            "message" to sendMessage,
        )
        // The department key is added only when the model has one, so the request carries either
        // one or two params.
        model.department?.let { params["department"] = it }
        val position = model.position
        // Any exception from this call is not caught here and leaves handle before the event is
        // emitted.
        val response = api.replyBroadcastChatAsync(position, params)

        val chatId = response.chat.id
        val eventData = MessagesSender.SendEvent.ChatCreated(chatId, response.chat)
        flow.emit(eventData)

        return true
    }

}
