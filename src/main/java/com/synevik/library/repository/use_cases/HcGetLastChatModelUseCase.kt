/*
 * Builds the model that tells which chat screen to restore. Without a stored token, only the
 * chats-open flag is read, and source, lastChatId and broadcast stay null or false. With a token,
 * each non-null argument wins over the value held in the customer repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.chat.LastScreenModel

internal class HcGetLastChatModelUseCase(
    private val secureRepository: SecureRepository,
    private val customerRepository: CustomerRepository,
    private val memoryRepository: InMemoryRepository
) : UseCase {

    fun getLastScreenModel(
        chatId: Int? = null,
        screen: String? = null,
        broadcast: Boolean? = null
    ): LastScreenModel {
        // Only whether a token exists matters; its value is not used.
        return when (secureRepository.getToken()) {
            null -> {
                val isOpen = memoryRepository.isChatsOpen()
                LastScreenModel(
                    isOpen = isOpen,
                    source = null,
                    lastChatId = null,
                    broadcast = false
                )
            }
            else -> {
                val isOpen = memoryRepository.isChatsOpen()
                // Fallback order: the screen argument, then the stored chat screen, then the
                // chats-list fragment name.
                val source = screen ?: (customerRepository.getChatScreen() ?: "HCChatsListFragment")
                val lastChatId = chatId ?: customerRepository.getLastChatId()
                // Only null falls back to storage, so passing false overrides a stored true.
                val isBroadcast =  broadcast ?: customerRepository.isLastChatBroadcast()
                LastScreenModel(
                    isOpen = isOpen,
                    source = source,
                    lastChatId = lastChatId,
                    broadcast = isBroadcast
                )
            }
        }
    }
}
