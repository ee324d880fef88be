/*
 * Builds a chat UI theme out of six area themes (chat, message input, toolbar, system alerts,
 * pre-chat, notifications), a main color and a flag that says whether that color is passed down to
 * the areas. A caller picks a preset through a Builder constructor or the companion build, may
 * replace whole areas through the set methods, and then build() copies the builder's fields into
 * the private constructor. The init block then calls invalidate, which writes the flag, and the
 * color when the flag is on, into each area object. A later change to usesCustomMainColor reaches
 * the areas only after invalidate is called again.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * Both constructors are private, so instances come only from Builder.build or the companion build.
 * The six area objects are the builder's own references, not copies made here, so invalidate
 * writes into objects the builder still holds, and two builds from one builder share them.
 */
class HCTheme private constructor(
    val theme: Type,
    @ColorInt val mainColor: Int,
    val shouldPaintIconsAutomatically: Boolean,
    val chatArea: HCChatAreaTheme,
    val messageArea: HCMessageAreaTheme,
    val toolbarArea: HCToolbarAreaTheme,
    val systemAlerts: HCSystemAlertsTheme,
    val preChatTheme: HCPreChatTheme,
    val notifications: HCNotificationsTheme,
    private var customMainColorEnabled: Boolean
) {

    /**
     * Indicates whether the custom main color is applied to the area themes.
     */
    var usesCustomMainColor: Boolean
        get() = customMainColorEnabled
        set(value) { customMainColorEnabled = value }

    /**
     * Runs after all constructor properties are assigned, so every area already carries the flag,
     * and the color when on, by the time the caller receives the theme.
     */
    init {
        invalidate()
    }

    /**
     * Passes the custom main color setting (and the color, when enabled) to all area themes
     */
    fun invalidate() {
        // Each of the six areas gets the same treatment; an area added to the constructor must
        // also be listed here, or it never receives the flag or the color.
        listOf(
            chatArea,
            messageArea,
            toolbarArea,
            systemAlerts,
            preChatTheme,
            notifications
        ).forEach {
            val isMainColorAffective = usesCustomMainColor()
            it.usesCustomMainColor = isMainColorAffective
            if (isMainColorAffective) {
                // When the flag is off, only the flag is written, so a color that an area received
                // earlier stays in its customMainColor field.
                it.customMainColor = mainColor
            }
        }
    }

    /** Checks whether the custom main color is applied to the area themes */
    fun usesCustomMainColor(): Boolean = usesCustomMainColor

    @Keep
    class CardTitleDescriptionTheme(
        @ColorInt val titleColor: Int = 0,
        @ColorInt val titleAccentColor: Int = 0,
        @ColorInt val descriptionColor: Int = 0,
        @ColorInt val backgroundColor: Int = 0
    )

    /**
     * Selects the preset in Builder(Type). DARK runs the dark preset, while DEFAULT and CUSTOM
     * both run the light preset and differ only in the flag, which DEFAULT turns on and CUSTOM
     * leaves off.
     */
    @Keep
    enum class Type {
        DEFAULT, DARK, CUSTOM
    }

    /**
     * Collects the theme's fields. A constructor chooses the preset, the set methods or the public
     * usesCustomMainColor setter adjust it, and build() turns the current values into an HCTheme.
     */
    @Keep
    class Builder {
        /**
         * Skips every preset: theme stays DEFAULT, the flag stays false and each area is its own
         * Builder().build() result. This differs from Builder(Type.DEFAULT), which paints the
         * light preset and turns the flag on.
         */
        constructor()

        @JvmOverloads
        constructor(@ColorInt mainColor: Int, shouldPaintIconsAutomatically: Boolean = true) {
            getDefaultTheme(Type.CUSTOM, mainColor = mainColor)
            // Must come after getDefaultTheme, because that call sets the flag to false for
            // Type.CUSTOM; in the reverse order the passed color would never reach the areas.
            usesCustomMainColor = true
            // This is the only place mainColor changes. Every other constructor keeps
            // HcColorDelegate.MAIN_COLOR.
            this.mainColor = mainColor
            // The only assignment of shouldPaintIconsAutomatically, so every other constructor
            // leaves it true.
            this.shouldPaintIconsAutomatically = shouldPaintIconsAutomatically
        }

        constructor(theme: Type) {
            when (theme) {
                Type.DEFAULT -> getDefaultTheme(theme)
                // The dark preset never touches usesCustomMainColor, so the flag keeps its false
                // default, and mainColor stays HcColorDelegate.MAIN_COLOR, which no dark area
                // value reads.
                Type.DARK -> getDarkTheme()
                else -> getDefaultTheme(theme)
            }
        }

        /**
         * These property initializers run before any secondary constructor body, even though they
         * sit below the constructors. Each preset therefore starts from these defaults and
         * overwrites them.
         */
        var theme: Type = Type.DEFAULT
            private set
        /**
         * The one field with a public setter, so a build block can switch the color handoff on or
         * off after the preset has chosen it.
         */
        var usesCustomMainColor: Boolean = false
        @ColorInt
        var mainColor: Int = HcColorDelegate.MAIN_COLOR
            private set
        var shouldPaintIconsAutomatically: Boolean = true
            private set

        // Areas Themes
        var chatAreaTheme: HCChatAreaTheme = HCChatAreaTheme.Builder().build()
            private set

        var messageAreaTheme: HCMessageAreaTheme = HCMessageAreaTheme.Builder().build()
            private set

        var toolbarAreaTheme: HCToolbarAreaTheme = HCToolbarAreaTheme.Builder().build()
            private set

        var systemAlerts: HCSystemAlertsTheme = HCSystemAlertsTheme.Builder().build()
            private set

        var notificationsTheme: HCNotificationsTheme = HCNotificationsTheme.Builder().build()
            private set

        var preChatTheme: HCPreChatTheme = HCPreChatTheme.Builder().build()
            private set

        /**
         * mainColor defaults to HcColorDelegate.MAIN_COLOR. Builder(Type.DEFAULT) and Builder(Type.CUSTOM)
         * paint the preset with it, while Builder(color) passes its own color.
         */
        private fun getDefaultTheme(theme: Type, @ColorInt mainColor: Int = HcColorDelegate.MAIN_COLOR) {
            this.theme = theme
            // DEFAULT yields true and CUSTOM yields false. For example, Builder(Type.CUSTOM) ends
            // with the flag off, while Builder(color) also passes CUSTOM and then turns the flag
            // back on itself.
            this.usesCustomMainColor = theme == Type.DEFAULT

            // One avatar instance is shared by the chat area and the notifications, so both get a
            // placeholder whose background follows mainColor.
            val avatarTheme = HCAvatarTheme.build {
                placeholderBackgroundColor = mainColor
                placeholderTextColor = HcColorDelegate.WHITE
            }

            // In the light chat area, mainColor fills the outgoing bubble, incoming links,
            // progress views, the scroll-down button background and the attachment icons; every
            // other value is a fixed HcColorDelegate constant.
            setChatAreaTheme(
                HCChatAreaTheme.build {
                    this.avatarTheme = avatarTheme

                    incomingBubbleTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                    outcomingBubbleTextColor = HcColorDelegate.WHITE

                    incomingBubbleLinkColor = mainColor

                    additionalMessagesBackgroundColor = HcColorDelegate.WHITE
                    outcomingBubbleLinkColor = HcColorDelegate.WHITE

                    systemMessageColor = HcColorDelegate.SYSTEM_MESSAGE_TEXT_COLOR
                    timeTextColor = HcColorDelegate.LIGHT_GREY_OUTLINE_COLOR
                    progressViewsColor = mainColor

                    backgroundColor = HcColorDelegate.CHAT_BACKGROUND_COLOR
                    incomingBubbleColor = HcColorDelegate.INCOMING_BUBBLE_COLOR
                    outcomingBubbleColor = mainColor
                    fabDownBackgroundColor = mainColor

                    brandingType = HCChatAreaTheme.Branding.LIGHT

                    incomingFileTextColor = HcColorDelegate.WHITE
                    outcomingFileTextColor = HcColorDelegate.WHITE
                    outcomingFileBackgroundColor = HcColorDelegate.WHITE
                    incomingFileBackgroundColor = HcColorDelegate.WHITE
                    outcomingFileIconColor = HcColorDelegate.WHITE
                    incomingFileIconColor = HcColorDelegate.WHITE

                    attachmentIconsColor = mainColor

                    incomingCodeBackgroundColor = HcColorDelegate.INCOMING_CODE_BACKGROUND_COLOR
                    outcomingCodeBackgroundColor = HcColorDelegate.OUTGOING_CODE_BACKGROUND_COLOR

                    outcomingCodeTextColor = HcColorDelegate.WHITE
                    incomingCodeTextColor = HcColorDelegate.CHAT_TEXT_COLOR

                    incomingBlockQuoteColor = HcColorDelegate.INCOMING_QUOTE_BAR_COLOR
                    outcomingBlockQuoteColor = HcColorDelegate.OUTGOING_QUOTE_BAR_COLOR

                    authorNameColor = HcColorDelegate.CHAT_TEXT_COLOR
                }
            )

            setMessageAreaTheme(
                HCMessageAreaTheme.build {
                    buttonType = HCMessageAreaTheme.ButtonType.ICON
                    attachmentsIcon = R.drawable.ic_hc_attach_file

                    buttonSendBackgroundSelector = R.drawable.bg_hc_selector_btn_send

                    backgroundColor = HcColorDelegate.WHITE
                    inputFieldTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                    inputFieldTextHintColor = HcColorDelegate.INPUT_HINT_COLOR
                    inputOutlineColor = HcColorDelegate.INPUT_OUTLINE_COLOR

                    messageMenuBackgroundColor = HcColorDelegate.WHITE
                    messageMenuSummaryTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                    // The only message-area value taken from mainColor; the input field and menu
                    // text use fixed constants.
                    messageMenuIconColor = mainColor
                    messageMenuTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                }
            )

            setToolbarAreaTheme(
                HCToolbarAreaTheme.build {
                    // Toolbar background and status bar both follow mainColor, so a passed color
                    // repaints the whole top bar.
                    setBackgroundColor(mainColor)
                    setStatusBarColor(mainColor)
                    setOutlineColor(HcColorDelegate.WHITE)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    // Only the light preset sets a close button drawable; the dark preset leaves
                    // it to whatever HCToolbarAreaTheme.build sets.
                    setCloseButtonDrawableRes(R.drawable.ic_hc_close)
                }
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.build {
                    toastsBackgroundColor = HcColorDelegate.TOAST_BACKGROUND_COLOR
                    toastsTextColor = HcColorDelegate.WHITE
                    welcomeMessageBackgroundColor = HcColorDelegate.WHITE
                    welcomeMessageTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                    warningDialogsHeaderColor = HcColorDelegate.WARNING_HEADER_COLOR
                    // Ordinary dialog headers follow mainColor, while warning dialog headers keep
                    // the same fixed constant in both presets.
                    dialogsHeaderColor = mainColor

                    dialogAcceptButtonTextColor = HcColorDelegate.DARK_TEXT_COLOR
                    dialogCancelButtonTextColor = HcColorDelegate.DARK_TEXT_COLOR
                    dialogMessageTextColor = HcColorDelegate.DARK_TEXT_COLOR
                }
            )

            setPreChatTheme(
                HCPreChatTheme.build {
                    // The pre-chat area takes nothing from mainColor, so a color passed to
                    // Builder(color) does not change its preset values.
                    buttonContinueBackgroundSelector = R.drawable.btn_hc_rounded_default
                    inputFieldTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                    inputFieldTextHintColor = HcColorDelegate.INPUT_HINT_COLOR
                    inputFieldBackgroundDrawableRes = R.drawable.bg_hc_chat_field
                    backgroundColor = HcColorDelegate.CHAT_BACKGROUND_COLOR
                    messageBackgroundColor = HcColorDelegate.WHITE
                    messageTextColor = HcColorDelegate.CHAT_TEXT_COLOR
                }
            )

            // Light notifications set only the avatar, leaving color to HCNotificationsTheme's own
            // default; the dark preset also sets color.
            setNotificationsTheme(
                HCNotificationsTheme.build {
                    this.avatarTheme = avatarTheme
                }
            )
        }

        /**
         * Mirrors getDefaultTheme with fixed dark constants and takes no color parameter, so a
         * color passed to the builder never shows in this preset's values.
         */
        private fun getDarkTheme() {
            this.theme = Type.DARK

            // Shared by the chat area, the toolbar and the notifications; unlike the light preset,
            // the toolbar here also receives the avatar.
            val avatarTheme = HCAvatarTheme.build {
                placeholderBackgroundColor = HcColorDelegate.INCOMING_BUBBLE_ON_DARK_COLOR
                placeholderTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
            }

            setChatAreaTheme(
                HCChatAreaTheme.build {
                    backgroundColor = HcColorDelegate.CHAT_BACKGROUND_ON_DARK_COLOR

                    additionalMessagesBackgroundColor = HcColorDelegate.INCOMING_BUBBLE_ON_DARK_COLOR

                    incomingBubbleColor = HcColorDelegate.INCOMING_BUBBLE_ON_DARK_COLOR
                    outcomingBubbleColor = HcColorDelegate.OUTGOING_BUBBLE_ON_DARK_COLOR

                    incomingBubbleTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    outcomingBubbleTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR

                    incomingBubbleLinkColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    outcomingBubbleLinkColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    systemMessageColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    timeTextColor = HcColorDelegate.FADED_TEXT_ON_DARK_COLOR
                    progressViewsColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    fabDownBackgroundColor = HcColorDelegate.TOOLBAR_ON_DARK_COLOR

                    brandingType = HCChatAreaTheme.Branding.DARK

                    this.avatarTheme = avatarTheme

                    incomingCodeBackgroundColor = HcColorDelegate.INCOMING_CODE_BACKGROUND_ON_DARK_COLOR
                    outcomingCodeBackgroundColor = HcColorDelegate.OUTGOING_CODE_BACKGROUND_ON_DARK_COLOR
                    outcomingCodeTextColor = HcColorDelegate.CODE_TEXT_ON_DARK_COLOR
                    incomingCodeTextColor = HcColorDelegate.CODE_TEXT_ON_DARK_COLOR

                    incomingBlockQuoteColor = HcColorDelegate.INCOMING_QUOTE_BAR_ON_DARK_COLOR
                    outcomingBlockQuoteColor = HcColorDelegate.OUTGOING_QUOTE_BAR_ON_DARK_COLOR

                    outcomingFileTextColor = HcColorDelegate.WHITE
                    incomingFileTextColor = HcColorDelegate.WHITE

                    outcomingFileBackgroundColor = HcColorDelegate.CODE_TEXT_ON_DARK_COLOR
                    incomingFileBackgroundColor = HcColorDelegate.CODE_TEXT_ON_DARK_COLOR

                    outcomingFileIconColor = HcColorDelegate.CODE_TEXT_ON_DARK_COLOR
                    // Incoming and outgoing file icons get different colors here, while the light
                    // preset paints both white.
                    incomingFileIconColor = HcColorDelegate.WHITE

                    attachmentIconsColor = HcColorDelegate.INCOMING_BUBBLE_ON_DARK_COLOR

                    authorNameColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                }
            )

            setMessageAreaTheme(
                HCMessageAreaTheme.build {
                    buttonType = HCMessageAreaTheme.ButtonType.ICON
                    attachmentsIcon = R.drawable.ic_hc_attach_file

                    // The dark send button uses its own selector drawable in place of
                    // bg_hc_selector_btn_send.
                    buttonSendBackgroundSelector = R.drawable.bg_hc_selector_btn_send_dark

                    inputFieldTextColor = HcColorDelegate.INPUT_TEXT_ON_DARK_COLOR
                    inputFieldTextHintColor = HcColorDelegate.INPUT_HINT_ON_DARK_COLOR
                    inputOutlineColor = HcColorDelegate.TOOLBAR_ON_DARK_COLOR
                    backgroundColor = HcColorDelegate.MESSAGE_BAR_ON_DARK_COLOR

                    messageMenuBackgroundColor = HcColorDelegate.CHAT_BACKGROUND_ON_DARK_COLOR
                    messageMenuSummaryTextColor = HcColorDelegate.MENU_SUMMARY_ON_DARK_COLOR
                    messageMenuIconColor = HcColorDelegate.MENU_SUMMARY_ON_DARK_COLOR
                    messageMenuTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                }
            )

            setToolbarAreaTheme(
                HCToolbarAreaTheme.build {
                    setBackgroundColor(HcColorDelegate.TOOLBAR_ON_DARK_COLOR)
                    setAgentsTextColor(HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR)
                    setStatusBarColor(HcColorDelegate.TOOLBAR_ON_DARK_COLOR)
                    setOutlineColor(HcColorDelegate.CHAT_BACKGROUND_ON_DARK_COLOR)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    setAvatarTheme(avatarTheme)
                }
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.build {
                    toastsBackgroundColor = HcColorDelegate.LIGHT_TOAST_BACKGROUND_ON_DARK_COLOR
                    toastsTextColor = HcColorDelegate.DARK_TEXT_COLOR
                    dialogsHeaderColor = HcColorDelegate.TOOLBAR_ON_DARK_COLOR
                    welcomeMessageBackgroundColor = HcColorDelegate.TOOLBAR_ON_DARK_COLOR
                    welcomeMessageTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR

                    warningDialogsHeaderColor = HcColorDelegate.WARNING_HEADER_COLOR
                    dialogAcceptButtonTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    dialogCancelButtonTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                    dialogBackgroundColor = HcColorDelegate.CHAT_BACKGROUND_ON_DARK_COLOR
                    dialogMessageTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                }
            )

            setPreChatTheme(
                HCPreChatTheme.build {
                    buttonContinueBackgroundSelector = R.drawable.btn_hc_rounded_dark
                    inputFieldTextColor = HcColorDelegate.INPUT_TEXT_ON_DARK_COLOR
                    inputFieldTextHintColor = HcColorDelegate.INPUT_HINT_ON_DARK_COLOR
                    inputFieldBackgroundDrawableRes = R.drawable.bg_hc_chat_field_dark
                    backgroundColor = HcColorDelegate.CHAT_BACKGROUND_ON_DARK_COLOR
                    messageBackgroundColor = HcColorDelegate.TOOLBAR_ON_DARK_COLOR
                    messageTextColor = HcColorDelegate.NEAR_WHITE_TEXT_ON_DARK_COLOR
                }
            )

            setNotificationsTheme(
                HCNotificationsTheme.build {
                    this.avatarTheme = avatarTheme
                    color = HcColorDelegate.INCOMING_BUBBLE_ON_DARK_COLOR
                }
            )
        }

        /**
         * Each set method replaces a whole area, dropping all of that area's preset values, and
         * returns the builder for chaining. A replacement built without the preset's avatar
         * instance no longer shares it with the other areas.
         */
        fun setChatAreaTheme(theme: HCChatAreaTheme): Builder {
            chatAreaTheme = theme
            return this
        }

        fun setMessageAreaTheme(theme: HCMessageAreaTheme): Builder {
            messageAreaTheme = theme
            return this
        }

        fun setNotificationsTheme(theme: HCNotificationsTheme): Builder {
            notificationsTheme = theme
            return this
        }

        fun setPreChatTheme(theme: HCPreChatTheme): Builder {
            preChatTheme = theme
            return this
        }

        fun setSystemAlertsTheme(theme: HCSystemAlertsTheme): Builder {
            systemAlerts = theme
            return this
        }

        fun setToolbarAreaTheme(theme: HCToolbarAreaTheme): Builder {
            toolbarAreaTheme = theme
            return this
        }

        /**
         * Copies the references held at this moment, so a set method called after build() replaces
         * the area only in the builder and not in the theme already built.
         */
        fun build(): HCTheme {
            return HCTheme(this)
        }
    }

    /**
     * Arguments follow the primary constructor's order. The builder's systemAlerts and
     * notificationsTheme fill systemAlerts and notifications, and the builder's
     * usesCustomMainColor becomes customMainColorEnabled, which init then pushes to the areas.
     */
    private constructor(builder: Builder) : this(
        builder.theme,
        builder.mainColor,
        builder.shouldPaintIconsAutomatically,
        builder.chatAreaTheme,
        builder.messageAreaTheme,
        builder.toolbarAreaTheme,
        builder.systemAlerts,
        builder.preChatTheme,
        builder.notificationsTheme,
        builder.usesCustomMainColor
    )

    /**
     * build() defaults to Type.CUSTOM, which gives the light preset painted with HcColorDelegate.MAIN_COLOR
     * and the custom color off. The block runs after the preset, so area setters called in it
     * override the preset.
     */
    companion object {
        /**
         * Creates a new [HCTheme] based on the [type].
         */
        fun build(type: Type = Type.CUSTOM, block: Builder.() -> Unit): HCTheme =
            Builder(type).apply { block() }.build()
    }
}
