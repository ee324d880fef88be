/*
 * Supplies the current time from a Kronos clock, whose background sync starts when the service is
 * built.
 */
package com.eldevio.pos.core.services;

import com.lyft.kronos.KronosClock;

public class ServerTimeService {

    private final KronosClock kronosClock;

    public ServerTimeService(KronosClock kronosClock) {
        this.kronosClock = kronosClock;
        kronosClock.syncInBackground();
    }

    public long getTimeInMillis() { return kronosClock.getCurrentTimeMs(); }

}
