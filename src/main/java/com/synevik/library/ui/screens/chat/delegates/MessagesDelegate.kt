/*
 * Declares, as suspend calls, how the open chat's message list changes: batches and single
 * messages added or appended, ids marked read, socket deletions applied, and pending and temporary
 * messages handled per chat id. Readers follow filteredMessages for the list and actionsStream for
 * chat action states.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The messages of the open chat: added, updated, read and removed as they come.
 */
interface MessagesDelegate {
    val isMessagesEmpty: Boolean
    var enabled: Boolean
    val filteredMessages: Flow<List<MessageModel>>
    val actionsStream: SharedFlow<ChatActionsViewState>

    suspend fun handleMessagesAdded(messages: List<MessageModel>)
    suspend fun handleMessageAdded(message: MessageModel)
    suspend fun markMessagesRead(ids: List<Int>)
    suspend fun appendMessages(messages: List<MessageModel>)
    suspend fun handleMessageDeleted(message: MessagesSocketDeleted)
    suspend fun addPendingMessage(chatId: Int, message: MessageModel)
    suspend fun checkTempMessages(chatId: Int)
    suspend fun clearMessages()
}
