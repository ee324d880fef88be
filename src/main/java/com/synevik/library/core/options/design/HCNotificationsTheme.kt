/*
 * Holds the legacy notification color and avatar theme. Callers chain builder(), setColor and
 * setAvatarTheme, then build(), which copies both values into the new instance once.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * Push notifications of the legacy theme. Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCNotificationsTheme private constructor(builder: Builder) : HcThemeItem {

    val color: Int? = builder.color
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    /**
     * Not set by the Builder; false and null on every new instance.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    @Keep
    class Builder {
        var color: Int? = null
            private set
        var avatarTheme: HCAvatarTheme? = null
            private set

        fun setColor(value: Int) = apply { color = value }

        /**
         * Accepts null, so an avatar theme set earlier can be cleared before build().
         */
        fun setAvatarTheme(value: HCAvatarTheme?) = apply { avatarTheme = value }

        fun build() = HCNotificationsTheme(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
