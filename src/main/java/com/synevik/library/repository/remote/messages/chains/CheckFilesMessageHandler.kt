/*
 * Validates a message's attachments before the rest of the chain runs: each file must have a uri,
 * and its size must not exceed maxFileSize. The first failing file emits a MessageError carrying
 * OpenFileException or FileSizeException and stops the chain with false.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CheckFilesMessageHandler(
    private val maxFileSize: Int,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Boolean {
        logger.log("BaseMessageHandler", "check files size")
        // A null file list counts as no attachments and passes straight through.
        model.files?.forEach { file ->
            val uri = file.uri
            if (uri == null) {
                logger.log("BaseMessageHandler", "file uri is null")
                flow.emit(
                    value = MessagesSender.SendEvent.MessageError(
                        chatId = model.position,
                        messageCid = model.uuid,
                        exception = OpenFileException()
                    )
                )
                // Returning from inside the inline forEach leaves handle itself, so later files
                // are not checked.
                return false
            }

            // A size equal to maxFileSize is accepted and only strictly larger files fail; for a
            // limit of 10, size 10 passes and 11 fails.
            if (uri.size > maxFileSize) {
                logger.log("BaseMessageHandler", "file size is too big")
                flow.emit(
                    value = MessagesSender.SendEvent.MessageError(
                        chatId = model.position,
                        messageCid = model.uuid,
                        exception = FileSizeException()
                    )
                )
                return false
            }
        }
        return super.handle(model, flow, owner)
    }
}
