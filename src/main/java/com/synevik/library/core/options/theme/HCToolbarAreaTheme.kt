package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * Customizable toolbar area theme
 */
public class HCToolbarAreaTheme private constructor(
    /**
     * Returns agents text color
     */
    public val agentsTextColor: Int,
    /**
     * Returns visibility
     */
    public val isVisible: Boolean,
    /**
     * Returns background color
     */
    public val backgroundColor: Int,
    /**
     * Returns back button drawable resource
     */
    @DrawableRes
    public val backButtonDrawableRes: Int,
    /**
     * Returns close button drawable resource
     */
    @DrawableRes
    public val closeButtonDrawableRes: Int,
    /**
     * Returns status bar color
     */
    public val statusBarColor: Int?,
    /**
     * Returns outline color
     */
    public val outlineColor: Int?,
    /**
     *  Returns customizable avatar theme
     *  @see [com.synevik.library.core.options.theme.HCAvatarTheme]
     */
    public val avatarTheme: HCAvatarTheme?,
) : HcThemeItem {

    /**
     * Status bar and outline colors are non-null Ints in the Builder, so a theme built here never
     * holds null for them, even though the properties are typed Int?.
     */
    private constructor(builder: Builder) : this(
        builder.agentsTextColor,
        builder.isVisible,
        builder.backgroundColor,
        builder.backButtonDrawableRes,
        builder.closeButtonDrawableRes,
        builder.statusBarColor,
        builder.outlineColor,
        builder.avatarTheme
    )

    /**
     * These start unset and can be reassigned after build through HcThemeItem, so they are the
     * only mutable state of a built theme.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    /**
     * Builder of [HCToolbarAreaTheme]
     */
    @Keep
    public class Builder {

        /**
         * Returns agents text color
         */
        @get:ColorInt
        public var agentsTextColor: Int = HcColorDelegate.toolbarTextColor
            /**
             * The defaults above read HcColorDelegate when the Builder is created, so later
             * changes to the delegate do not reach an existing builder.
             */
            private set

        /**
         * Returns visibility
         */
        public var isVisible: Boolean = true
            private set

        /**
         * Returns background color
         */
        @get:ColorInt
        public var backgroundColor: Int = HcColorDelegate.toolbarBackgroundColor
            private set

        /**
         * Returns status bar color
         */
        @get:ColorInt
        public var statusBarColor: Int = HcColorDelegate.toolbarBackgroundColor
            /**
             * With no explicit call, the status bar color matches the toolbar background color.
             */
            private set

        /**
         * Returns outline color
         */
        @get:ColorInt
        public var outlineColor: Int = HcColorDelegate.toolbarBackgroundColor
            /**
             * With no explicit call, the outline color also matches the toolbar background color.
             */
            private set

        /**
         * Returns back button drawable resource
         */
        @get:DrawableRes
        public var backButtonDrawableRes: Int = R.drawable.ic_hc_arrow_back
            private set

        /**
         * Returns close button drawable resource
         */
        @get:DrawableRes
        public var closeButtonDrawableRes: Int = R.drawable.ic_hc_close
            private set

        /**
         * Returns if status bar is light
         */
        public var isStatusBarLight: Boolean = true
            /**
             * Read-only from outside; no setter in this Builder changes it from true.
             */
            private set

        /**
         *  Returns customizable avatar theme
         *  @see [com.synevik.library.core.options.theme.HCAvatarTheme]
         */
        public var avatarTheme: HCAvatarTheme? = null
            private set

        /**
         * Each Builder gets its own default avatar theme, so avatarTheme stays non-null unless
         * setAvatarTheme(null) is called.
         */
        init {
            this.avatarTheme = HCAvatarTheme.build { }
        }

        /**
         * Customizes agents text color
         * @param agentsTextColor Needed color
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setAgentsTextColor(@ColorInt agentsTextColor: Int): Builder = apply {
            this.agentsTextColor = agentsTextColor
        }

        /**
         * Changes visibility
         * @param isVisible is visible
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setVisible(isVisible: Boolean): Builder = apply {
            this.isVisible = isVisible
        }

        /**
         * Customizes background color
         * @param backgroundColor Needed color
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setBackgroundColor(@ColorInt backgroundColor: Int): Builder = apply {
            this.backgroundColor = backgroundColor
        }

        /**
         * Customizes status bar color
         * @param statusBarColor Needed color
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setStatusBarColor(@ColorInt statusBarColor: Int): Builder = apply {
            this.statusBarColor = statusBarColor
        }

        /**
         * Customizes outline color
         * @param outlineColor Needed color
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setOutlineColor(@ColorInt outlineColor: Int): Builder = apply {
            this.outlineColor = outlineColor
        }

        /**
         * Customizes back button drawable
         * @param backButtonDrawableRes Needed drawable resource
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setBackButtonDrawableRes(@DrawableRes backButtonDrawableRes: Int): Builder =
            apply {
                this.backButtonDrawableRes = backButtonDrawableRes
            }

        /**
         * Customizes close button drawable
         * @param closeButtonDrawableRes Needed drawable resource
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setCloseButtonDrawableRes(
            @DrawableRes closeButtonDrawableRes: Int
        ): Builder =
            apply {
                this.closeButtonDrawableRes = closeButtonDrawableRes
            }

        /**
         * Customizes avatar theme
         * @param avatarTheme Customizable avatar theme
         * @see [com.synevik.library.core.options.theme.HCAvatarTheme]
         * @return Builder of [HCToolbarAreaTheme]
         */
        public fun setAvatarTheme(avatarTheme: HCAvatarTheme?): Builder = apply {
            // Passing null here leaves the built theme with no avatar theme, replacing the default
            // built in init.
            this.avatarTheme = avatarTheme
        }

        /**
         * @return Builds [HCToolbarAreaTheme]
         */
        public fun build(): HCToolbarAreaTheme = HCToolbarAreaTheme(this)
    }

    /**
     * The block runs on a fresh Builder, so anything it does not set keeps its default; for
     * example, build { setVisible(false) } gives a hidden toolbar with default colors and icons.
     */
    public companion object {

        /**
         * Builds [HCToolbarAreaTheme] configured by the given [Builder] block
         * @return Built [HCToolbarAreaTheme]
         * @see [Builder]
         */
        public fun build(block: Builder.() -> Unit): HCToolbarAreaTheme = Builder().apply(block)
            .build()
    }
}
