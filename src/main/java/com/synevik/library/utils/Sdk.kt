package com.synevik.library.utils

import android.content.Context
import com.synevik.library.core.SyneVik
import org.koin.core.Koin

private var appContext: Context? = null

/**
 * Keeps the application context for the SDK's process-wide helpers.
 */
internal fun initApp(context: Context) {
    appContext = context.applicationContext
}

/**
 * The SDK's own Koin instance, kept apart from any Koin the host app starts.
 */
internal fun getKoinInstance(): Koin = SyneVik.koinApp.koin

/**
 * The online ping runs once the SDK is set up in an app.
 */
internal fun isPingEnabled(): Boolean = appContext != null
