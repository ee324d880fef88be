/*
 * Declares the Room database that holds agents, knowledge-base rating and viewing history, draft
 * messages and files, and builds it either on disk or in memory. Callers reach each table through
 * the four DAO getters. Column types the entities need are converted through
 * DatabaseTypeConverter.
 */
package com.synevik.library.repository.storage.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.synevik.library.repository.storage.database.dao.AgentsDao
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.KbDao
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

/**
 * Any rise in this version number needs either a registered migration path from older versions or
 * the destructive fallback set in createDatabase.
 */
@Database(
    entities = [
        DAgent::class,
        DRatingHistory::class,
        DViewingHistory::class,
        DDraftMessage::class,
        DFile::class
    ],
    version = 8
)
@TypeConverters(DatabaseTypeConverter::class)
internal abstract class HcSdkDatabase : RoomDatabase() {

    abstract fun agentsDao(): AgentsDao
    abstract fun kbDao(): KbDao
    abstract fun draftMessagesDao(): DraftMessagesDao
    abstract fun filesDao(): FilesDao

    companion object {
        /**
         * When inMemory is true, the data lives only as long as the built instance and nothing is
         * written to the hc.sdk.database file. Otherwise that named file is opened, or created if
         * it does not exist.
         */
        fun createDatabase(context: Context, inMemory: Boolean): HcSdkDatabase {
            // Both builders share the chain below. Room first tries the registered migrations to
            // upgrade an older schema. Where they give no path to version 8, it drops and
            // recreates every table, and the stored data is lost.
            return if (inMemory) {
                Room.inMemoryDatabaseBuilder(context, HcSdkDatabase::class.java)
            } else {
                Room.databaseBuilder(context, HcSdkDatabase::class.java, "hc.sdk.database")
            }
                .fallbackToDestructiveMigration()
                .addMigrations(databaseMigration1())
                .addMigrations(databaseMigration2())
                .build()
        }
    }
}
