package com.synevik.library.utils.upload_download

import android.app.Activity
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Executors

/**
 * Fetches a file off the main thread: to share it (the external cache, through the app's
 * FileProvider) or to keep it (the app's Downloads folder). The outcome reaches the listener on
 * the main thread, and only while the screen is resumed; one that comes in a pause waits for
 * onResume.
 */
internal class DownloaderDelegate(private val activity: Activity) {

    interface Listener {
        fun onDownloadStarted()
        fun onReadyToShare(uri: Uri, mimeType: String)
        fun onImageSaved()
        fun onDownloadCompleted()
        fun onError()
    }

    private var listener: Listener? = null
    private var resumed = false
    private var pending: (Listener.() -> Unit)? = null
    private val executor = Executors.newSingleThreadExecutor()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun download(url: String, fileName: String, shareContentAfter: Boolean) {
        listener?.onDownloadStarted()
        executor.execute {
            try {
                val dir = if (shareContentAfter) activity.externalCacheDir
                else activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val file = File(dir, fileName)
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                val mimeType = URLConnection.guessContentTypeFromName(fileName) ?: "*/*"
                if (shareContentAfter) {
                    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
                    deliver { onReadyToShare(uri, mimeType) }
                } else if (mimeType.startsWith("image/")) {
                    deliver { onImageSaved() }
                } else {
                    deliver { onDownloadCompleted() }
                }
            } catch (e: Exception) {
                deliver { onError() }
            }
        }
    }

    private fun deliver(outcome: Listener.() -> Unit) = activity.runOnUiThread {
        pending = outcome
        if (resumed) onResume()
    }

    fun onResume() {
        resumed = true
        val outcome = pending ?: return
        pending = null
        listener?.outcome()
    }

    fun onPause() {
        resumed = false
    }
}
