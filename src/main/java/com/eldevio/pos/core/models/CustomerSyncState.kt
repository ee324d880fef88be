/*
 * Immutable snapshot of customer sync timestamps, plus a flag saying whether incremental syncing
 * is enabled.
 */
package com.eldevio.pos.core.models

data class CustomerSyncState(
    val latestDocUpdateTs: Long,
    val lastSyncTs: Long,
    val lastFullSyncTs: Long,
    val incrementalSyncEnabled: Boolean
)
