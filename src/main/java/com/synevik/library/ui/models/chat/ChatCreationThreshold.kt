package com.synevik.library.ui.models.chat

/**
 * How long the customer must wait before creating another chat, and by how many chats the limit
 * is exceeded. A zero time means no wait.
 */
data class ChatCreationThreshold(
    val timeLeft: Long,
    val chatsOverLimit: Int,
) {
    val isActive: Boolean get() = timeLeft > 0

    companion object {
        fun default() = ChatCreationThreshold(0L, 0)

        fun empty() = ChatCreationThreshold(0L, 0)
    }
}
