/*
 * Shows a placeholder message to the user before the rest of the send chain runs. The model's
 * attachment URIs are handed to the upload warden as strings, the model is mapped to a message
 * item, and a TempMessageDataCreated event with the model's position is emitted on the shared
 * flow.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateTempMessageHandler(
    private val messageOutItemMapper: MessageOutModelToMessageItemMapper,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        logger.log("BaseMessageHandler", "create temp message")

        uploadWarden.addUploads(model.getAttachmentUris().map { it.toUri().toString() })

        val position = model.position
        val message = messageOutItemMapper.map(model)
        flow.emit(MessagesSender.SendEvent.TempMessageDataCreated(position, message))

        // Control moves on only after the temp event has been emitted, so later handlers run once
        // the placeholder exists; the base handler's result is returned unchanged.
        return super.handle(model, flow, owner)
    }

}
