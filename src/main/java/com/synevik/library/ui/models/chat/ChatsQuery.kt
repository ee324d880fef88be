package com.synevik.library.ui.models.chat

/**
 * Which page of the chats list to load, and how it is ordered and filtered.
 */
data class ChatsQuery(
    val page: Int = 0,
    val ascendOrder: Boolean = false,
    val isRead: Boolean? = null,
    val chatType: String? = null,
)
