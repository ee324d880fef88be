/*
 * Passes a typing notification for a chat, with an optional sender name, title and email and a
 * type code, straight to the socket repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcEmitTypingEventsUseCase(
    private val socketRepository: SocketRepository
) : UseCase {

    fun emitTypingEvent(chatId: Int, name: String?, type: Int, title: String?, email: String?) {
        socketRepository.notifyTyping(chatId, name, type, title, email)
    }
}
