package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL

/**
 * Content for a web view whose resource requests go through loadResource, so that it is known
 * when every resource of the page has arrived.
 */
abstract class WebViewContent {
    private val webViewResources = mutableListOf<WebViewResource>()
    private var doneListener: (() -> Unit)? = null

    /**
     * Starts loading the content into the view.
     */
    abstract fun loadContent(view: WebView?)

    /**
     * Answers one resource request: a response, or null to let the web view load it itself.
     */
    protected abstract fun loadResourceImpl(context: Context, resource: WebViewResource?): WebResourceResponse?

    /**
     * For WebViewClient.shouldInterceptRequest: records the request, then answers it.
     */
    fun loadResource(context: Context, uri: Uri): WebResourceResponse? {
        val resource = WebViewResource(uri)
        synchronized(webViewResources) { webViewResources.add(resource) }
        return loadResourceImpl(context, resource)
    }

    /**
     * True once every requested resource is loaded or has failed.
     */
    fun isDone(): Boolean = synchronized(webViewResources) { webViewResources.all { it.isLoaded } }

    /**
     * Called, on the thread that loaded the last resource, when the content is done.
     */
    fun setDoneListener(listener: (() -> Unit)?) {
        doneListener = listener
    }

    protected fun resourceLoaded() {
        if (isDone()) doneListener?.invoke()
    }

    /**
     * Fetches the resource over the network. A failure is kept on the resource and gives null.
     */
    protected fun getRemoteFile(resource: WebViewResource): WebResourceResponse? {
        return try {
            val connection = URL(resource.uri.toString()).openConnection()
            val bytes = connection.getInputStream().use { it.readBytes() }
            val contentType = connection.contentType
            val mimeType = contentType?.substringBefore(';')?.trim()
            val encoding = contentType?.substringAfter("charset=", "")?.trim()?.ifEmpty { null }
            resource.setLoaded()
            resourceLoaded()
            WebResourceResponse(mimeType, encoding, ByteArrayInputStream(bytes))
        } catch (e: IOException) {
            resource.exception = e
            resourceLoaded()
            null
        }
    }
}
