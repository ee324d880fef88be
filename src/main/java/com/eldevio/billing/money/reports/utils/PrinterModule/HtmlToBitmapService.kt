package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Renders an HTML page into a bitmap with an off-screen WebView. The WebView lives on the main
 * thread, so getBitmap blocks its (background) caller until the page is drawn.
 */
class HtmlToBitmapService {

    /**
     * Lays the page out width pixels wide and draws all of it. Never throws: a call on the main
     * thread, a WebView failure, a page with no height or no page after TIMEOUT_MS give an Error.
     */
    fun getBitmap(context: Context, html: String, width: Int): HtmlToBitmapResult {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return HtmlToBitmapResult.Error(IllegalStateException("getBitmap waits for the main thread; call it from a background thread"))
        }
        val mainHandler = Handler(Looper.getMainLooper())
        val results = ArrayBlockingQueue<HtmlToBitmapResult>(1)
        var webView: WebView? = null

        mainHandler.post {
            try {
                // Draw the whole page, not only the part a screen would show
                WebView.enableSlowWholeDocumentDraw()
                val view = WebView(context)
                webView = view
                view.setBackgroundColor(Color.WHITE)
                // The templates load their font from file:///android_asset
                view.settings.allowFileAccess = true
                view.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(finished: WebView, url: String?) {
                        // Give the finished page a moment to lay out before drawing it
                        mainHandler.postDelayed({ results.offer(draw(finished, width)) }, LAYOUT_DELAY_MS)
                    }
                }
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.layout(0, 0, width, view.measuredHeight.coerceAtLeast(1))
                view.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
            } catch (e: Exception) {
                results.offer(HtmlToBitmapResult.Error(e))
            }
        }

        val result = try {
            results.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            null
        }
        mainHandler.post { webView?.destroy() }
        return result ?: HtmlToBitmapResult.Error(TimeoutException("The page was not drawn within $TIMEOUT_MS ms"))
    }

    private fun draw(view: WebView, width: Int): HtmlToBitmapResult {
        return try {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val contentHeight = (view.contentHeight * view.resources.displayMetrics.density).toInt()
            val height = maxOf(view.measuredHeight, contentHeight)
            if (height <= 0) {
                return HtmlToBitmapResult.Error(IllegalStateException("The page has no height"))
            }
            view.layout(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            HtmlToBitmapResult.Success(bitmap)
        } catch (e: Exception) {
            HtmlToBitmapResult.Error(e)
        }
    }

    companion object {
        const val TIMEOUT_MS = 10_000L
        const val LAYOUT_DELAY_MS = 300L
    }
}
