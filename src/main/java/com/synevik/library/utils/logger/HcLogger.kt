/*
 * Each method checks the enabled flag fixed at construction and, if it is set, writes at its level
 * through android.util.Log. debug and warning only forward to log and warn.
 */
package com.synevik.library.utils.logger

import android.util.Log

/**
 * SDK logger. Messages go to logcat only while [enabled] is set.
 */
internal class HcLogger(private val enabled: Boolean = true) {

    fun log(tag: String, message: String, e: Throwable? = null) {
        if (enabled) Log.d(tag, message, e)
    }

    fun debug(tag: String, message: String, e: Throwable? = null) = log(tag, message, e)

    fun info(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        if (enabled) Log.w(tag, message)
    }

    fun warning(tag: String, message: String) = warn(tag, message)

    fun error(tag: String, message: String) {
        if (enabled) Log.e(tag, message)
    }

    fun error(tag: String, e: Throwable) {
        if (enabled) Log.e(tag, e.message, e)
    }

    /**
     * With no tag given, errors go under "HCLog", using the throwable's message as the text.
     */
    fun error(e: Throwable) = error("HCLog", e)
}
