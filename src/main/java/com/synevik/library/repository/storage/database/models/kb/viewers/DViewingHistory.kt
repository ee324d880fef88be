package com.synevik.library.repository.storage.database.models.kb.viewers

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A knowledge base article the customer has viewed.
 */
@Entity
data class DViewingHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val article: Int,
    val customer: Int,
    val locale: String,
)
