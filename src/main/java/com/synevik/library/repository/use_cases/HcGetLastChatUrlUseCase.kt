package com.synevik.library.repository.use_cases

import com.synevik.library.di.domainSuffix
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository

internal class HcGetLastChatUrlUseCase(
    private val customerRepository: CustomerRepository,
    private val domainRepository: DomainRepository,
) : UseCase {

    /**
     * The address of the last chat on the organization's chat site; empty without one.
     */
    fun getLastChatUrl(): String {
        val chatId = customerRepository.getLastChatId() ?: return ""
        val domain = domainRepository.get() ?: return ""
        return "https://$domain.synevik.${domainSuffix()}/chats/$chatId"
    }
}
