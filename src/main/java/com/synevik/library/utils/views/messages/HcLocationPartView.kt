/*
 * Shows a shared location in a message as a card with a place icon and a title whose colors follow
 * the theme. Taps on the card go to onItemClick unless a caller installs its own listener. An
 * optional remove button appears once setOnRemoveListener is called. setLocation stores the model
 * without updating the view.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcLocationBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcLocationPartView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener, ProgressListener {

    var author = false
    var isPrivate = false

    private val binding: LayoutHcLocationBinding =
        LayoutHcLocationBinding.inflate(LayoutInflater.from(context), this, true)

    private var location: MessageModel.Location? = null

    init {
        setupViews()
    }

    /**
     * Replaces the listener set in setupViews, so onItemClick no longer runs after a caller sets
     * one.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.hcContainer.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(listener)
    }

    /**
     * The callback receives this whole view rather than the remove button.
     */
    fun setOnRemoveListener(action: (View) -> Unit) {
        binding.hcRemove.run {
            isVisible = true
            setOnClickListener {
                action.invoke(this@HcLocationPartView)
            }
        }
    }

    /**
     * Reads author and isPrivate at call time, so set them before applying the theme.
     */
    override fun onThemeChanged(themeController: ThemeController) {
        val themeRes = themeController.getFileTextColor(author, isPrivate)

        with(binding) {
            hcIcon.author = author
            hcIcon.onThemeChanged(themeController)
            hcTitle.setTextColor(themeRes)
            hcContainer.background = themeController.getFileStrokeDrawable(author, isPrivate)
        }
    }

    override fun setLoading(loading: Boolean) {
        with(binding) {
            hcIcon.setLoading(loading)
        }
    }

    private fun setupViews() {
        binding.hcIcon.setImageResource(R.drawable.ic_hc_place)
        binding.hcContainer.setOnClickListener {
            onItemClick(it)
        }
    }

    // Clicks on the location item are consumed without further action
    private fun onItemClick(view: View) {
    }

    fun setLocation(location: MessageModel.Location) {
        this.location = location
    }
}
