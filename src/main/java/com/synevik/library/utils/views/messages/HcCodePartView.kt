/*
 * Shows a code fragment from a message in a monospace text view whose bubble background and text
 * color follow the theme for the author and private flags.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synevik.library.databinding.LayoutHcPartCodeBinding
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcCodePartView(context: Context) : FrameLayout(context), ThemeController.Listener {

    var author = false
    var isPrivate = false

    private val binding = LayoutHcPartCodeBinding.inflate(LayoutInflater.from(context), this)

    init {
        setupViews()
    }

    /**
     * Reads author and isPrivate at call time, so changing them later has no effect until the
     * theme is applied again.
     */
    override fun onThemeChanged(themeController: ThemeController) {
        val drawableRes = themeController.getBubbleDrawable(author, isPrivate)
        val themeRes = themeController.getMessageTheme(author, isPrivate)

        binding.hcCode.run {
            background = drawableRes
            setTextColor(themeRes.textColor)
        }
    }

    fun setCode(code: String) {
        binding.hcCode.text = code
    }

    private fun setupViews() {
        binding.hcCode.setTypeface(Typeface.MONOSPACE)
    }
}
