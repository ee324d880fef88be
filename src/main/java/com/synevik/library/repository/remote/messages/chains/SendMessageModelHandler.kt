/*
 * Sends an outgoing message as one link of a handler chain. The message is mapped to a send model
 * and posted together with its position. The message the server returns is mapped to an item and
 * emitted as MessagesSent for that same position. Only after that emit does control pass on to the
 * base handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.MessageSenderApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SendMessageModelHandler(
    private val api: MessageSenderApi,
    private val messageMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        logger.log("BaseMessageHandler", "send message")

        val position = message.position

        val model = MessageOutModelToSendModelMapper()
            .map(message)
        // Suspends until the API returns; anything it throws is not caught here and leaves handle.
        val result = api.sendMessageAsync(position, model)

        // No message in the response: stop the chain here
        result.message?.let {
            val item = messageMapper.map(it)
            flow.emit(MessagesSender.SendEvent.MessagesSent(message.position, item))
        } ?: run {
            // Returning true here skips both the emit and the base handler.
            return true
        }

        return super.handle(message, flow, lifecycleOwner)
    }
}
