package com.synevik.library.ui.models.chat

import com.synevik.library.ui.models.messages.MessageModel

/**
 * One chat in the chats list: its last message, unread count and who it is assigned to.
 */
data class ChatData(
    val id: Int,
    val unreadMessagesCount: Int = 0,
    val isRead: Boolean = true,
    val isUnread: Boolean = false,
    var lastMessage: MessageModel? = null,
    val agentId: Int? = null,
    val status: Int? = null,
    val isBroadcast: Boolean = false,
    private var createdAt: Long = 0L,
    val createdWith: CreatedWith = CreatedWith.CUSTOMER_MESSAGE,
) {
    val hasUnread: Boolean get() = isUnread || unreadMessagesCount > 0

    val count: Int get() = unreadMessagesCount

    fun chatId(): Int = id

    fun lastMessage(): MessageModel? = lastMessage

    fun createdWith(): CreatedWith = createdWith

    fun creationTime(): Long = createdAt

    fun setCreationTime(time: Long) {
        createdAt = time
    }

    /**
     * Makes [message] the chat's newest message, unless the chat already holds a newer one.
     */
    fun addMessage(message: MessageModel) {
        val current = lastMessage
        if (current == null || message.time >= current.time) lastMessage = message
    }

    /**
     * This chat updated by a newer copy of it; what the newer copy lacks is kept.
     */
    fun merge(other: ChatData): ChatData = copy(
        unreadMessagesCount = other.unreadMessagesCount,
        isRead = other.isRead,
        isUnread = other.isUnread,
        lastMessage = other.lastMessage ?: lastMessage,
        agentId = other.agentId ?: agentId,
        status = other.status ?: status,
        createdAt = if (other.createdAt > 0) other.createdAt else createdAt,
    )

    enum class CreatedWith {
        CUSTOMER_MESSAGE,
        AGENT_MESSAGE,
        BROADCAST,
    }
}
