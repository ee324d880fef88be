/*
 * Registers this device to a customer when no customer id is stored, signs it in, and sends the
 * user's details only when their hash differs from the last one saved. The stored user, merged
 * with the incoming one, goes into one device payload that serves both the registration and the
 * update. The customer id, device id and data hash it writes to CustomerRepository let later calls
 * skip registration and unchanged updates. It throws when the SDK has no registration data, or
 * when the server's answer lacks the device data or the customer id.
 */
package com.synevik.library.repository.use_cases

import android.content.Context
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.device.buildAttributes
import com.synevik.library.utils.device.buildDeviceOut

internal class HcUpdateUserUseCase(
    private val context: Context,
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val authUseCase: HcAuthUseCase,
) : UseCase {

    /**
     * Makes sure this device is registered to a customer and signed in, then sends the user's
     * details when they changed. A user with another user id than the stored one starts a new
     * customer. With [keepSession] false an unexpired session is reused; true signs in again.
     * Returns the stored user.
     */
    suspend fun updateUser(updateUserModel: HCUser?, keepSession: Boolean): HCUser? {
        val stored = customerRepository.getUser()
        // A different user id clears the stored customer before anything is read again; a null id
        // on either side keeps it.
        if (updateUserModel?.userId != null && stored?.userId != null && updateUserModel.userId != stored.userId) {
            customerRepository.clear()
        }
        // The stored user merged with the incoming one comes first, then the incoming user alone,
        // then an empty user; the incoming user id still overrides.
        val user = customerRepository.getUser()?.let { current -> updateUserModel?.let { current.merge(it) } ?: current }
            ?: updateUserModel
            ?: HCUser.createEmpty()
        user.userId = updateUserModel?.userId ?: user.userId

        val applicationId = secureRepository.getRegistrationData()?.applicationId
            ?: throw IllegalStateException("application: not initialized")
        val device = Device(buildAttributes(context, ""))
        val deviceOut = buildDeviceOut(device, user, customerRepository.getDeviceId(), applicationId)

        var customerId = customerRepository.getUserId()
        if (customerId == null) {
            val registered = remoteRepository.registerDevice(deviceOut)
            val data = registered.data ?: throw IllegalStateException("device: not registered")
            data.id?.let { customerRepository.setDeviceId(it) }
            customerId = data.relationships?.customer?.id ?: throw IllegalStateException("customer: not created")
            customerRepository.setUserId(customerId)
            data.relationships.customer.data?.blocked?.let { user.blocked = it }
            // Saving the hash right after registration makes the check below skip an update for
            // details the registration just sent.
            customerRepository.setLastSavedUserDataHash(user.toString().hashCode())
        }
        customerRepository.setUserModelId(user.userId)
        authUseCase.authorize(user.userId, isForce = keepSession)

        // Comparing toString hashes means any change to the user's text form sends an update;
        // equal hashes skip the request.
        val hash = user.toString().hashCode()
        if (hash != customerRepository.getLastSavedUserDataHash()) {
            val updated = remoteRepository.updateUser(customerId, deviceOut)
            updated.data?.relationships?.customer?.data?.blocked?.let { user.blocked = it }
            customerRepository.setLastSavedUserDataHash(hash)
        }
        user.serverId = customerId
        customerRepository.setUser(user)
        return user
    }
}
