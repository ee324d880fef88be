/*
 * Holds the legacy toolbar's colors, button drawables and avatar theme, copied once from a fluent
 * Builder when build() runs the private constructor.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * The toolbar of the legacy theme. Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCToolbarAreaTheme private constructor(builder: Builder) : HcThemeItem {

    val backgroundColor: Int? = builder.backgroundColor
    val agentsTextColor: Int? = builder.agentsTextColor
    val statusBarColor: Int? = builder.statusBarColor
    val outlineColor: Int? = builder.outlineColor
    /**
     * Drawable resource ids for the back and close buttons, stored as given. Each stays null until
     * setBackButtonDrawableRes or setCloseButtonDrawableRes is called.
     */
    val backButtonDrawableRes: Int? = builder.backButtonDrawableRes
    val closeButtonDrawableRes: Int? = builder.closeButtonDrawableRes
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    /**
     * Not set through the Builder; false and null on every new instance.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    @Keep
    class Builder {
        var backgroundColor: Int? = null
            private set
        var agentsTextColor: Int? = null
            private set
        var statusBarColor: Int? = null
            private set
        var outlineColor: Int? = null
            private set
        var backButtonDrawableRes: Int? = null
            private set
        var closeButtonDrawableRes: Int? = null
            private set
        var avatarTheme: HCAvatarTheme? = null
            private set

        /**
         * Stores the value and returns the same Builder via apply, so calls can be chained before
         * build().
         */
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }

        fun setAgentsTextColor(value: Int) = apply { agentsTextColor = value }

        fun setStatusBarColor(value: Int) = apply { statusBarColor = value }

        fun setOutlineColor(value: Int) = apply { outlineColor = value }

        fun setBackButtonDrawableRes(value: Int) = apply { backButtonDrawableRes = value }

        fun setCloseButtonDrawableRes(value: Int) = apply { closeButtonDrawableRes = value }

        /**
         * The only setter that takes null, so an avatar theme set earlier can be removed.
         */
        fun setAvatarTheme(value: HCAvatarTheme?) = apply { avatarTheme = value }

        fun build() = HCToolbarAreaTheme(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
