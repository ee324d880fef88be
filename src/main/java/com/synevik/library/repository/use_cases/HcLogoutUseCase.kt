package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcLogoutUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val memoryRepository: InMemoryRepository,
    private val socketRepository: SocketRepository,
    private val roomRepository: RoomRepository,
) : UseCase {

    /**
     * Signs the customer out on the server, then forgets the customer on this device: tokens,
     * stored user, socket and drafts. The keys the SDK was set up with stay.
     */
    suspend fun logout() {
        try {
            if (customerRepository.getUserId() != null && secureRepository.getToken() != null) {
                remoteRepository.logout()
            }
        } finally {
            socketRepository.disconnect()
            customerRepository.clear()
            secureRepository.remove(null)
            memoryRepository.reset()
            roomRepository.clearAll()
        }
    }
}
