/*
 * Fetches one page of chats from the server, maps it to chat info models, and records in memory
 * whether chats are open.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

internal class HcChatsPageUseCase(
    private val chatInfoMapper: NChatDataToChatInfoMapper,
    private val remoteRepository: HcRemoteRepository,
    private val memoryRepository: InMemoryRepository
) : UseCase {

    suspend fun fetchChatsPage(
        reqPage: Int,
        pageSize: Int = 100,
        userId: Int = -1,
        searchQuery: String? = null,
        orderBy: String? = "unread"
    ) = run {
        // The offset is page-based: with the default pageSize 100, reqPage 2 gives offset 200. The
        // search and assignee filters are added only when non-blank or positive.
        val reqBody = HashMap<String, Any?>()
        reqBody["limit"] = pageSize
        reqBody["offset"] = pageSize * reqPage
        reqBody["orderBy"] = orderBy
        if (!searchQuery.isNullOrBlank()) reqBody["searchQuery"] = searchQuery
        if (userId > 0) reqBody["assignee"] = userId

        val chatsPage = remoteRepository.searchChats(reqBody)

        val chatInfoPage = chatInfoMapper.map(chatsPage)
        // Only page 0 decides the flag: it becomes true when that page is non-empty. Later pages
        // write the stored value back unchanged.
        val isPageEmpty = if (reqPage == 0) {
            chatInfoPage.isNotEmpty()
        } else memoryRepository.isChatsOpen()
        memoryRepository.setChatsOpen(isPageEmpty)
        chatInfoPage
    }
}
