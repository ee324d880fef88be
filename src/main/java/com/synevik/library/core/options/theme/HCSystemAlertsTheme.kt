/*
 * Holds the colors of toasts, the welcome message, and warning and regular dialogs. A caller sets
 * them on a Builder, through the Kotlin build block or Java's builder(), and build() copies each
 * one into a read-only property of the same name. colors() then passes all ten colors to
 * HcColorDelegate, keyed by those names. The custom main color fields stay writable after
 * building.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * Toasts, welcome message and dialogs. Built with [build] or [Builder].
 */
@Keep
class HCSystemAlertsTheme private constructor(builder: Builder) : HcThemeItem {

    @ColorInt
    val toastsBackgroundColor: Int = builder.toastsBackgroundColor

    @ColorInt
    val toastsTextColor: Int = builder.toastsTextColor

    @ColorInt
    val welcomeMessageBackgroundColor: Int = builder.welcomeMessageBackgroundColor

    @ColorInt
    val welcomeMessageTextColor: Int = builder.welcomeMessageTextColor

    /**
     * Set separately from dialogsHeaderColor; nothing here derives one from the other.
     */
    @ColorInt
    val warningDialogsHeaderColor: Int = builder.warningDialogsHeaderColor

    @ColorInt
    val dialogsHeaderColor: Int = builder.dialogsHeaderColor

    @ColorInt
    val dialogAcceptButtonTextColor: Int = builder.dialogAcceptButtonTextColor

    @ColorInt
    val dialogCancelButtonTextColor: Int = builder.dialogCancelButtonTextColor

    @ColorInt
    val dialogMessageTextColor: Int = builder.dialogMessageTextColor

    @ColorInt
    val dialogBackgroundColor: Int = builder.dialogBackgroundColor

    /**
     * Not set by the builder: both start unset and are changed on the built theme itself, which
     * HcThemeItem allows by declaring them as vars.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    /**
     * Colors by name, for [HcColorDelegate].
     */
    fun colors(): Map<String, Int> = mapOf(
        "toastsBackgroundColor" to toastsBackgroundColor,
        "toastsTextColor" to toastsTextColor,
        "welcomeMessageBackgroundColor" to welcomeMessageBackgroundColor,
        "welcomeMessageTextColor" to welcomeMessageTextColor,
        "warningDialogsHeaderColor" to warningDialogsHeaderColor,
        "dialogsHeaderColor" to dialogsHeaderColor,
        "dialogAcceptButtonTextColor" to dialogAcceptButtonTextColor,
        "dialogCancelButtonTextColor" to dialogCancelButtonTextColor,
        "dialogMessageTextColor" to dialogMessageTextColor,
        "dialogBackgroundColor" to dialogBackgroundColor,
    )

    @Keep
    class Builder {
        // All ten colors start at HcColorDelegate.DEFAULT_TEXT_COLOR, backgrounds and headers too,
        // so any colors left unset match one another.
        @ColorInt
        var toastsBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var toastsTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var welcomeMessageBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var welcomeMessageTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var warningDialogsHeaderColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var dialogsHeaderColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var dialogAcceptButtonTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var dialogCancelButtonTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var dialogMessageTextColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
        @ColorInt
        var dialogBackgroundColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR

        fun build(): HCSystemAlertsTheme = HCSystemAlertsTheme(this)
    }

    companion object {
        /**
         * Kotlin entry point: build { toastsTextColor = ... } runs the block on a fresh Builder,
         * so colors left out of the block keep their defaults.
         */
        fun build(block: Builder.() -> Unit): HCSystemAlertsTheme = Builder().apply(block).build()

        /**
         * For Java: the caller sets the builder's fields through their setters and then calls
         * build().
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
