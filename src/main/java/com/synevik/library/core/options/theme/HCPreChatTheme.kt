/*
 * Collects the pre-chat form's colors and drawables on a Builder and copies them into read-only
 * properties when build() runs, so later changes to the builder leave a built theme untouched.
 * colors() returns the five colors keyed by property name. It leaves out the two drawable
 * resources and the custom main color fields, which stay writable after building.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The pre-chat form. Built with [build] or [Builder].
 */
@Keep
class HCPreChatTheme private constructor(builder: Builder) : HcThemeItem {

    @ColorInt
    val inputFieldTextColor: Int = builder.inputFieldTextColor

    @ColorInt
    val inputFieldTextHintColor: Int = builder.inputFieldTextHintColor

    @ColorInt
    val backgroundColor: Int = builder.backgroundColor

    @ColorInt
    val messageBackgroundColor: Int = builder.messageBackgroundColor

    @ColorInt
    val messageTextColor: Int = builder.messageTextColor

    @DrawableRes
    val buttonContinueBackgroundSelector: Int = builder.buttonContinueBackgroundSelector

    @DrawableRes
    val inputFieldBackgroundDrawableRes: Int = builder.inputFieldBackgroundDrawableRes

    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    /**
     * Colors by name, for [HcColorDelegate].
     */
    fun colors(): Map<String, Int> = mapOf(
        "inputFieldTextColor" to inputFieldTextColor,
        "inputFieldTextHintColor" to inputFieldTextHintColor,
        "backgroundColor" to backgroundColor,
        "messageBackgroundColor" to messageBackgroundColor,
        "messageTextColor" to messageTextColor,
    )

    @Keep
    class Builder {
        // Every color starts at HcColorDelegate.DEFAULT_TEXT_COLOR, the two background colors
        // included, until the caller overrides it.
        @ColorInt
        var inputFieldTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var inputFieldTextHintColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var backgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var messageTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        // Both drawables start at 0, the value Android reserves for no resource, until a caller
        // sets them.
        @DrawableRes
        var buttonContinueBackgroundSelector: Int = 0
        @DrawableRes
        var inputFieldBackgroundDrawableRes: Int = 0

        // Can be called more than once; each call makes a new theme from the builder's current
        // values.
        fun build(): HCPreChatTheme = HCPreChatTheme(this)
    }

    companion object {
        fun build(block: Builder.() -> Unit): HCPreChatTheme = Builder().apply(block).build()

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
