/*
 * Switches a full-size area between a progress indicator and a placeholder that has a title, an
 * optional subtitle, image and action button. The `active` flag records whether loading is
 * showing: showLoading sets it, and every placeholder, hide and toggleProgress call clears it.
 * While the view is attached, a GlobalLayoutListener reports heights, which are copied onto the
 * placeholder and progress containers. It is detached again when the view leaves the window.
 * onThemeChanged derives the progress, icon, text and button colours from two chat-area theme
 * colours.
 */
package com.synevik.library.utils.views.placeholder

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.synevik.library.databinding.LayoutDataPlaceholderBinding
import com.synevik.library.utils.GlobalLayoutListener
import com.synevik.library.utils.extensions.contrastingTextColor
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.secondContrastingTextColor
import com.synevik.library.utils.theme_controller.ThemeController

class HcPlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemeController.Listener {

    private val binding = LayoutDataPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Attached only between onAttachedToWindow and onDetachedFromWindow.
     */
    private val layoutListener = GlobalLayoutListener()
    private var active = false

    init {
        // The progress indicator starts hidden, so a new view shows nothing until a show method is
        // called.
        binding.progressView.hide()
    }

    // Keeps the placeholder and progress containers at the reported height
    private fun setContainerHeights(view: HcPlaceholderView, newHeight: Int) {
        val containerParams = view.binding.placeholderContainer.layoutParams
        // The modified params are assigned back so the new height takes effect in the next layout
        // pass.
        containerParams.height = newHeight
        view.binding.placeholderContainer.layoutParams = containerParams
        val progressParams = view.binding.progressContainer.layoutParams
        progressParams.height = newHeight
        view.binding.progressContainer.layoutParams = progressParams
    }

    private fun setupButton(onClickAction: (() -> Unit)?) {

        binding.placeholderButtonContainer.apply {
            // With a null action the button is hidden and its click listener does nothing.
            visibility = if (onClickAction != null) View.VISIBLE else View.GONE
            setOnClickListener { onClickAction?.invoke() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutListener.attach(this) { newHeight ->
            setContainerHeights(this, newHeight)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        layoutListener.detach()
    }

    fun setPlaceholderColor(@ColorInt color: Int) {
        binding.apply {
            placeholdersTitle.setTextColor(color)
            placeholdersSubtitle.setTextColor(color)
        }
    }

    fun setProgressColor(@ColorInt color: Int) {
        binding.progressView.setIndicatorColor(color)
    }

    fun showLoading(hide: Boolean = true) {
        // The placeholder is hidden so only the progress indicator is visible. A `hide` value of
        // true animates the indicator in, and false shows it immediately.
        binding.placeholderContainer.visibility = View.GONE
        if (hide) {
            binding.progressView.smoothToShow()
        } else {
            binding.progressView.show()
        }
        active = true
    }

    fun getActive(): Boolean = active

    fun setActive(condition: Boolean) {
        active = condition
        // true goes through showLoading with the animated show; false goes through toggleProgress
        // with the animated hide. Both paths leave `active` equal to `condition`.
        if (condition) showLoading() else toggleProgress()
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val bgColor = themeController.getChatAreaColor("chatArea.backgroundColor")
        val scrollToBottomButtonBgColor = themeController.getChatAreaColor(
            "chatArea.fabDownBackgroundColor"
        )
        // The progress colour is derived from the background and also tints the placeholder image
        // through setIconTint.
        val progressColor = themeController.getProgressColor(bgColor)
        // The button icon and text contrast with the button background, not with the view
        // background.
        val iconColor = scrollToBottomButtonBgColor.contrastingTextColor()
        setProgressColor(progressColor)
        setIconTint(progressColor)
        setPlaceholderColor(bgColor.secondContrastingTextColor())

        binding.placeholderButtonContainer.apply {
            radius = context.dpToPxInt(24).toFloat()
            applyCorners()
            setCardBackgroundColor(scrollToBottomButtonBgColor)
        }
        binding.placeholderButtonIcon.setColorFilter(iconColor)
        binding.placeholderButtonText.setTextColor(iconColor)
    }

    fun showPlaceholder(text: CharSequence, drawableId: Int?) {
        binding.apply {
            placeholderContainer.visibility = View.VISIBLE
            // The subtitle and the button are always hidden here. showPlaceholderResWithButton
            // depends on this and turns the button back on afterwards.
            placeholdersSubtitle.visibility = View.GONE
            placeholderButtonContainer.visibility = View.GONE
            progressView.hide()
            // A null drawableId hides the image and leaves its previous drawable in place.
            placeholderImage.visibility = if (drawableId != null) View.VISIBLE else View.GONE
            if (drawableId != null) {
                placeholderImage.setImageResource(drawableId)
            }
            placeholdersTitle.text = text
        }

        active = false
    }

    fun showPlaceholderWithSubtitle(
        text: CharSequence, subtitle: CharSequence?,
        drawableId: Int?
    ) {
        binding.apply {
            placeholderContainer.visibility = View.VISIBLE
            // A null or blank subtitle hides the subtitle view, but its text is still assigned.
            // Button visibility is not changed, so a button shown earlier stays visible.
            placeholdersSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            progressView.hide()
            placeholderImage.visibility = if (drawableId != null) View.VISIBLE else View.GONE
            if (drawableId != null) {
                placeholderImage.setImageResource(drawableId)
            }
            placeholdersTitle.text = text
            placeholdersSubtitle.text = subtitle
        }

        active = false
    }

    fun showPlaceholderRes(
        text: Int, subtitle: Int, drawableId: Int?
    ) {
        // Both ids are resolved to strings. A subtitle resource that resolves to a blank string is
        // hidden by the blank check.
        showPlaceholderWithSubtitle(
            context.getString(text),
            context.getString(subtitle),
            drawableId
        )
    }

    fun showPlaceholderResWithButton(
        text: Int, drawableId: Int? = null,
        onClickAction: (() -> Unit)? = null
    ) {
        showPlaceholder(context.getString(text), drawableId)
        // This must run after showPlaceholder, which sets the button to GONE.
        setupButton(onClickAction)
    }

    fun toggleProgress(loading: Boolean = true) {
        // true hides the indicator with an animation and false hides it at once. The placeholder
        // container's visibility is left unchanged.
        if (loading) binding.progressView.smoothToHide() else binding.progressView.hide()
        active = false
    }

    fun setIconTint(tint: Int) =
        binding.placeholderImage.setColorFilter(tint, PorterDuff.Mode.SRC_IN)

    fun hidePlaceholder() {
        // Hides both the progress indicator and the placeholder, leaving the area empty and
        // inactive.
        binding.progressView.hide()
        binding.placeholderContainer.visibility = View.GONE
        active = false
    }


}
