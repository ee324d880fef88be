package com.synevik.library.repository.storage.database.models.kb.rating

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A rating the customer gave a knowledge base article ([type] is the rating).
 */
@Entity
data class DRatingHistory(
    @PrimaryKey
    val id: Int,
    val article: Int,
    val type: Int,
    val customer: Int,
    val locale: String,
)
