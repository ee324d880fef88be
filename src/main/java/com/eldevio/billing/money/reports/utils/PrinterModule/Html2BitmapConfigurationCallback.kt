package com.eldevio.billing.money.reports.utils.PrinterModule

import android.webkit.WebView
import androidx.annotation.MainThread

/**
 * The view parameter is nullable, so implementations must handle null.
 */
interface Html2BitmapConfigurationCallback {
    /**
     * Configures the WebView.
     *
     * **Must be called on the UI thread**
     */
    @MainThread
    fun configureWebView(view: WebView?)
}
