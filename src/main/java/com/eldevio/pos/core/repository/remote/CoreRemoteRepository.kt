/*
 * Remote contract for each instance's sync-state record under a business. It supports reading the
 * record, creating or merging it, and stamping customer sync progress.
 */
package com.eldevio.pos.core.repository.remote

import com.eldevio.pos.customer.repository.remote.dbModels.RemoteInstanceSyncState

public interface CoreRemoteRepository {
    suspend fun getInstanceState(
        businessId: String,
        instanceId: String
    ): RemoteInstanceSyncState?


    suspend fun createSyncState(
        businessId: String,
        instanceId: String,
        state: RemoteInstanceSyncState
    ): Boolean

    /**
     * Records the last customer document time seen, and whether the pass was a full sync.
     */
    suspend fun updateCustomerSyncState(
        businessId: String,
        instanceId: String,
        lastDocUpdateTimeInMillis: Long,
        fullSync: Boolean
    ): Boolean
}
