/*
 * Sends an event of the host app for the stored customer, and fails before any request when no
 * customer id is stored.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcSendCustomerEventUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
) : UseCase {

    /**
     * Records an event of the host app on the customer; returns the event name.
     */
    suspend fun sendEvent(eventName: String, params: Map<String, Any?>?): String {
        val customerId = customerRepository.getUserId() ?: throw IllegalStateException("customer not initialized")
        // Null values are dropped, so the unchecked cast to non-null values holds; null params
        // stay null.
        @Suppress("UNCHECKED_CAST")
        return remoteRepository.sendCustomerEvent(customerId, eventName, params?.filterValues { it != null } as Map<String, Any>?)
    }
}
