package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.Mapper

/**
 * The chat a new message came in, with that message as its newest; an agent's message leaves the
 * chat unread.
 */
internal class NMessageToChatInfoMapper(
    private val messageMapper: NMessageToMessageItemMapper,
) : Mapper<NMessage, ChatData> {

    override suspend fun map(input: NMessage): ChatData {
        val fromCustomer = input.from == "customer"
        return ChatData(
            id = input.chat,
            unreadMessagesCount = if (fromCustomer) 0 else 1,
            isRead = fromCustomer,
            isUnread = !fromCustomer,
            lastMessage = messageMapper.map(input),
        )
    }
}
