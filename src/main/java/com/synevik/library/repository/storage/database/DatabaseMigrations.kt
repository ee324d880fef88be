/*
 * Room migrations that add one table each, taking the database from version 6 to 7 and from 7 to
 * 8.
 */
package com.synevik.library.repository.storage.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 7 added the draft messages.
 */
internal fun databaseMigration1(): Migration = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The SQL must match the table Room checks after migrating; IF NOT EXISTS makes a repeated
        // run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `draft_messages` (`conversationId` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`conversationId`))")
    }
}

/**
 * Version 8 added the files of outgoing messages.
 */
internal fun databaseMigration2(): Migration = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The same rule holds for DFile.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DFile` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `cdnName` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`uri`))")
    }
}
