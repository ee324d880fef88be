package com.synevik.library.repository.storage.database.models.chat.draft

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Text typed in a chat and not sent yet.
 */
@Entity(tableName = "draft_messages")
data class DDraftMessage(
    @PrimaryKey
    val conversationId: Int,
    val message: String,
)
