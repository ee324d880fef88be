package com.synevik.library.utils.views.messages

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.utils.getKoinInstance
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Follows the upload of a message part's file while the part is on screen: the part shows loading
 * until the file is uploaded, and a cancel drops it from the message.
 */
internal abstract class LoadingDelegate(private val lifecycleOwner: LifecycleOwner) {

    private var uri: SUri? = null
    private var cid: String? = null
    private var job: Job? = null
    private var isLoading = false

    abstract fun updateProgress(progress: Float)

    abstract fun applyLoading(loading: Boolean)

    open fun notifyLoadingChanged(isLoading: Boolean) {}

    fun load(uri: SUri?, cid: String) {
        this.uri = uri
        this.cid = cid
        observe()
    }

    fun onAttached() = observe()

    fun onDetached() {
        job?.cancel()
        job = null
    }

    /**
     * Stops following the upload; the part is removed from its message.
     */
    fun cancel() {
        onDetached()
        setLoading(false)
        notifyLoadingChanged(true)
    }

    private fun observe() {
        val key = uri?.toUri()?.toString()
        job?.cancel()
        if (key == null) {
            setLoading(false)
            return
        }
        val warden = getKoinInstance().get<UploadWarden>()
        job = lifecycleOwner.lifecycleScope.launch {
            warden.uploads.collect { uploads ->
                val uploading = key in uploads
                updateProgress(if (uploading) 0f else 1f)
                setLoading(uploading)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading == isLoading) return
        isLoading = loading
        applyLoading(loading)
    }
}
