/*
 * Holds avatar settings built through a Kotlin builder block. build { ... } makes a fresh Builder,
 * runs the block on it, and copies the Builder's three values into a new instance.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * Avatars: whether the customer's own avatar shows, and the placeholder's colors.
 */
@Keep
class HCAvatarTheme private constructor(builder: Builder) : HcThemeItem {
    /**
     * Hidden unless the block sets it, since the Builder starts it at false.
     */
    val isCustomerAvatarVisible: Boolean = builder.isCustomerAvatarVisible

    @ColorInt
    val avatarPlaceholderBackgroundColor: Int = builder.placeholderBackgroundColor

    @ColorInt
    val avatarPlaceholderTextColor: Int = builder.placeholderTextColor

    /**
     * Not touched by build(); every instance starts at null and false.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    @Keep
    class Builder {
        var isCustomerAvatarVisible: Boolean = false

        @ColorInt
        var placeholderBackgroundColor: Int = HcColorDelegate.DEFAULT_MAIN_COLOR

        @ColorInt
        var placeholderTextColor: Int = HcColorDelegate.WHITE

        fun build(): HCAvatarTheme = HCAvatarTheme(this)
    }

    companion object {
        /**
         * Example: build { isCustomerAvatarVisible = true } gives a visible avatar with the
         * default placeholder colors, and build { } gives all defaults.
         */
        fun build(block: Builder.() -> Unit): HCAvatarTheme = Builder().apply(block).build()
    }
}
