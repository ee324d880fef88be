/*
 * Ends a chat by asking the remote repository to update that chat's status.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcEndChatUseCase(
    private val remoteRepository: HcRemoteRepository
) : UseCase {

    suspend fun endChat(chatId: Int) {
        remoteRepository.updateChatStatus(chatId)
    }
}
