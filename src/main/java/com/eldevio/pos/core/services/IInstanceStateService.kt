/*
 * Contract for reading and updating an instance's customer sync state through suspend functions;
 * updateCustomerSyncState reports success as a Boolean.
 */
package com.eldevio.pos.core.services

import com.eldevio.pos.core.models.CustomerSyncState

interface IInstanceStateService {
    suspend fun initializeSyncState(instanceId: String)
    suspend fun getCustomerSyncState(instanceId: String): CustomerSyncState
    suspend fun updateCustomerSyncState(instanceId: String, lastDocUpdateTimeInMillis: Long, incrementalSyncEnabled: Boolean) : Boolean
    fun getInstanceId(): String
}
