package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

internal class HcPingUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
) : UseCase {

    /**
     * Tells the server the customer is online; without a customer there is no one to report.
     */
    suspend fun ping() {
        if (customerInitializedUseCase.isInitialized()) remoteRepository.pingOnline()
    }
}
