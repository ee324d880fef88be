/*
 * Provides an on-screen numeric keypad whose keys are the direct children of the inflated
 * container. Each TextView child sends its own text as the entered value and each ImageView child
 * acts as backspace. Click handlers are bound during init, right after inflation. onThemeChanged
 * later recolours the same children: text keys use the input field text colour and icon keys use
 * the file background colour. Every press triggers haptic feedback, whether or not a listener is
 * set.
 */
package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController

class NumericKeyboard(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
        ThemeController.Listener {

    private var themeController: ThemeController? = null

    private var listener: Listener? = null

    init {
        inflate(context, R.layout.layout_hc_numeric_keyboard, this)
        bindKeys()
    }

    override fun onThemeChanged(themeController: ThemeController) {
        this.themeController = themeController

        themeController.run {
            val iconColor = getFileBackgroundColor(false, false)
            val textColor = getColor("messageArea.inputFieldTextColor")

            // Only direct children of the container are styled; nested or other view types are
            // skipped.
            findViewById<ViewGroup>(R.id.hc_keyboard_container).children.forEach {

                when (it) {
                    is TextView -> it.apply {
                        background = getFileRippleDrawable(false, false)
                        setTextColor(textColor)
                    }
                    is ImageView -> it.apply {
                        background = getFileRippleDrawable(false, false)
                        setColorFilter(PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN))
                    }
                }
            }
        }
    }

    fun setDotVisible(visible: Boolean) {
        findViewById<View>(R.id.hc_num_dot).let {
            // INVISIBLE rather than GONE keeps the dot key's slot, so the other keys do not shift
            // in the constraint layout.
            it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun bindKeys() {
        // Must run after inflation, because it looks up the container that inflate adds.
        findViewById<ViewGroup>(R.id.hc_keyboard_container).children.forEach {

            when (it) {
                is TextView, is ImageView -> {
                    it.setOnClickListener { handleKeyPress(it) }
                }
            }

        }
    }

    private fun handleKeyPress(view: View) {

        when (view) {
            is TextView -> {
                // A key with null text sends an empty string.
                listener?.onValueEntered(view.text?.toString() ?: "")
            }
            is ImageView -> {
                listener?.onBackspace()
            }
        }

        // Runs after dispatch even when no listener is attached.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onValueEntered(value: String)
        fun onBackspace()
    }
}
