/*
 * Passes the socket repository's shared event flow through unchanged, so every collector shares
 * the same stream of socket events.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import kotlinx.coroutines.flow.SharedFlow

internal class HcObserveSocketEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun observeEvents(): SharedFlow<SocketRepository.SocketEvent> = socketRepository.eventFlow
}
