/*
 * Asks the server how many of the customer's chats hold unread messages, and returns its count
 * unchanged.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcUnreadChatsCountUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend fun getUnreadChatsCount(): Int = remoteRepository.getUnreadChatsCount()
}
