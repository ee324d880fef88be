/*
 * Displays an image part of a message, taken either from a local SUri or from a remote URL, with
 * an overlay that shows loading progress. bindImage picks the source. A uri is shown and also
 * handed to a lazily created Loading delegate under the given cid. A URL is loaded directly, and
 * with neither the image is cleared. Progress and loading changes come back from the delegate to
 * the overlay and are passed on to innerListener.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import coil.util.CoilUtils
import com.synevik.library.databinding.LayoutHcMsgImageBinding
import com.synevik.library.utils.extensions.loadImage
import com.synevik.library.utils.extensions.loadImageFromSUri
import com.synevik.library.utils.extensions.lifecycleOwner
import com.synevik.library.utils.image.ImageContainerHolder
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.uri.SUri

internal class HcImagePartView(
    context: Context,
    private val innerListener: HcMessageView.InnerListener
) : FrameLayout(context), ImageContainerHolder, ThemeController.Listener, ProgressListener {

    private val binding: LayoutHcMsgImageBinding =
        LayoutHcMsgImageBinding.inflate(LayoutInflater.from(context), this, true)

    private var uri: SUri? = null
    private var imageUrl: String? = null
    var realUrl: String? = null

    /**
     * Created lazily; the window attach and detach hooks only forward to it once it exists, so
     * they never call lifecycleOwner() on their own.
     */
    private val loadingDelegateLazy = lazy { Loading(lifecycleOwner()) }
    private val loadingDelegate: Loading
        get() = loadingDelegateLazy.value

    init {
        setupViews()
    }

    override fun onThemeChanged(themeController: ThemeController) {
        // no ops
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loadingDelegateLazy.isInitialized()) {
            loadingDelegate.onAttached()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (loadingDelegateLazy.isInitialized()) {
            loadingDelegate.onDetached()
        }
    }

    override fun setLoading(loading: Boolean) {
        with(binding) {
            hcIconContainer.run {
                // The progress overlay is visible only while loading.
                isVisible = loading
                setLoading(loading)
            }
        }
    }

    fun bindImage(uri: SUri?, imageUrl: String?, cid: String) {
        this.uri = uri
        this.imageUrl = imageUrl

        val url = Regex("(http[s]?:\\/\\/[^\\\\\\n\\s]+" +
                "(?:\\.(?:png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?")

        if (imageUrl != null) {
            try {
                // With no match, or if matching throws, realUrl is the raw imageUrl.
                realUrl = url.find(imageUrl)?.groups?.get(1)?.value ?: imageUrl
            } catch (e: Exception) {
                realUrl = imageUrl
            }
        } else {
            realUrl = null
        }

        // A local uri takes priority over a URL when both are given, and only this branch starts
        // the loading delegate.
        if (uri != null) {
            binding.hcImage.loadImageFromSUri(uri)
            loadingDelegate.load(uri, cid)
        } else if (imageUrl != null) {
            binding.hcImage.loadImage(realUrl ?: imageUrl)
        } else {
            binding.hcImage.apply {
                setImageBitmap(null)
                CoilUtils.dispose(this)
            }
        }
    }

    private fun setupViews() {
        binding.hcIconContainer.setOnCancelListener {
            loadingDelegate.cancel()
        }
    }

    inner class Loading(lifecycleOwner: LifecycleOwner) : LoadingDelegate(lifecycleOwner) {

        override fun updateProgress(progress: Float) {
            binding.hcIconContainer.setProgress(progress)
        }

        override fun applyLoading(loading: Boolean) {
            setLoading(loading)
        }

        override fun notifyLoadingChanged(isLoading: Boolean) {
            super.notifyLoadingChanged(isLoading)
            innerListener.onPartRemove(this@HcImagePartView, isLoading)
        }
    }
}
