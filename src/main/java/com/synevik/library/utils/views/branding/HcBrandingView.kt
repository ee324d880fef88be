/*
 * The view styles itself once in init with a fixed size, centring and padding, and setTheme
 * recolors the text whenever it is called. No text is set here.
 */
package com.synevik.library.utils.views.branding

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.core.options.theme.HCChatAreaTheme
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.dpToPxInt

/**
 * The "powered by" mark under the chat, light or dark as the theme's branding says.
 */
internal class HcBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // The plain textSize setter takes scaled pixels, so the mark follows the user's font
        // scale.
        textSize = 11f
        val padding = context.dpToPxInt(4)
        setPadding(padding, padding, padding, padding)
    }

    fun setTheme(theme: HCTheme) {
        val dark = theme.chatArea.brandingType == HCChatAreaTheme.Branding.DARK
        // DARK branding picks the first literal color; any other branding type picks the second.
        setTextColor(if (dark) 0xB3FFFFFF.toInt() else 0x99000000.toInt())
    }
}
