package com.eldevio.pos.customer.repository.remote.dbModels

import java.util.Date

/**
 * The customer sync state of one app instance of a business, as the remote store keeps it.
 */
class RemoteInstanceSyncState {
    var instanceId: String = ""
    var customersLastSyncDate: Date? = null
    var customersLastFullSyncDate: Date? = null
    var updatedAtDate: Date? = null
    var customersLastDocUpdateTimeInMillis: Long = 0
    var customerIncrementalSyncEnabled: Boolean = true
}
