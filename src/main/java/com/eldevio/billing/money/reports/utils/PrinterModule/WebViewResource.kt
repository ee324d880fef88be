/*
 * Holds the state of one web view request: its uri, whether it has loaded, whether the web view
 * loaded it natively, and any exception. Both flags start false and can only be set to true.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.net.Uri

/**
 * Represents a complete resource request from a web view.
 */
class WebViewResource(uri: Uri) {
    val uri: Uri

    var isLoaded: Boolean
        private set
    var isNativeLoad: Boolean
        private set
    var exception: Exception? = null
        set(value) {
            // Runs for any assignment, including null, so setting the exception always marks the
            // resource loaded.
            this.setLoaded()
            field = value
        }

    init {
        this.uri = uri

        isLoaded = false
        isNativeLoad = false
    }

    override fun toString(): String {
        return "WebViewResource{" +
                "uri=" + uri +
                ", loaded=" + isLoaded +
                ", nativeLoad=" + isNativeLoad +
                ", exception=" + exception +
                '}'
    }

    fun setNativeLoad() {
        this.setLoaded()
        isNativeLoad = true
    }

    fun setLoaded() {
        isLoaded = true
    }
}
