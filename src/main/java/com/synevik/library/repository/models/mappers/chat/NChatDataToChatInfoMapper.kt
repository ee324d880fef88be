/*
 * Turns server chats into chats list entries, passing each chat's last message through the shared
 * message mapper for its preview.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.Mapper

/**
 * A server chat as the chats list shows it.
 */
internal class NChatDataToChatInfoMapper(
    private val messageMapper: NMessageToMessageItemMapper,
) : Mapper<NChatData, ChatData> {

    /**
     * isRead and isUnread are exact opposites split at zero: 3 unread gives isUnread true, while 0
     * or a negative count gives isRead true. Broadcast chats are marked BROADCAST and all others
     * CUSTOMER_MESSAGE.
     */
    override suspend fun map(input: NChatData): ChatData = ChatData(
        id = input.id,
        unreadMessagesCount = input.unreadMessages,
        isRead = input.unreadMessages <= 0,
        isUnread = input.unreadMessages > 0,
        lastMessage = input.lastMessage?.let { messageMapper.map(it) },
        agentId = input.agent?.id,
        status = input.status,
        isBroadcast = input.isBroadcast,
        createdAt = input.createdAt,
        createdWith = if (input.isBroadcast) ChatData.CreatedWith.BROADCAST else ChatData.CreatedWith.CUSTOMER_MESSAGE,
    )

    /**
     * Maps in order, one chat at a time, and an empty list gives an empty list.
     */
    suspend fun map(input: List<NChatData>): List<ChatData> = input.map { map(it) }
}
