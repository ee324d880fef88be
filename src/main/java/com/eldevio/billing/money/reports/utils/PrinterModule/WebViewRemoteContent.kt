package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.net.URL

/**
 * Allows to render content in web view from a remote URL.
 */
class WebViewRemoteContent(private val url: URL) : WebViewContent() {
    override fun loadContent(view: WebView?) {
        view!!.loadUrl(this.url.toString())
    }

    override fun loadResourceImpl(context: Context, resource: WebViewResource?): WebResourceResponse? {
        if (resource == null) return null

        // Only the exact page URL is left to the web view; every other resource is fetched through
        // getRemoteFile.
        if (resource.uri == Uri.parse(url.toString())) {
            // The main page itself is loaded natively by the web view
            resource.setNativeLoad()

            resourceLoaded()
            // Returning null lets the web view fetch the main page itself.
            return null
        } else {
            return getRemoteFile(resource)
        }
    }
}
