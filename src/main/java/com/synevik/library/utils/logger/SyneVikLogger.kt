package com.synevik.library.utils.logger

import android.util.Log

/**
 * Logging for code that has no [HcLogger] at hand.
 */
internal object SyneVikLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
