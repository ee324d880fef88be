/*
 * Room type converters that store DFile.Status as text by delegating to one Converters instance.
 */
package com.synevik.library.repository.storage.database

import androidx.room.TypeConverter
import com.synevik.library.repository.storage.database.converters.Converters
import com.synevik.library.repository.storage.database.models.chat.files.DFile

/**
 * Type converters of the SDK database.
 */
internal class DatabaseTypeConverter {
    private val converters = Converters()

    @TypeConverter
    fun statusToString(status: DFile.Status): String = converters.statusToString(status)

    /**
     * Must invert statusToString, or stored statuses read back wrong.
     */
    @TypeConverter
    fun stringToStatus(value: String): DFile.Status = converters.stringToStatus(value)
}
