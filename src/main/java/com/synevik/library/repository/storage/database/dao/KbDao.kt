/*
 * Stores and looks up knowledge-base rating and viewing history. Each lookup matches a row by id,
 * locale and one type column, and both inserts replace any row they conflict with.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

@Dao
internal interface KbDao {

    /**
     * getRatingHistory and findRating run the same query on rating_history, filtering by id,
     * locale and type_id.
     */
    @Query("SELECT * FROM rating_history WHERE id = :id AND locale = :locale AND type_id = :idType")
    suspend fun getRatingHistory(id: Int, idType: Int, locale: String): Int?

    @Query("SELECT * FROM rating_history WHERE id = :id AND locale = :locale AND type_id = :idType")
    suspend fun findRating(id: Int, idType: Int, locale: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRatingHistory(rating: DRatingHistory)

    /**
     * The idType argument is compared with the viewing_id column. The result is null when no row
     * matches all three values.
     */
    @Query("SELECT * FROM viewing_history WHERE id = :id AND locale = :locale AND viewing_id = :idType")
    suspend fun findViewingHistory(id: Int, idType: Int, locale: String): DViewingHistory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertViewingHistory(rating: DViewingHistory)
}
