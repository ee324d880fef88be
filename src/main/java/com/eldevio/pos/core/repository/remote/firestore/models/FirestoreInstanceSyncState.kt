/*
 * Mirrors an instance's customer sync state as a Firestore document model and converts it both
 * ways with RemoteInstanceSyncState, turning nullable Timestamps into Dates and back. The three
 * timestamp fields carry @ServerTimestamp, so any of them left null when written is filled by
 * Firestore with the server time. The millisecond count and the incremental flag are copied across
 * unchanged in both directions.
 */
package com.eldevio.pos.core.repository.remote.firestore.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.eldevio.pos.customer.repository.remote.dbModels.RemoteInstanceSyncState
import java.util.Date

class FirestoreInstanceSyncState {
    var instanceId: String = ""
    @ServerTimestamp
    var customersSyncedAtServerTs: Timestamp? = null
    @ServerTimestamp
    var customersFullSyncedAtServerTs: Timestamp? = null
    @ServerTimestamp
    var updatedAtTs: Timestamp? = null
    /**
     * Plain client-side millisecond value, not server-filled; it stays 0 when the stored document
     * lacks the field.
     */
    var customersLastDocUpdateTimeInMillis: Long = 0
    /**
     * Defaults to true, so a document without this field reads as incremental sync enabled.
     */
    var customerIncrementalSyncEnabled: Boolean = true

    fun toRemoteInstanceSyncState(): RemoteInstanceSyncState {
        val remoteState = RemoteInstanceSyncState()
        remoteState.instanceId = instanceId
        remoteState.customersLastSyncDate = customersSyncedAtServerTs?.toDate()
        remoteState.customersLastFullSyncDate = customersFullSyncedAtServerTs?.toDate()
        remoteState.updatedAtDate = updatedAtTs?.toDate()
        remoteState.customersLastDocUpdateTimeInMillis = customersLastDocUpdateTimeInMillis
        remoteState.customerIncrementalSyncEnabled= customerIncrementalSyncEnabled
        return remoteState
    }

    companion object {
        fun fromRemoteInstanceSyncState(remoteInstanceState: RemoteInstanceSyncState): FirestoreInstanceSyncState {
            val firestoreInstanceState = FirestoreInstanceSyncState()
            firestoreInstanceState.instanceId = remoteInstanceState.instanceId
            // A null Date stays a null Timestamp here, which lets the server timestamp fill the
            // field on write.
            firestoreInstanceState.customersSyncedAtServerTs = getTimestampFromDate(remoteInstanceState.customersLastSyncDate)
            firestoreInstanceState.customersFullSyncedAtServerTs = getTimestampFromDate(remoteInstanceState.customersLastFullSyncDate)
            firestoreInstanceState.updatedAtTs = getTimestampFromDate(remoteInstanceState.updatedAtDate)
            firestoreInstanceState.customersLastDocUpdateTimeInMillis = remoteInstanceState.customersLastDocUpdateTimeInMillis
            firestoreInstanceState.customerIncrementalSyncEnabled= remoteInstanceState.customerIncrementalSyncEnabled
            return firestoreInstanceState
        }

        /**
         * Wraps a non-null Date in a Timestamp and passes null through unchanged.
         */
        fun getTimestampFromDate(date: Date?): Timestamp? {
            return if (date == null) {
                null
            } else {
                Timestamp(date)
            }
        }
    }
}
