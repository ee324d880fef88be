package com.synevik.library.repository.storage.database.models.chat.files

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.synevik.library.utils.uri.SUri

/**
 * A file attached to an outgoing message, keyed by its local uri, and how far its upload got.
 */
@Entity
class DFile(
    @PrimaryKey
    var uri: String,
    var name: String,
    var cdnName: String,
    var size: Long,
    var url: String,
    var type: String,
    var status: Status,
) {
    val originalName: String get() = name

    enum class Status {
        NEW,
        UPLOADING,
        UPLOADED,
        FAILED,
    }

    companion object {
        fun fromUri(sUri: SUri) = DFile(
            uri = sUri.toUri().toString(),
            name = sUri.fileName ?: "",
            cdnName = "",
            size = sUri.size,
            url = "",
            type = sUri.type ?: "file",
            status = Status.NEW,
        )
    }
}
