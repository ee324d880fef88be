/*
 * Forwards a chat event name and chat id unchanged to the socket repository's handleChatEvent.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcEmitInnerSocketEventUseCase(
    private val socketRepository: SocketRepository
) : UseCase {

    fun emit(event: String, chatId: Int) {
        return socketRepository.handleChatEvent(event, chatId)
    }
}
