/*
 * Uploads a message's attachments before the message goes on. Records for the attachment URIs are
 * stored, the URIs are uploaded under the message's uuid, and the names the upload returns are
 * looked up again to fill the message's file list. The base handler runs afterwards in every case,
 * including when there are no attachments.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UploadFileHandler(
    private val filesDao: FilesDao,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Boolean {
        val uris = message.getAttachmentUris()
        if (uris.isEmpty()) {
            return super.handle(message, flow, lifecycleOwner)
        }

        logger.log("BaseMessageHandler", "upload files. count: ${uris.size}")

        // Files already stored as uploaded are not inserted again
        val models = uris.mapNotNull {
            // A stored record in any other status is rebuilt from the URI. For example, with three
            // URIs of which one is UPLOADED, two rows are inserted, yet all three are still passed
            // to the upload.
            filesDao.getFile(it.uri.toString())?.let { file ->
                return@mapNotNull if (file.status == DFile.Status.UPLOADED) {
                    null
                } else {
                    DFile.fromUri(it)
                }
            }
            return@mapNotNull DFile.fromUri(it)
        }

        filesDao.insertFiles(models)

        val uploadedNames = uploadWarden.upload(lifecycleOwner, uris, message.uuid)

        // Names with no stored record are dropped, so this list can be shorter than the upload
        // result; it replaces whatever files the message held.
        message.files = uploadedNames.mapNotNull {
            val file = filesDao.getFile(it) ?: return@mapNotNull null

            MessageOutModel.File.Builder().apply {
                setCdnName(file.cdnName)
                setExtension(file.type)
                setOriginalName(file.originalName)
                setSize(file.size)
                setResourceType(file.type)
            }.build()
        }

        return super.handle(message, flow, lifecycleOwner)
    }
}
