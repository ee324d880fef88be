package com.synevik.library.ui.models.socket

/**
 * The socket connection and which event channels it is subscribed to.
 */
data class HcSocketStatus(
    val connected: Boolean = false,
    val initCount: Int = 0,
    val userEventsSubscribed: Boolean = false,
    val organizationEventsSubscribed: Boolean = false,
) {
    fun isConnected(): Boolean = connected

    /**
     * Set up at least once but not connected yet.
     */
    fun isConnecting(): Boolean = !connected && initCount > 0
}
