/*
 * Holds a chat's raw message list in a state flow and derives the display list from it. Each
 * change to the raw list is sorted newest first, given day headers and grouping positions, and has
 * its rating-request entries removed. While that runs, rating-prompt and bot-answer states are
 * pushed onto a separate action stream. Incoming messages either merge into a stored entry by id
 * or temp id, or are prepended as new ones. When enabled, their times are pushed above the front
 * entry. Messages can be buffered per chat and replayed later.
 */
package com.synevik.library.ui.screens.chat.delegates

import android.util.Log
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.utils.constants.idMatches
import com.synevik.library.utils.extensions.isSameDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapLatest

class MessagesDelegateImpl : MessagesDelegate {

    override val isMessagesEmpty: Boolean
        get() = _messages.value.isEmpty()

    override var enabled: Boolean = false

    /**
     * Every mutator copies this list, edits the copy and assigns it back, so each write is a new
     * list value that drives filteredMessages.
     */
    private val _messages = MutableStateFlow<List<MessageModel>>(listOf())

    /**
     * Created with no replay and no buffer, so actions emitted while nothing collects are dropped.
     */
    private val _actionsStream = MutableSharedFlow<ChatActionsViewState>()

    /**
     * mapLatest cancels a derivation still running when a newer list arrives, so action emissions
     * for a stale list may be cut short. Sorting first makes index 0 the newest message, which
     * doNewCheck and checkRatingRequest rely on.
     */
    override val filteredMessages: Flow<List<MessageModel>> = _messages.mapLatest { messages ->
        messages
            .sortedByDescending { it.time }
            .toMutableList()
            .let { doNewCheck(it) }
            .filterNot { it.type == "request_rating" }
            .toMutableList()
    }

    override val actionsStream = _actionsStream.asSharedFlow()

    /**
     * Pending messages keyed by chat id, filled by addPendingMessage and drained by
     * checkTempMessages.
     */
    private val tempMessages = mutableMapOf<Int, MutableList<MessageModel>>()

    private suspend fun checkRatingRequest(messages: MutableList<MessageModel>) {
        val requestRatingIndex = messages.indexOfFirst { it.type == "request_rating" }
        val setRatingIndex = messages.indexOfFirst { it.type == "set_rating" }

        // A rating prompt counts as open only while no set_rating entry exists anywhere in the
        // list.
        if (requestRatingIndex >= 0 && setRatingIndex < 0) {
            //rating request is visible
            val meta = messages.getOrNull(requestRatingIndex)?.meta
            val grade = meta?.grade ?: 3
            val enabled = meta?.enabled ?: false
            _actionsStream.emit(ChatActionsViewState.RatingRequestVisible(grade, enabled))
        } else {
            _actionsStream.emit(ChatActionsViewState.None)
            // Bot-answer state is evaluated only when no rating prompt is open, and only for the
            // newest message.
            emitBotAnswerState(messages.firstOrNull())
        }
    }

    private suspend fun doNewCheck(messages: MutableList<MessageModel>): List<MessageModel> {
        checkRatingRequest(messages)

        // The list is newest first, so index + 1 is the older neighbour and index - 1 the newer
        // one.
        return messages.mapIndexed { index, message ->
            val prevMessage = messages.getOrNull(index + 1)
            val nextMessage = messages.getOrNull(index - 1)

            val showDateHeader = !isSameDay(message.time, prevMessage?.time)

            val isSameMessagePrev = isSameMessage(message, prevMessage)
            val isSameMessageNext = isSameMessage(nextMessage, message)

            // Example: same-sender, same-day messages A (oldest), B and C (newest) at indices 2, 1
            // and 0 give A FIRST, B MIDDLE and C LAST.
            val position = when {
                isSameMessagePrev && !isSameMessageNext -> HCPosition.LAST
                isSameMessagePrev && isSameMessageNext -> HCPosition.MIDDLE
                !isSameMessagePrev && isSameMessageNext -> HCPosition.FIRST
                else -> HCPosition.SINGLE
            }

            message.copy(showDateHeader = showDateHeader, position = position)
        }
    }

    override suspend fun handleMessagesAdded(messages: List<MessageModel>) =
        withContext(Dispatchers.IO) {
            val currentMessages = copyMessages()
            val addList = mutableListOf<MessageModel>()

            messages.forEachIndexed { i, newMessage ->
                val matchedIndex = findMatchingIndex(newMessage, currentMessages, enabled)
                // A match merges the update into the stored entry in place. No match queues the
                // message for prepending.
                when {
                    //message changed status
                    (matchedIndex in 0..currentMessages.size) ->
                        currentMessages[matchedIndex] = currentMessages[matchedIndex].mergeWith(newMessage)

                    //new message
                    else -> {
                        // The raw list is not sorted, so this is simply the front entry, which
                        // prependMessages keeps as the latest addition.
                        val lastMessage = currentMessages.firstOrNull()
                        newMessage.adjustMessageTime(lastMessage?.time ?: 0L, i)
                        addList.add(newMessage)
                    }
                }
            }

            // The merged list is stored before prependMessages runs because that call reads the
            // stored value rather than currentMessages.
            if (addList.isEmpty()) {
                this@MessagesDelegateImpl._messages.value = currentMessages
            } else {
                this@MessagesDelegateImpl._messages.value = currentMessages
                prependMessages(addList)
            }
        }

    /**
     * Ids with no stored message are skipped, and only the first message with each id is marked.
     */
    override suspend fun markMessagesRead(ids: List<Int>) {
        val messages = copyMessages()
        ids.forEach { id ->
            val index = messages.indexOfFirst { it.id == id }
            if (index != -1) {
                messages[index] = messages[index].copy(isRead = true)
            }
        }
        _messages.value = messages
    }

    override suspend fun handleMessageAdded(message: MessageModel) =
        handleMessagesAdded(listOf(message))

    /**
     * Added to the end of the raw list without matching or time adjustment. Display order still
     * comes from the sort by time.
     */
    override suspend fun appendMessages(messages: List<MessageModel>) =
        withContext(Dispatchers.Default) {
            val mutableMessages = copyMessages()
            mutableMessages += messages
            _messages.value = mutableMessages
        }

    private fun copyMessages(): MutableList<MessageModel> = _messages.value.toMutableList()

    override suspend fun handleMessageDeleted(message: MessagesSocketDeleted) =
        withContext(Dispatchers.Default) {
            val messages = copyMessages()

            val index = messages.indexOfFirst { it.id == message.id }
            // Nothing is emitted when the id is not stored.
            if (index != -1) {
                messages.removeAt(index)
                _messages.value = messages
            }
        }

    override suspend fun addPendingMessage(chatId: Int, message: MessageModel) {
        tempMessages.getOrPut(chatId, { mutableListOf() }).add(message)
    }

    override suspend fun checkTempMessages(chatId: Int) {
        // The check covers every chat's buffer, but after replaying only chatId's messages it
        // clears the buffers of all chats.
        if (tempMessages.isNotEmpty() && enabled) {
            tempMessages[chatId]?.let { handleMessagesAdded(it) }
            tempMessages.clear()
        }
    }

    override suspend fun clearMessages() {
        _messages.value = listOf()
    }

    private suspend fun emitBotAnswerState(message: MessageModel?) {
        // With enabled false, no bot-answer state is ever emitted.
        if (!enabled) return

        if (message != null && message.isBotMessage) {
            Log.d("ChatWarden", "1. Bot answer visible: ${message.botOfferType}")
            _actionsStream.emit(
                ChatActionsViewState.ChatBotAnswerRequestVisible(
                    message.botOfferType!!,
                    message.sendAsBot
                )
            )
        } else {
            Log.d("ChatWarden", "1. Bot answer gone")
            _actionsStream.emit(ChatActionsViewState.ChatBotAnswerRequestGone)
        }
    }

    private fun prependMessages(messages: List<MessageModel>) {
        val mutableMessages = copyMessages()

        messages.forEachIndexed { i, message ->
            val last = mutableMessages.firstOrNull()
            message.adjustMessageTime(last?.time ?: 0L, i)
        }

        // New messages go in front of the stored ones, keeping their given order.
        _messages.value = messages + mutableMessages
    }

    private fun MessageModel.adjustMessageTime(lastTime: Long, index: Int) {
        // Example: with enabled set, a front entry at 1000 and a message at 900 with index 0, the
        // time becomes 1001. With index 1 it becomes 1002. Times at or above 1000 stay unchanged.
        if (enabled && time < lastTime) {
            time = lastTime + (index.toLong() + 1)
        }
    }

    // Index of the stored message matching by id or temp id; a pending new message can only match the newest one
    private fun findMatchingIndex(
        message: MessageModel,
        messages: List<MessageModel>,
        isFirstPending: Boolean
    ): Int {
        // The first stored entry that matches by id or temp id wins.
        messages.forEachIndexed { index, item ->
            val isIdMatch = idMatches(item.id) && item.id == message.id
            val isTempIdMatch = item.tempId.isNotBlank() && item.tempId == message.tempId
            val matches = isIdMatch || isTempIdMatch
            val matchesFirstPending = !matches && isFirstPending && item.isNewMessage && message.isNewMessage
            if (matches) return index
            // The pending-message match is accepted only at index 0. If the front entry fails it,
            // later entries can still match only by id or temp id.
            if (matchesFirstPending && index == 0) return 0
        }
        return -1
    }

    private fun isSameMessage(prev: MessageModel?, next: MessageModel?): Boolean {
        if (prev == null) return false
        if (next == null) return false

        // Messages group together only when sender, bot flag and chat match and both fall on the
        // same day, so grouping also breaks at day headers.
        return prev.userId == next.userId &&
                prev.sendAsBot == next.sendAsBot &&
                prev.chatId == next.chatId &&
                isSameDay(prev.time, next.time)
    }

    companion object
}
