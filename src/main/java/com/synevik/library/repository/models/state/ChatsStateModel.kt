package com.synevik.library.repository.models.state

/**
 * Whether the customer has chats, and how many are unread.
 */
data class ChatsStateModel(
    val isOpen: Boolean = false,
    val chatCount: Int = 0,
)
