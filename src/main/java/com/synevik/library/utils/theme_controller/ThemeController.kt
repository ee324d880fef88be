/*
 * Turns the current HCTheme into concrete colors, message bubble themes and drawables for the chat
 * UI. A theme set through updateTheme is stored and handed to HcColorDelegate, which answers color
 * lookups by dotted keys such as chatArea.incomingBubbleColor. The getters here read those keys
 * and, when the theme uses a custom main color, adjust colors so they stay readable against the
 * background they sit on. Message themes are cached per message kind, and the caches are emptied
 * on every theme change, so callers get values built from the latest colors. Drawables are built
 * fresh on each call with DrawableBuilder.
 */
package com.synevik.library.utils.theme_controller

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.getContrastingTextColor
import com.synevik.library.utils.extensions.getSecondaryContrastingTextColor
import com.synevik.library.utils.extensions.isLightColor
import com.synevik.library.utils.extensions.withAlphaFactor
import com.synevik.library.utils.views.messages.HcMessageView
import top.defaults.drawabletoolbox.DrawableBuilder

class ThemeController(
    private val context: Context,
    defaultThemeProvider: DefaultThemeProvider,
) {
    /**
     * Supplies the theme used at construction; the default method builds one from the delegate's
     * default main color, and implementers may override it. The empty companion object lets
     * extension functions be declared on DefaultThemeProvider.Companion.
     */
    interface DefaultThemeProvider {
        fun getDefaultTheme(): HCTheme {
            return HCTheme.Builder(mainColor = HcColorDelegate.DEFAULT_MAIN_COLOR).build()
        }

        companion object
    }

    interface Listener {
        fun onThemeChanged(themeController: ThemeController)
    }

    /**
     * Cached bubble themes for special, incoming and outgoing messages; null means not yet built
     * for the current theme, and applyTheme resets all three.
     */
    private var defaultBubbleTheme: HcMessageView.Theme? = null
    private var incomingBubbleTheme: HcMessageView.Theme? = null
    private var outcomingBubbleTheme: HcMessageView.Theme? = null

    /**
     * Must be declared before the init block, since init calls updateTheme, which reaches
     * colorDelegate.updateColors; Kotlin runs property initializers and init blocks in source
     * order.
     */
    private val colorDelegate = HcColorDelegate(context)

    init {
        updateTheme(defaultThemeProvider.getDefaultTheme())
    }

    /**
     * After construction, changed only through updateTheme, which also refreshes the delegate's
     * colors and the bubble caches.
     */
    var theme: HCTheme = defaultThemeProvider.getDefaultTheme()
        private set

    val currentTheme: HCTheme
        get() = theme

    val usesCustomMainColor: Boolean
        get() = theme.usesCustomMainColor()

    /**
     * Clearing the caches here keeps getMessageTheme from returning bubble themes built from the
     * previous colors.
     */
    private fun applyTheme(theme: HCTheme) {
        colorDelegate.updateColors(theme)
        defaultBubbleTheme = null
        incomingBubbleTheme = null
        outcomingBubbleTheme = null
    }

    private fun setTheme(theme: HCTheme) {
        this.theme = theme
        applyTheme(theme)
    }

    fun updateTheme(theme: HCTheme) {
        setTheme(theme)
    }

    fun getMainPrimaryTextColor() = colorDelegate.getColor("chatArea.mainColorPrimaryTextColor")

    /**
     * A missing avatar theme counts as hidden.
     */
    fun isAvatarVisible(): Boolean = theme.chatArea.avatarTheme?.isCustomerAvatarVisible ?: false

    // Keeps the color unless it has the same lightness as the background
    private fun pickReadableColorAlt(color: Int, bg: Int): Int {
        // Lightness is compared only as light or dark: a light main color on a light background is
        // replaced by the background's contrasting text color, while a dark main color on that
        // same background is kept unchanged.
        if (color.isLightColor() == bg.isLightColor()) {
            return bg.getContrastingTextColor()
        }

        return color
    }

    fun getMainColor(): Int = colorDelegate.getColor("mainColor")

    fun getColor(key: String): Int = colorDelegate.getColor(key)

    /**
     * The main color as it reads on [bg]: the color of selected items on that background.
     */
    fun getAccentColor(bg: Int): Int = pickReadableColorAlt(getMainColor(), bg)

    /**
     * Unlike getAccentColor, the main color is considered only when the theme uses a custom main
     * color; otherwise the result depends on bg alone.
     */
    fun getContrastColor(bg: Int): Int {
        return if (usesCustomMainColor) {
            pickReadableColorAlt(getMainColor(), bg)
        } else {
            bg.getContrastingTextColor()
        }
    }

    // Same as pickReadableColorAlt, but falls back to the secondary contrasting color
    private fun pickReadableColor(color: Int, bg: Int): Int {
        if (color.isLightColor() == bg.isLightColor()) {
            return bg.getSecondaryContrastingTextColor()
        }

        return color
    }

    /**
     * With a custom main color this goes through pickReadableColorAlt, so a lightness clash falls
     * back to the primary contrasting color; without one it returns bg's secondary contrasting
     * color.
     */
    fun getInverseColor(bg: Int): Int {
        return if (usesCustomMainColor) {
            pickReadableColorAlt(getMainColor(), bg)
        } else {
            bg.getSecondaryContrastingTextColor()
        }
    }

    /**
     * The block quote color is faded to half its alpha before it fills a rounded rectangle.
     */
    fun getBlockQuoteDrawable(isOutcoming: Boolean, isSpecialCase: Boolean) =
        createSolidDrawable(color = getBlockQuoteColor(isOutcoming, isSpecialCase).withAlphaFactor(0.5F))

    /**
     * Order matters: a special message ignores the custom main color, and with a custom main color
     * outgoing quotes use the main primary text color while incoming ones still read their own
     * key.
     */
    private fun getBlockQuoteColor(isOutcoming: Boolean, isSpecialCase: Boolean) = when {
        isSpecialCase -> HcColorDelegate.SPECIAL_BLOCK_QUOTE_COLOR
        usesCustomMainColor -> if (isOutcoming) getMainPrimaryTextColor() else colorDelegate.getColor("chatArea.incomingBlockQuoteColor")
        else -> if (isOutcoming) colorDelegate.getColor("chatArea.outcomingBlockQuoteColor") else colorDelegate.getColor("chatArea.incomingBlockQuoteColor")
    }

    /**
     * The file background color becomes the ripple color; this drawable has no fill of its own.
     */
    fun getFileRippleDrawable(isOutcoming: Boolean, isSpecialCase: Boolean): Drawable {
        return createRippleDrawable(color = getFileBackgroundColor(isOutcoming, isSpecialCase))
    }

    fun getFileStrokeDrawable(isOutcoming: Boolean, isSpecialCase: Boolean): Drawable {
        return createStrokedDrawable(strokeColor = getFileBackgroundColor(isOutcoming, isSpecialCase))
    }

    // Built themes are cached per message kind until the theme changes
    fun getMessageTheme(isOutgoing: Boolean, isSpecialCase: Boolean = false): HcMessageView.Theme {

        // Special messages share one cached theme whatever isOutgoing is; a return inside a branch
        // leaves the method before the cache store below.
        val messageTheme = if (isSpecialCase) {
            val cachedTheme = defaultBubbleTheme

            if (cachedTheme != null) {
                return cachedTheme
            }

            // Text and link colors are derived from the fixed special bubble color; the other
            // fields are fixed special constants.
            val color = HcColorDelegate.SPECIAL_BUBBLE_COLOR

            HcMessageView.Theme(
                textColor = color.getSecondaryContrastingTextColor(),
                linkTextColor = getInverseColor(color),
                messageCodeTextColor = HcColorDelegate.SPECIAL_CODE_TEXT_COLOR,
                messageCodeBackgroundColor = HcColorDelegate.SPECIAL_CODE_BACKGROUND_COLOR,
                blockQuoteColor = HcColorDelegate.SPECIAL_BLOCK_QUOTE_COLOR,
                fileMessageTextColor = HcColorDelegate.SPECIAL_FILE_TEXT_COLOR,
            )
        } else {
            // Outgoing and incoming messages each check their own cache; on a miss control falls
            // through to build the theme.
            if (isOutgoing) {
                val outcomingTheme = outcomingBubbleTheme

                if (outcomingTheme != null) {
                    return outcomingTheme
                }
            }

            if (!isOutgoing) {
                val incomingTheme = incomingBubbleTheme

                if (incomingTheme != null) {
                    return incomingTheme
                }
            }

            val bubbleColorOfTheCurrentMessage = if (isOutgoing) {
                colorDelegate.getColor("chatArea.outcomingBubbleColor")
            } else {
                colorDelegate.getColor("chatArea.incomingBubbleColor")
            }

            // The main primary text color, replaced by the bubble's secondary contrasting color
            // when both share lightness; only the outgoing fields below use it.
            val parsedPrimaryTextColor = pickReadableColor(this.getMainPrimaryTextColor(), bubbleColorOfTheCurrentMessage)

            // With a custom main color every outgoing field derives from that one readable color,
            // the code background at half alpha, while incoming fields read their own keys and
            // only the link color is checked against the incoming bubble.
            if (usesCustomMainColor) {
                HcMessageView.Theme(
                    textColor = if (isOutgoing) parsedPrimaryTextColor else colorDelegate.getColor("chatArea.incomingBubbleTextColor"),
                    linkTextColor = if (isOutgoing) parsedPrimaryTextColor else pickReadableColor(colorDelegate.getColor("chatArea.incomingBubbleLinkColor"), bubbleColorOfTheCurrentMessage),
                    messageCodeTextColor = if (isOutgoing) parsedPrimaryTextColor else colorDelegate.getColor("chatArea.incomingMarkdownCodeTextColor"),
                    messageCodeBackgroundColor = if (isOutgoing) parsedPrimaryTextColor.withAlphaFactor(0.5F) else colorDelegate.getColor("chatArea.incomingMarkdownCodeBackgroundColor"),
                    blockQuoteColor = if (isOutgoing) parsedPrimaryTextColor else colorDelegate.getColor("chatArea.incomingBlockQuoteColor"),
                    fileMessageTextColor = if (!isOutgoing) colorDelegate.getColor("chatArea.incomingFileTextColor") else parsedPrimaryTextColor,
                )
            } else {
                // Without a custom main color each field is read directly from its outgoing or
                // incoming key, with no readability check.
                HcMessageView.Theme(
                    textColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingBubbleTextColor") else colorDelegate.getColor("chatArea.incomingBubbleTextColor"),
                    linkTextColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingBubbleLinkColor") else colorDelegate.getColor("chatArea.incomingBubbleLinkColor"),
                    messageCodeTextColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingMarkdownCodeTextColor") else colorDelegate.getColor("chatArea.incomingMarkdownCodeTextColor"),
                    messageCodeBackgroundColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingMarkdownCodeBackgroundColor") else colorDelegate.getColor("chatArea.incomingMarkdownCodeBackgroundColor"),
                    blockQuoteColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingBlockQuoteColor") else colorDelegate.getColor("chatArea.incomingBlockQuoteColor"),
                    fileMessageTextColor = if (isOutgoing) colorDelegate.getColor("chatArea.outcomingFileTextColor") else colorDelegate.getColor("chatArea.incomingFileTextColor"),
                )
            }
        }

        // Reached only on a cache miss; the stored value lasts until the next applyTheme.
        if (isSpecialCase) {
            defaultBubbleTheme = messageTheme
        } else if (isOutgoing) {
            outcomingBubbleTheme = messageTheme
        } else {
            incomingBubbleTheme = messageTheme
        }

        return messageTheme
    }

    /**
     * The default corner radius is 5 dp converted to pixels for the current display; a stroke
     * width of 0 leaves a plain filled shape.
     */
    fun createSolidDrawable(color: Int, cornerRadius: Int = context.dpToPxInt(5)): Drawable {
        return DrawableBuilder()
            .rectangle()
            .strokeWidth(0)
            .cornerRadius(cornerRadius)
            .solidColor(color)
            .build()
    }

    fun createRippleDrawable(color: Int, cornerRadius: Int = context.dpToPxInt(5)): Drawable {
        return DrawableBuilder()
            .rectangle()
            .strokeWidth(0)
            .cornerRadius(cornerRadius)
            .ripple(true)
            .rippleColor(color)
            .build()
    }

    /**
     * Outlined rectangle with a 1.5 dp stroke; the ripple defaults to the stroke color at half
     * alpha, and a dashed stroke uses 2 dp for both dash and gap.
     */
    fun createStrokedDrawable(
        strokeColor: Int,
        rippleColor: Int = strokeColor.withAlphaFactor(0.5F),
        dashedStroke: Boolean = false,
        cornerRadius: Int = context.dpToPxInt(5),
    ): Drawable {
        val builder = DrawableBuilder()
            .rectangle()
            .strokeWidth(context.dpToPx(1.5f))
            .cornerRadius(cornerRadius)
            .strokeColor(strokeColor)
            .rippleColor(rippleColor)
            .ripple(true)

        if (dashedStroke) {
            val dash = context.dpToPxInt(2)

            builder.dashWidth(dash)
                .dashGap(dash)
        }
        return builder.build()
    }

    /**
     * Circle with a 2 dp stroke; the ripple is applied only when the flag is true.
     */
    fun createOvalDrawable(strokeColor: Int, solidColor: Int, rippleColor: Int, ripple: Boolean): Drawable {
        return DrawableBuilder()
            .oval()
            .solidColor(solidColor)
            .strokeColor(strokeColor)
            .ripple(ripple)
            .rippleColor(rippleColor)
            .strokeWidth(context.dpToPxInt(2))
            .build()
    }

    /**
     * Uses the incoming, non-special file background color for every state.
     */
    fun getFileBackgroundStateDrawable(): Drawable {
        val backgroundColor = getFileBackgroundColor(isOutgoing = false, isSpecialCase = false)

        val enabledDrawable = createStrokedDrawable(backgroundColor)
        val disabledDrawable = createStrokedDrawable(backgroundColor.withAlphaFactor(0.5F))
        val pressedDrawable = createSolidDrawable(backgroundColor)

        // StateListDrawable uses the first entry whose states match, so the pressed entry must be
        // added before the plain enabled one, which a pressed view would also match; the negated
        // attribute matches views that are not enabled.
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
                pressedDrawable
            )

            addState(intArrayOf(android.R.attr.state_enabled), enabledDrawable)

            addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        }
    }

    fun getBubbleDrawable(isOutgoing: Boolean, isSpecialCase: Boolean): Drawable {
        // Uses the same bubble color keys as getMessageTheme, so bubble fill and text colors come
        // from one theme.
        val color = when {
            isSpecialCase -> HcColorDelegate.SPECIAL_BUBBLE_COLOR
            isOutgoing -> colorDelegate.getColor("chatArea.outcomingBubbleColor")
            else -> colorDelegate.getColor("chatArea.incomingBubbleColor")
        }
        return createSolidDrawable(color)
    }

    fun getNullableColor(key: String) = colorDelegate.getNullableColor(key)

    /**
     * A null or fully transparent color counts as unset and is replaced by the avatar theme's
     * placeholder color, or by the fixed fallback when that is null.
     */
    fun resolveAvatarPlaceholderColor(color: Int?): Int {
        return if (color != null && color != Color.TRANSPARENT) {
            color
        } else {
            theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor ?: -12483341
        }
    }

    /**
     * Checks the chat area's own custom main color flag rather than the theme-level one used
     * elsewhere; on a custom theme, incoming file text is the main color, swapped for the chat
     * background's secondary contrasting color when both share lightness.
     */
    fun getFileTextColor(isOutgoing: Boolean, isSpecialCase: Boolean): Int {
        val chatArea = theme.chatArea

        if (isSpecialCase) {
            return HcColorDelegate.SPECIAL_FILE_TEXT_COLOR
        }

        return if (chatArea.usesCustomMainColor) {
            if (isOutgoing) getMainPrimaryTextColor() else pickReadableColor(getMainColor(), colorDelegate.getColor("chatArea.backgroundColor"))
        } else {
            if (isOutgoing) colorDelegate.getColor("chatArea.outcomingFileTextColor") else colorDelegate.getColor("chatArea.incomingFileTextColor")
        }
    }

    /**
     * Under a custom main color, icon and background colors match, both coming from
     * getChatTextColor; otherwise each reads its own key.
     */
    fun getFileIconColor(isOutgoing: Boolean, isSpecialCase: Boolean): Int {
        val chatArea = theme.chatArea

        if (isSpecialCase) {
            return HcColorDelegate.SPECIAL_FILE_COLOR
        }

        return if (chatArea.usesCustomMainColor) {
            getChatTextColor(isOutgoing)
        } else {
            if (isOutgoing) colorDelegate.getColor("chatArea.outcomingFileIconColor") else colorDelegate.getColor("chatArea.incomingFileIconColor")
        }
    }

    fun getFileBackgroundColor(isOutgoing: Boolean, isSpecialCase: Boolean): Int {
        val chatArea = theme.chatArea

        if (isSpecialCase) {
            return HcColorDelegate.SPECIAL_FILE_COLOR
        }

        return if (chatArea.usesCustomMainColor) {
            getChatTextColor(isOutgoing)
        } else {
            if (isOutgoing) colorDelegate.getColor("chatArea.outcomingFileBackgroundColor") else colorDelegate.getColor("chatArea.incomingFileBackgroundColor")
        }
    }

    /**
     * Outgoing uses the main primary text color as is; incoming uses the main color checked
     * against the chat background, falling back to its primary contrasting color.
     */
    private fun getChatTextColor(isOutcoming: Boolean): Int {
        return if (isOutcoming) {
            getMainPrimaryTextColor()
        } else {
            pickReadableColorAlt(getMainColor(), colorDelegate.getColor("chatArea.backgroundColor"))
        }
    }

    /**
     * Cards sit on the chat background with a custom main color and on the incoming bubble color
     * otherwise; title and description share that background's secondary contrasting color, and
     * only the title accent goes through getInverseColor.
     */
    fun getCardTitleTheme(): HCTheme.CardTitleDescriptionTheme {
        val backgroundColor = if (usesCustomMainColor) {
            getColor("chatArea.backgroundColor")
        } else {
            getColor("chatArea.incomingBubbleColor")
        }

        return HCTheme.CardTitleDescriptionTheme(
            titleColor = backgroundColor.getSecondaryContrastingTextColor(),
            titleAccentColor = getInverseColor(backgroundColor),
            descriptionColor = backgroundColor.getSecondaryContrastingTextColor(),
            backgroundColor = backgroundColor,
        )
    }

    /**
     * The configured icon color is kept unless it shares lightness with the chat background.
     */
    fun getAttachmentIconColor(): Int {
        return pickReadableColorAlt(colorDelegate.getColor("chatArea.attachmentIconsColor"), colorDelegate.getColor("chatArea.backgroundColor"))
    }

    /**
     * color is the background the progress view is drawn on.
     */
    fun getProgressColor(color: Int): Int {
        return pickReadableColorAlt(getColor("chatArea.progressViewsColor"), color)
    }

    class VideoPreviewTheme
}
