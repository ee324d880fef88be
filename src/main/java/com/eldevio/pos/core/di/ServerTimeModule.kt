/*
 * Provides one ServerTimeService per component around a Kronos NTP clock.
 */
package com.eldevio.pos.core.di

import android.content.Context

import com.lyft.kronos.AndroidClockFactory
import com.eldevio.pos.core.services.ServerTimeService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn
 class ServerTimeModule {

    @Singleton
    @Provides
    fun provideServerTimeService(@ApplicationContext context: Context): ServerTimeService {
        // The NTP host comes from a string resource named ntp_host, looked up by name at runtime;
        // if it is missing, getIdentifier returns 0 and getString throws.
        val clock = AndroidClockFactory.createKronosClock(context, ntpHosts = listOf(context.getString(context.resources.getIdentifier("ntp_host", "string", context.packageName))))
        return ServerTimeService(clock)
    }

}
