package com.synevik.library.ui.screens.chats_list.delegates

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.ui.screens.chats_list.ChatsListViewState
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.synevik.library.ui.screens.chats_list.ChatsUpdatesDelegate as ChatsWarden

/**
 * The chats list, newest message first. New and changed chats pass through the chats warden,
 * which also reports when the customer created chats, for the chat creation limit.
 */
internal class ChatsUpdatesDelegate(
    private val remoteRepository: HcRemoteRepository,
    private val memoryRepository: InMemoryRepository,
    logger: HcLogger,
) : ChatsDelegate, ChatsWarden.Listener {

    /**
     * When the customer last created a chat, and when each of their chats was created.
     */
    class ThresholdData(val timestamp: Long, val chats: List<Long>)

    private val chats = MutableStateFlow<List<ChatData>>(emptyList())
    private val state = MutableStateFlow<ChatsListViewState>(ChatsListViewState.Chats(emptyList()))
    private val threshold = MutableStateFlow<ThresholdData?>(null)
    private val warden = ChatsWarden(this, logger)

    override val chatsState: StateFlow<ChatsListViewState> = state.asStateFlow()

    override var chatsQuery: ChatsQuery = ChatsQuery()

    fun thresholdCheckData(): Flow<ThresholdData?> = threshold

    /**
     * Refreshes how many chats hold unread messages.
     */
    override suspend fun fetchChats() {
        memoryRepository.setChatCount(remoteRepository.getUnreadChatsCount())
    }

    override suspend fun updateChat(data: ChatData) {
        val current = chats.value.firstOrNull { it.id == data.id } ?: return
        publish(chats.value.map { if (it.id == data.id) current.merge(data) else it })
    }

    override suspend fun saveChat(data: ChatData) {
        warden.upsertChat(data)
    }

    override suspend fun removeChat(data: ChatData) {
        warden.removeChat(data)
    }

    /**
     * A new message in a chat: the chat takes it as its newest message, and a chat not in the list
     * yet is added.
     */
    override suspend fun updateChatStatus(data: ChatData) {
        val current = chats.value.firstOrNull { it.id == data.id }
        if (current == null) {
            warden.upsertChat(data)
            return
        }
        val updated = current.merge(data)
        data.lastMessage?.let { updated.addMessage(it) }
        publish(chats.value.map { if (it.id == data.id) updated else it })
    }

    override suspend fun markChatsRead(chatId: Int) {
        publish(chats.value.map {
            if (it.id == chatId) it.copy(unreadMessagesCount = 0, isRead = true, isUnread = false) else it
        })
    }

    /**
     * A loaded page: the first page replaces the list, later pages add to it.
     */
    override suspend fun updateChatList(list: List<ChatData>) {
        if (chatsQuery.page == 0) {
            warden.clearChats()
            publish(list)
        } else {
            publish(chats.value.filterNot { old -> list.any { it.id == old.id } } + list)
        }
        warden.addChats(list)
    }

    override fun onChatCreated(chat: ChatData) = upsert(chat)

    override fun onChatUpdated(chat: ChatData) = upsert(chat)

    override fun onChatRemoved(chat: ChatData) {
        publish(chats.value.filterNot { it.id == chat.id })
    }

    override fun onChatsCountChanged(lastChatTime: Long, creationTimes: List<Long>) {
        threshold.value = ThresholdData(lastChatTime, creationTimes)
    }

    private fun upsert(chat: ChatData) {
        val current = chats.value
        publish(if (current.any { it.id == chat.id }) current.map { if (it.id == chat.id) it.merge(chat) else it } else current + chat)
    }

    private fun publish(list: List<ChatData>) {
        val sorted = list.sortedByDescending { it.lastMessage?.time ?: it.creationTime() }
        chats.value = sorted
        state.value = ChatsListViewState.Chats(sorted)
    }
}
