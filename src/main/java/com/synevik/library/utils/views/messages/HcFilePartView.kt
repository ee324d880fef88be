/*
 * Shows a file attachment in a message as a card with name, size and a progress icon, and drives
 * its transfer through a lazily created Loading delegate. bindFile fills in the labels and starts
 * loading the file's uri under the given cid. Progress and loading state flow back from the
 * delegate to the icon, and each loading change is reported to innerListener through onPartRemove.
 * Tapping cancel on the icon cancels the delegate.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcFileBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.lifecycleOwner
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcFilePartView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener, ProgressListener {

    var author = false
    var isPrivate = false

    private val binding = LayoutHcFileBinding.inflate(LayoutInflater.from(context), this, true)

    private var file: MessageModel.File? = null

    /**
     * Created on first use, which is when lifecycleOwner() is called; the attach and detach hooks
     * check isInitialized so they never create it themselves.
     */
    private val loadingDelegateLazy = lazy { Loading(lifecycleOwner()) }
    private val loadingDelegate: Loading
        get() = loadingDelegateLazy.value
    var innerListener: HcMessageView.InnerListener? = null

    init {
        setupViews()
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

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.hcContainer.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(listener)
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val themeRes = themeController.getFileTextColor(author, isPrivate)

        with(binding) {
            hcIcon.author = author
            hcIcon.isPrivate = isPrivate
            hcIcon.onThemeChanged(themeController)

            hcFileName.setTextColor(themeRes)
            hcFileSize.setTextColor(themeRes)
            hcContainer.background = themeController.getFileStrokeDrawable(author, isPrivate)
        }
    }

    /**
     * Also called by the Loading delegate through applyLoading, so the icon reflects both direct
     * calls and delegate-driven state.
     */
    override fun setLoading(loading: Boolean) {
        with(binding) {
            hcIcon.setLoading(loading)
        }
    }

    fun bindFile(file: MessageModel.File, cid: String) {
        with(binding) {
            // Missing metadata falls back to "N/A" for the name and "0B" for the size.
            hcFileName.text = file.name ?: "N/A"
            hcFileSize.text = file.size ?: "0B"
        }

        this.file = file
        // The first bindFile call creates the delegate, so a view attached before binding only
        // starts forwarding attach and detach after this point.
        loadingDelegate.load(file.uri, cid)
    }

    private fun setupViews() {
        binding.hcIcon.setImageResource(R.drawable.ic_hc_attach_file)
        binding.hcIcon.setOnCancelListener {
            loadingDelegate.cancel()
        }
    }

    inner class Loading(lifecycleOwner: LifecycleOwner) : LoadingDelegate(lifecycleOwner) {

        override fun updateProgress(progress: Float) {
            binding.hcIcon.setProgress(progress)
        }

        override fun applyLoading(loading: Boolean) {
            setLoading(loading)
        }

        override fun notifyLoadingChanged(isLoading: Boolean) {
            super.notifyLoadingChanged(isLoading)
            // Runs the base handling first, then passes this view and the new loading flag to
            // innerListener.
            innerListener?.onPartRemove(this@HcFilePartView, isLoading)
        }
    }
}
