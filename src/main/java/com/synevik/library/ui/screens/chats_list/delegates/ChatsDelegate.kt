package com.synevik.library.ui.screens.chats_list.delegates

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.ChatsQuery
import com.synevik.library.ui.screens.chats_list.ChatsListViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the customer's chats list up to date as pages load and the socket reports changes.
 */
internal interface ChatsDelegate {
    val chatsState: StateFlow<ChatsListViewState>
    var chatsQuery: ChatsQuery

    suspend fun fetchChats()
    suspend fun updateChat(data: ChatData)
    suspend fun saveChat(data: ChatData)
    suspend fun removeChat(data: ChatData)
    suspend fun updateChatStatus(data: ChatData)
    suspend fun markChatsRead(chatId: Int)
    suspend fun updateChatList(list: List<ChatData>)
}
