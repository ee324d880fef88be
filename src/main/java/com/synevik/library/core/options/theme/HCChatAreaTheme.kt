/*
 * Holds the chat area's colors as non-null color ints, plus a branding and an avatar theme, taken
 * from a Builder whose public properties all start with defaults. A caller either passes a block
 * to build, which runs it on a new Builder and then builds, or takes builder() and sets properties
 * directly. In both cases the private constructor copies every Builder value once, so later
 * changes to the Builder do not reach the built theme. colors() exposes the color values by name
 * for code that looks them up as strings.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The chat area: background, bubbles, links, code, quotes, files and avatars. Built with [build] or [Builder].
 */
@Keep
class HCChatAreaTheme private constructor(builder: Builder) : HcThemeItem {

    @ColorInt
    val backgroundColor: Int = builder.backgroundColor

    @ColorInt
    val additionalMessagesBackgroundColor: Int = builder.additionalMessagesBackgroundColor

    @ColorInt
    val incomingBubbleColor: Int = builder.incomingBubbleColor

    @ColorInt
    val outcomingBubbleColor: Int = builder.outcomingBubbleColor

    @ColorInt
    val incomingBubbleTextColor: Int = builder.incomingBubbleTextColor

    @ColorInt
    val outcomingBubbleTextColor: Int = builder.outcomingBubbleTextColor

    @ColorInt
    val incomingBubbleLinkColor: Int = builder.incomingBubbleLinkColor

    @ColorInt
    val outcomingBubbleLinkColor: Int = builder.outcomingBubbleLinkColor

    @ColorInt
    val systemMessageColor: Int = builder.systemMessageColor

    @ColorInt
    val timeTextColor: Int = builder.timeTextColor

    @ColorInt
    val progressViewsColor: Int = builder.progressViewsColor

    @ColorInt
    val fabDownBackgroundColor: Int = builder.fabDownBackgroundColor

    @ColorInt
    val incomingCodeBackgroundColor: Int = builder.incomingCodeBackgroundColor

    @ColorInt
    val outcomingCodeBackgroundColor: Int = builder.outcomingCodeBackgroundColor

    @ColorInt
    val incomingCodeTextColor: Int = builder.incomingCodeTextColor

    @ColorInt
    val outcomingCodeTextColor: Int = builder.outcomingCodeTextColor

    @ColorInt
    val incomingBlockQuoteColor: Int = builder.incomingBlockQuoteColor

    @ColorInt
    val outcomingBlockQuoteColor: Int = builder.outcomingBlockQuoteColor

    @ColorInt
    val incomingFileTextColor: Int = builder.incomingFileTextColor

    @ColorInt
    val outcomingFileTextColor: Int = builder.outcomingFileTextColor

    @ColorInt
    val incomingFileBackgroundColor: Int = builder.incomingFileBackgroundColor

    @ColorInt
    val outcomingFileBackgroundColor: Int = builder.outcomingFileBackgroundColor

    @ColorInt
    val incomingFileIconColor: Int = builder.incomingFileIconColor

    @ColorInt
    val outcomingFileIconColor: Int = builder.outcomingFileIconColor

    @ColorInt
    val attachmentIconsColor: Int = builder.attachmentIconsColor

    @ColorInt
    val authorNameColor: Int = builder.authorNameColor

    /**
     * Not part of colors(), so it must be read directly; LIGHT unless the Builder sets DARK.
     */
    val brandingType: Branding = builder.brandingType

    /**
     * The same object the Builder held; null only if the caller set the Builder's avatarTheme to
     * null.
     */
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    /**
     * Not set by the Builder; null and false on every new theme, and writable afterwards.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    /**
     * Colors by name, for [HcColorDelegate].
     */
    fun colors(): Map<String, Int> = mapOf(
        "backgroundColor" to backgroundColor,
        "additionalMessagesBackgroundColor" to additionalMessagesBackgroundColor,
        "incomingBubbleColor" to incomingBubbleColor,
        "outcomingBubbleColor" to outcomingBubbleColor,
        "incomingBubbleTextColor" to incomingBubbleTextColor,
        "outcomingBubbleTextColor" to outcomingBubbleTextColor,
        "incomingBubbleLinkColor" to incomingBubbleLinkColor,
        "outcomingBubbleLinkColor" to outcomingBubbleLinkColor,
        "systemMessageColor" to systemMessageColor,
        "timeTextColor" to timeTextColor,
        "progressViewsColor" to progressViewsColor,
        "fabDownBackgroundColor" to fabDownBackgroundColor,
        "incomingCodeBackgroundColor" to incomingCodeBackgroundColor,
        "outcomingCodeBackgroundColor" to outcomingCodeBackgroundColor,
        "incomingCodeTextColor" to incomingCodeTextColor,
        "outcomingCodeTextColor" to outcomingCodeTextColor,
        "incomingBlockQuoteColor" to incomingBlockQuoteColor,
        "outcomingBlockQuoteColor" to outcomingBlockQuoteColor,
        "incomingFileTextColor" to incomingFileTextColor,
        "outcomingFileTextColor" to outcomingFileTextColor,
        "incomingFileBackgroundColor" to incomingFileBackgroundColor,
        "outcomingFileBackgroundColor" to outcomingFileBackgroundColor,
        "incomingFileIconColor" to incomingFileIconColor,
        "outcomingFileIconColor" to outcomingFileIconColor,
        "attachmentIconsColor" to attachmentIconsColor,
        "authorNameColor" to authorNameColor,
    )

    /**
     * Its properties are plain public vars, so Kotlin callers set them inside a build block and
     * Java callers through the generated setters. The values are read only when build() runs.
     */
    @Keep
    class Builder {
        // Each color starts at a constant from HcColorDelegate, so a theme built from an empty
        // block already has every color. For example, build { incomingBubbleColor = x } changes
        // that one color and keeps the other 25 defaults.
        @ColorInt
        var backgroundColor: Int = HcColorDelegate.CHAT_BACKGROUND_COLOR
        @ColorInt
        var additionalMessagesBackgroundColor: Int = HcColorDelegate.WHITE
        @ColorInt
        var incomingBubbleColor: Int = HcColorDelegate.INCOMING_BUBBLE_COLOR
        // Outgoing bubbles default to the main color constant, while incoming bubbles have a
        // constant of their own.
        @ColorInt
        var outcomingBubbleColor: Int = HcColorDelegate.MAIN_COLOR
        @ColorInt
        var incomingBubbleTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingBubbleTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var incomingBubbleLinkColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingBubbleLinkColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var systemMessageColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var timeTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var progressViewsColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var fabDownBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        // Incoming and outgoing code blocks start from two different background constants, while
        // their text colors share the default text color.
        @ColorInt
        var incomingCodeBackgroundColor: Int = HcColorDelegate.INCOMING_CODE_BACKGROUND_COLOR
        @ColorInt
        var outcomingCodeBackgroundColor: Int = HcColorDelegate.OUTGOING_CODE_BACKGROUND_COLOR
        @ColorInt
        var incomingCodeTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingCodeTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var incomingBlockQuoteColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingBlockQuoteColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var incomingFileTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingFileTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var incomingFileBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingFileBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var incomingFileIconColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var outcomingFileIconColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var attachmentIconsColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var authorNameColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        var brandingType: Branding = Branding.LIGHT
        // Each new Builder makes its own default avatar theme from an empty block, so a chat theme
        // carries an avatar theme rather than null unless the caller clears it.
        var avatarTheme: HCAvatarTheme? = HCAvatarTheme.build { }

        // Performs no validation: whatever the properties hold at this call is copied.
        fun build(): HCChatAreaTheme = HCChatAreaTheme(this)
    }

    enum class Branding {
        LIGHT,
        DARK,
    }

    companion object {
        /**
         * Runs the block on a fresh Builder and then builds. The block starts from the defaults,
         * so it only needs to set the values it changes.
         */
        fun build(block: Builder.() -> Unit): HCChatAreaTheme = Builder().apply(block).build()

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
