/*
 * Updates a message that already has a server id instead of sending it again; messages without an
 * id go straight to the base handler untouched. When the response carries a message, the mapped
 * item is emitted as MessagesSent and the chain ends with true.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.MessageSenderApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UpdateMessageModelHandler(
    private val api: MessageSenderApi,
    private val messageMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        // Without an id there is nothing to update, so this step makes no API call.
        if (!message.hasMessageId()) {
            return super.handle(message, flow, lifecycleOwner)
        }

        logger.log("BaseMessageHandler", "update message")

        val model = MessageUpdateModel(message)
        val position = message.position
        val result = api.updateMessageAsync(position, message.messageId, model)

        return result.message?.let {
            val item = messageMapper.map(it)
            flow.emit(MessagesSender.SendEvent.MessagesSent(message.position, item))
            // Success returns true without calling the base handler, unlike the send handler,
            // which continues after emitting.
            true
        } ?: run {
            // An empty response is not an end here: the message falls through to the base handler
            // as if this step had not applied.
            super.handle(message, flow, lifecycleOwner)
        }
    }
}
