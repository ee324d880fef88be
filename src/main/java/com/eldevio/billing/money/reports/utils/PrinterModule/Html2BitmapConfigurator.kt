/*
 * Open no-op callback that leaves the WebView unchanged unless a subclass overrides it.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.webkit.WebView

open class Html2BitmapConfigurator : Html2BitmapConfigurationCallback {
    override fun configureWebView(view: WebView?) {
    }
}
