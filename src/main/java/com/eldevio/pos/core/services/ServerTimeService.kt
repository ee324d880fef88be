package com.eldevio.pos.core.services

import com.lyft.kronos.KronosClock

class ServerTimeService(private val kronosClock: KronosClock) {

    init {
        // Sync starts at construction. Until it completes, Kronos returns the device time.
        kronosClock.syncInBackground()
    }

    fun getTimeInMillis(): Long = kronosClock.getCurrentTimeMs()

}
