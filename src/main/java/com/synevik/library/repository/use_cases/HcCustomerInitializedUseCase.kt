package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcCustomerInitializedUseCase(
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
) : UseCase {

    /**
     * A customer exists once the device is registered to one and signed in.
     */
    fun isInitialized(): Boolean = customerRepository.getUserId() != null && secureRepository.getToken() != null
}
