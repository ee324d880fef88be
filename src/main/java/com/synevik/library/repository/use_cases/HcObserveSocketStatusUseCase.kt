/*
 * Exposes the socket repository's status state flow unchanged; as a StateFlow it always holds a
 * current status, which collectors receive first.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.models.socket.HcSocketStatus
import kotlinx.coroutines.flow.StateFlow

internal class HcObserveSocketStatusUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun observeStatus(): StateFlow<HcSocketStatus> = socketRepository.statusFlow
}
