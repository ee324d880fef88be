package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

internal class HcInitSocketRepositoryUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    /**
     * Connects the socket for the signed-in customer, or renews its subscriptions.
     */
    fun initSocket() = socketRepository.initialize(force = true)
}
