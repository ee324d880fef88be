/*
 * Obtains and stores auth tokens for the current domain, then starts the messaging socket.
 * authorize reads the stored domain and token, and returns early while the token is still valid
 * unless forced. Otherwise it builds a registration header and calls the remote authenticate
 * endpoint. The returned access and refresh tokens are saved per domain before the stored user id
 * is updated. Socket initialisation runs last, only after both tokens are written.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.Token
import kotlinx.coroutines.coroutineScope

internal class HcAuthUseCase(
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val repository: HcRemoteRepository,
    private val subscribeMessagingSocketUseCase: HcInitSocketRepositoryUseCase
) : UseCase {

    /**
     * Throws RuntimeException when no domain is stored. With isForce true, a still-valid token is
     * replaced anyway.
     */
    suspend fun authorize(externalUserModelId: String? = null, isForce: Boolean = false): Unit = coroutineScope {
        val domain = domainRepository.get() ?: throw RuntimeException("Domain not found")
        val existToken = secureRepository.getToken()
        if (existToken != null && !existToken.isExpired && !isForce) return@coroutineScope

        // An explicit externalUserModelId takes priority over the stored one. userId is sent only
        // when a user model id exists and the device does not use FCM; otherwise it stays null and
        // is not saved afterwards.
        val userModelId = externalUserModelId ?: customerRepository.getUserModelId()
        val (userPushTokenId, userUseFcm) = customerRepository.getDeviceInfo()
        val userId = if (userModelId != null && !userUseFcm) {
            customerRepository.getUserId()
        } else null
        // Without registration data, the product id in the header falls back to -1.
        val productId = secureRepository.getRegistrationData()?.applicationId ?: -1
        val secret = secureRepository.getRegistrationData()?.secret
        val secretHeader = "Bearer product=\"$productId\" secret=\"${secret.orEmpty()}\""
        val reqAuth = repository.authenticate(
            domain,
            userModelId,
            userId,
            userPushTokenId,
            secretHeader
        )
        val accessToken = Token(
            domain,
            reqAuth.data.accessToken,
            reqAuth.data.expiresIn,
            )

        val refreshToken = Token(
            domain,
            reqAuth.data.refreshToken,
            reqAuth.data.expiresIn,
        )

        secureRepository.setToken(domain, accessToken)
        secureRepository.setRefreshToken(domain, refreshToken)

        // update data
        userId?.let { customerRepository.setUserId(it) }

        // init socket
        subscribeMessagingSocketUseCase.initSocket()
    }
}
