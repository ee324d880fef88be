package com.synevik.library.repository.storage.database.converters

import com.synevik.library.repository.storage.database.models.chat.files.DFile

/**
 * Stores a file's upload status as its lowercase name ("uploaded"...).
 */
class Converters {
    fun statusToString(status: DFile.Status): String = status.name.lowercase()

    fun stringToStatus(value: String): DFile.Status = DFile.Status.valueOf(value.uppercase())
}
