/*
 * Takes the place of a real send at the end of a chain: it logs the outgoing message as JSON and
 * reports it as sent, with no API call.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class DebugSendMessageModelHandler(
    private val messageMapper: MessageOutModelToMessageItemMapper,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        logger.log("BaseMessageHandler", "send message")


        // A new send-model mapper is built on each call, and the JSON logged below is the Gson
        // form of that send model, not of the raw out model.
        val mapper = MessageOutModelToSendModelMapper()
        val sendMessage = mapper.map(model)

        val json = Gson().toJson(sendMessage)
        logger.log("BaseMessageHandler", json)

        val position = model.position
        val messageModel = messageMapper.map(model)
        flow.emit(MessagesSender.SendEvent.MessagesSent(position, messageModel))

        // Returns true without calling super.handle, so no handler linked after this one ever
        // runs.
        return true
    }

}
