package com.synevik.library.utils.theme_controller

import android.content.Context
import android.graphics.Color
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.getContrastingTextColor

/**
 * The colors of the current theme by name ("mainColor", "chatArea.incomingBubbleColor"...), and the
 * SDK's default palette.
 */
internal class HcColorDelegate(private val context: Context) {

    private val colors = mutableMapOf<String, Int>()

    fun updateColors(theme: HCTheme) {
        colors.clear()
        colors["mainColor"] = theme.mainColor
        theme.chatArea.colors().forEach { (key, value) -> colors["chatArea.$key"] = value }
        theme.messageArea.colors().forEach { (key, value) -> colors["messageArea.$key"] = value }
        theme.systemAlerts.colors().forEach { (key, value) -> colors["systemAlerts.$key"] = value }
        theme.preChatTheme.colors().forEach { (key, value) -> colors["preChat.$key"] = value }
        colors["chatArea.mainColorPrimaryTextColor"] = theme.mainColor.getContrastingTextColor()
        listOf("incoming", "outcoming").forEach { side ->
            colors["chatArea.${side}MarkdownCodeTextColor"] = colors.getValue("chatArea.${side}CodeTextColor")
            colors["chatArea.${side}MarkdownCodeBackgroundColor"] = colors.getValue("chatArea.${side}CodeBackgroundColor")
        }
        colors["toolbarArea.backgroundColor"] = theme.toolbarArea.backgroundColor
        colors["toolbarArea.agentsTextColor"] = theme.toolbarArea.agentsTextColor
    }

    fun getNullableColor(key: String): Int? = colors[key]

    /**
     * A name the theme does not hold gives the default text color.
     */
    fun getColor(key: String): Int = colors[key] ?: DEFAULT_TEXT_COLOR

    companion object {
        @JvmField val DEFAULT_MAIN_COLOR = Color.parseColor("#2F6FDE")
        @JvmField val DEFAULT_TEXT_COLOR = Color.parseColor("#1B1B2F")
        @JvmField val INDICATOR_COLOR = Color.parseColor("#E5484D")

        @JvmField val toolbarBackgroundColor = DEFAULT_MAIN_COLOR
        @JvmField val toolbarTextColor = Color.WHITE
        @JvmField val bgSecondary = Color.parseColor("#F4F6F9")

        @JvmField val SPECIAL_BUBBLE_COLOR = Color.parseColor("#FFF4D6")
        @JvmField val SPECIAL_CODE_TEXT_COLOR = Color.parseColor("#5C4400")
        @JvmField val SPECIAL_CODE_BACKGROUND_COLOR = Color.parseColor("#FBE7B0")
        @JvmField val SPECIAL_BLOCK_QUOTE_COLOR = Color.parseColor("#C99700")
        @JvmField val SPECIAL_FILE_COLOR = Color.parseColor("#8A6A00")
        @JvmField val SPECIAL_FILE_TEXT_COLOR = Color.parseColor("#5C4400")

        // The palette the built-in light (default) and dark themes are made of.
        /** Main color. */
        @JvmField val MAIN_COLOR = DEFAULT_MAIN_COLOR
        /** Dark text. */
        @JvmField val DARK_TEXT_COLOR = Color.parseColor("#1B1B2F")
        /** Light grey outline. */
        @JvmField val LIGHT_GREY_OUTLINE_COLOR = Color.parseColor("#8E93A6")
        /** Input outline. */
        @JvmField val INPUT_OUTLINE_COLOR = Color.parseColor("#E1E4EB")
        /** Toast background. */
        @JvmField val TOAST_BACKGROUND_COLOR = Color.parseColor("#991B1B2F")
        /** White. */
        @JvmField val WHITE = Color.WHITE
        /** Near-white text on dark. */
        @JvmField val NEAR_WHITE_TEXT_ON_DARK_COLOR = Color.parseColor("#F2F3F7")
        /** Faded text on dark. */
        @JvmField val FADED_TEXT_ON_DARK_COLOR = Color.parseColor("#66F2F3F7")
        /** Light toast background on dark. */
        @JvmField val LIGHT_TOAST_BACKGROUND_ON_DARK_COLOR = Color.parseColor("#E6F2F3F7")
        /** Chat text. */
        @JvmField val CHAT_TEXT_COLOR = Color.parseColor("#2A2D3A")
        /** System message text. */
        @JvmField val SYSTEM_MESSAGE_TEXT_COLOR = Color.parseColor("#7A7F91")
        /** Input hint. */
        @JvmField val INPUT_HINT_COLOR = Color.parseColor("#A3A8B8")
        /** Input text on dark. */
        @JvmField val INPUT_TEXT_ON_DARK_COLOR = Color.parseColor("#E8EAF0")
        /** Input hint on dark. */
        @JvmField val INPUT_HINT_ON_DARK_COLOR = Color.parseColor("#7D8296")
        /** Incoming code background. */
        @JvmField val INCOMING_CODE_BACKGROUND_COLOR = Color.parseColor("#E9ECF2")
        /** Outgoing code background. */
        @JvmField val OUTGOING_CODE_BACKGROUND_COLOR = Color.parseColor("#2558B5")
        /** Code text on dark. */
        @JvmField val CODE_TEXT_ON_DARK_COLOR = Color.parseColor("#C9D1E0")
        /** Incoming code background on dark. */
        @JvmField val INCOMING_CODE_BACKGROUND_ON_DARK_COLOR = Color.parseColor("#2B2F3D")
        /** Outgoing code background on dark. */
        @JvmField val OUTGOING_CODE_BACKGROUND_ON_DARK_COLOR = Color.parseColor("#33405E")
        /** Incoming quote bar. */
        @JvmField val INCOMING_QUOTE_BAR_COLOR = Color.parseColor("#B8BECC")
        /** Outgoing quote bar. */
        @JvmField val OUTGOING_QUOTE_BAR_COLOR = Color.parseColor("#A9C4F5")
        /** Incoming quote bar on dark. */
        @JvmField val INCOMING_QUOTE_BAR_ON_DARK_COLOR = Color.parseColor("#5A6075")
        /** Outgoing quote bar on dark. */
        @JvmField val OUTGOING_QUOTE_BAR_ON_DARK_COLOR = Color.parseColor("#6D86B8")
        /** Warning header. */
        @JvmField val WARNING_HEADER_COLOR = Color.parseColor("#D9822B")
        /** Chat background. */
        @JvmField val CHAT_BACKGROUND_COLOR = Color.parseColor("#F4F6F9")
        /** Chat background on dark. */
        @JvmField val CHAT_BACKGROUND_ON_DARK_COLOR = Color.parseColor("#17181F")
        /** Menu summary on dark. */
        @JvmField val MENU_SUMMARY_ON_DARK_COLOR = Color.parseColor("#9CA1B3")
        /** Toolbar on dark. */
        @JvmField val TOOLBAR_ON_DARK_COLOR = Color.parseColor("#23252F")
        /** Message bar on dark. */
        @JvmField val MESSAGE_BAR_ON_DARK_COLOR = Color.parseColor("#1E2029")
        /** Incoming bubble. */
        @JvmField val INCOMING_BUBBLE_COLOR = Color.WHITE
        /** Outgoing bubble on dark. */
        @JvmField val OUTGOING_BUBBLE_ON_DARK_COLOR = Color.parseColor("#3A4A70")
        /** Incoming bubble on dark. */
        @JvmField val INCOMING_BUBBLE_ON_DARK_COLOR = Color.parseColor("#2C2F3B")
    }
}
