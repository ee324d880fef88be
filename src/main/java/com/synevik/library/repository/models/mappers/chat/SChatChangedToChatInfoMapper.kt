/*
 * Turns a socket chat change into a partial chats list entry.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.Mapper

/**
 * A chat change from the socket as a chats list update.
 */
internal class SChatChangedToChatInfoMapper : Mapper<SChatChanged, ChatData> {

    /**
     * Only the id, unread state, agent and status are set, and other ChatData fields keep their
     * defaults; 0 or fewer unread gives isRead true.
     */
    override suspend fun map(input: SChatChanged): ChatData = ChatData(
        id = input.id,
        unreadMessagesCount = input.unreadMessages,
        isRead = input.unreadMessages <= 0,
        isUnread = input.unreadMessages > 0,
        agentId = input.agent?.id,
        status = input.status,
    )
}
