package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcSaveLastChatIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {

    /**
     * Remembers the chat the customer last wrote in, so the SDK reopens it.
     */
    fun saveLastChatId(chatId: Int, hasAgent: Boolean) {
        customerRepository.setLastChatId(chatId)
        customerRepository.setLastChatBroadcast(false)
    }
}
