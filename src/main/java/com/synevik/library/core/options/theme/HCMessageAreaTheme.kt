/*
 * Holds the message input area's colors, two drawable resources, the send-button style and an
 * optional navigation bar color, taken from a Builder that has defaults. build { ... } runs a
 * block on a new Builder and builds it, and builder() gives the Builder for direct use. The
 * private constructor copies each value once. colors() names only the eight input and menu colors.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The message input area under the chat. Built with [build] or [Builder].
 */
@Keep
class HCMessageAreaTheme private constructor(builder: Builder) : HcThemeItem {

    @ColorInt
    val backgroundColor: Int = builder.backgroundColor

    @ColorInt
    val inputFieldTextColor: Int = builder.inputFieldTextColor

    @ColorInt
    val inputFieldTextHintColor: Int = builder.inputFieldTextHintColor

    @ColorInt
    val inputOutlineColor: Int = builder.inputOutlineColor

    @ColorInt
    val messageMenuBackgroundColor: Int = builder.messageMenuBackgroundColor

    @ColorInt
    val messageMenuSummaryTextColor: Int = builder.messageMenuSummaryTextColor

    @ColorInt
    val messageMenuIconColor: Int = builder.messageMenuIconColor

    @ColorInt
    val messageMenuTextColor: Int = builder.messageMenuTextColor

    /**
     * Drawable resource ids, not colors, so they are absent from colors(). Both Builder defaults
     * are 0, which Android treats as no resource.
     */
    @DrawableRes
    val attachmentsIcon: Int = builder.attachmentsIcon

    @DrawableRes
    val buttonSendBackgroundSelector: Int = builder.buttonSendBackgroundSelector

    /**
     * ICON unless the Builder sets TEXT; not in colors().
     */
    val buttonType: ButtonType = builder.buttonType

    /**
     * The only nullable value here: null unless the caller sets it, and left out of colors().
     */
    val navigationBarColor: Int? = builder.navigationBarColor

    /**
     * Separate from inputOutlineColor: this one defaults to its own constant and is not in
     * colors(), while inputOutlineColor is.
     */
    val outlineColor: Int = builder.outlineColor

    /**
     * Not filled by the Builder; null and false on every new theme.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    /**
     * Colors by name, for [HcColorDelegate].
     */
    fun colors(): Map<String, Int> = mapOf(
        "backgroundColor" to backgroundColor,
        "inputFieldTextColor" to inputFieldTextColor,
        "inputFieldTextHintColor" to inputFieldTextHintColor,
        "inputOutlineColor" to inputOutlineColor,
        "messageMenuBackgroundColor" to messageMenuBackgroundColor,
        "messageMenuSummaryTextColor" to messageMenuSummaryTextColor,
        "messageMenuIconColor" to messageMenuIconColor,
        "messageMenuTextColor" to messageMenuTextColor,
    )

    @Keep
    class Builder {
        // All eight color properties start at the default text color constant, so a theme built
        // from an empty block has them all equal until the caller changes them.
        @ColorInt
        var backgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var inputFieldTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var inputFieldTextHintColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var inputOutlineColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageMenuBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageMenuSummaryTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageMenuIconColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageMenuTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @DrawableRes
        var attachmentsIcon: Int = 0
        @DrawableRes
        var buttonSendBackgroundSelector: Int = 0
        var buttonType: ButtonType = ButtonType.ICON
        var navigationBarColor: Int? = null
        // Defaults to the input outline constant from HcColorDelegate, not the default text color
        // the other colors use.
        var outlineColor: Int = HcColorDelegate.INPUT_OUTLINE_COLOR

        fun build(): HCMessageAreaTheme = HCMessageAreaTheme(this)
    }

    enum class ButtonType {
        ICON,
        TEXT,
    }

    companion object {
        /**
         * Example: build { buttonType = ButtonType.TEXT } changes only the button style and keeps
         * every other default.
         */
        fun build(block: Builder.() -> Unit): HCMessageAreaTheme = Builder().apply(block).build()

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
