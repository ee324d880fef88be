package com.synevik.library.repository.storage.database.models.chat.agents

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An agent seen in the customer's chats.
 */
@Entity(tableName = "agents")
data class DAgent(
    @PrimaryKey
    val id: Int,
    val name: String?,
    val avatar: String?,
)
