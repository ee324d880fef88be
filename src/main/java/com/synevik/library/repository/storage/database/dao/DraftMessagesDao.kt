/*
 * Reads draft messages by conversationId, either once or as Flows that re-emit whenever
 * draft_messages changes.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import kotlinx.coroutines.flow.Flow

@Dao
interface DraftMessagesDao : BaseDao<DDraftMessage> {

    /**
     * Returns null when no draft exists for the conversation.
     */
    @Query("SELECT * FROM draft_messages WHERE conversationId = :id")
    suspend fun getDraftMessage(id: Int): DDraftMessage?

    @Query("SELECT * FROM draft_messages WHERE conversationId = :id")
    fun watchDraftMessagesFor(id: Int): Flow<DDraftMessage?>

    @Query("SELECT * FROM draft_messages")
    fun watchDraftMessages(): Flow<List<DDraftMessage>?>
}
