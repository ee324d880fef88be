/*
 * Wraps the database in one suspend and Flow based API over agents, rating and viewing history,
 * and draft messages. Each call is forwarded to the matching DAO. Only removeDraftMessage and
 * clearAll add logic of their own.
 */
package com.synevik.library.repository.storage.database

import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RoomRepository(db: HcSdkDatabase) {

    private val database = db

    //AGENTS
    suspend fun getAgents() = database.agentsDao().getAgents()

    /**
     * Deletes through a query on id, so an unknown id changes nothing.
     */
    suspend fun deleteAgent(id: Int) = database.agentsDao().deleteAgent(id)

    //KB
    suspend fun saveRating(rating: DRatingHistory) = database.kbDao().insertRatingHistory(rating)

    suspend fun getRatingHistory(id: Int, idType: Int, locale: String) =
        database.kbDao().getRatingHistory(id, idType, locale)

    suspend fun findRating(id: Int, idType: Int, locale: String) =
        database.kbDao().findRating(id, idType, locale)

    //KB
    suspend fun saveViewingHistory(rating: DViewingHistory) =
        database.kbDao().insertViewingHistory(rating)

    suspend fun findViewingHistory(id: Int, idType: Int, locale: String) =
        database.kbDao().findViewingHistory(id, idType, locale)

    //DRAFT MESSAGES
    suspend fun getDraftMessage(id: Int) = database.draftMessagesDao().getDraftMessage(id)

    /**
     * Returns a Flow that Room re-queries whenever the draft_messages table changes. It emits null
     * while no draft exists for the conversation.
     */
    fun watchDraftMessagesFor(id: Int) = database.draftMessagesDao().watchDraftMessagesFor(id)

    fun watchDraftMessages() = database.draftMessagesDao().watchDraftMessages()

    /**
     * Inserts with REPLACE, so a row whose key conflicts with the new draft is overwritten rather
     * than raising an error.
     */
    suspend fun addDraftMessage(chatId: Int, message: String) =
        database.draftMessagesDao().insert(DDraftMessage(chatId, message))

    /**
     * Loads the draft first because delete needs the entity. When no draft exists for chatId, the
     * method returns without touching the table.
     */
    suspend fun removeDraftMessage(chatId: Int){
        val message = getDraftMessage(chatId) ?: return
        database.draftMessagesDao().delete(message)
    }

    //OTHER
    suspend fun clearAll() {
        // clearAllTables is a blocking call that Room refuses to run on the main thread, so it is
        // moved to the IO dispatcher.
        withContext(Dispatchers.IO) { database.clearAllTables() }
    }
}
