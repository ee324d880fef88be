/*
 * Stores the keys the SDK is set up with and uses their organization as the chat domain, first
 * clearing the previous customer when the stored keys differ.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcSaveInitDataUseCase(
    private val secureRepository: SecureRepository,
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
) : UseCase {

    /**
     * Keys for another organization or app drop the customer and tokens of the previous one.
     */
    fun saveInitData(data: InitModel) {
        val current = secureRepository.getRegistrationData()
        // On a first save nothing is stored, so nothing is cleared; data that compares equal keeps
        // the customer.
        if (current != null && current != data) {
            customerRepository.clear()
            // The tokens are removed under the previous organization, before the new data replaces
            // it.
            secureRepository.remove(current.organization)
        }
        secureRepository.setRegistrationData(data)
        // Runs on every save; HcGetLastChatUrlUseCase reads this domain to build the chat address.
        domainRepository.setDomain(data.organization)
    }
}
