/*
 * Holds the settings for new-message push notifications: a color, an avatar theme and a channel
 * title given as a string resource or as text. Callers set values on a Builder, through the Kotlin
 * build block or the Java builder(), and build() copies them into read-only properties. The custom
 * main color fields stay writable after building.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * Push notifications of new messages: their color, avatars and channel name.
 */
@Keep
class HCNotificationsTheme private constructor(builder: Builder) : HcThemeItem {
    @ColorInt
    val color: Int = builder.color

    /**
     * Null when the builder's avatarTheme was set to null. notificationTheme is rebuilt from this
     * on every read and then has a null placeholder background and white text.
     */
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    @StringRes
    val channelTitleRes: Int? = builder.channelTitleRes

    val channelTitle: String? = builder.channelTitle

    /**
     * The colors a notification's avatar placeholder is drawn with.
     */
    val notificationTheme: HcNotificationTheme
        get() = HcNotificationTheme(
            backgroundPlaceholderColor = avatarTheme?.avatarPlaceholderBackgroundColor,
            textColor = avatarTheme?.avatarPlaceholderTextColor ?: HcColorDelegate.WHITE,
        )

    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    class HcNotificationTheme(
        @ColorInt val backgroundPlaceholderColor: Int?,
        @ColorInt val textColor: Int,
    )

    @Keep
    class Builder {
        @ColorInt
        var color: Int = HcColorDelegate.DEFAULT_MAIN_COLOR
        /**
         * Starts as an avatar theme built with an empty block, so notifications have avatar colors
         * unless a caller sets this to null.
         */
        var avatarTheme: HCAvatarTheme? = HCAvatarTheme.build { }
        @StringRes
        var channelTitleRes: Int? = null
        var channelTitle: String? = null

        fun build(): HCNotificationsTheme = HCNotificationsTheme(this)
    }

    companion object {
        fun build(block: Builder.() -> Unit): HCNotificationsTheme = Builder().apply(block).build()

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
