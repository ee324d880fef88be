/*
 * Assembles a complete set of chat UI styling from six per-area theme objects, plus a theme type,
 * a main color resource and an icon-painting flag. Callers pick a preset through one of the
 * Builder constructors, which fills every area with resource ids for the light, dark or
 * custom-colored look. The area setters can then replace single areas before build(). build()
 * hands the builder's current values to the private constructor, whose init block at once runs
 * invalidate(), writing the custom-color flag (and, for CUSTOM, the main color) into each area
 * object. Those area objects are passed by reference, so the ones still held by the builder
 * receive the same writes.
 */
package com.synevik.library.core.options.design

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.synevik.library.R

/**
 * Every property is a val, so after construction only the state inside the area objects can
 * change, and that is what invalidate() writes to. Both constructors are private, so
 * Builder.build() is the only way to obtain an instance.
 */
@Deprecated("HCTheme is deprecated")
@Keep
class HCTheme private constructor(
    val theme: Type,
    @ColorRes
    val mainColor: Int,
    val shouldPaintIconsAutomatically: Boolean,
    val chatArea: HCChatAreaTheme,
    val messageArea: HCMessageAreaTheme,
    val toolbarArea: HCToolbarAreaTheme,
    val systemAlerts: HCSystemAlertsTheme,
    val preChatTheme: HCPreChatTheme,
    val notifications: HCNotificationsTheme
) {

    /**
     * Runs after all constructor properties are assigned, so invalidate() sees the final theme,
     * mainColor and areas, and no instance exists whose areas have not been stamped.
     */
    init {
        invalidate()
    }

    /**
     * Reads the builder's fields in one pass and delegates to the primary constructor. Later
     * setter calls on the builder do not change these references, though both still point at the
     * same area objects.
     */
    private constructor(builder: Builder) : this(
        theme = builder.getTheme(),
        mainColor = builder.getMainColor(),
        shouldPaintIconsAutomatically = builder.getShouldPaintIconsAutomatically(),
        chatArea = builder.getChatAreaTheme(),
        messageArea = builder.getMessageAreaTheme(),
        toolbarArea = builder.getToolbarAreaTheme(),
        systemAlerts = builder.getSystemAlerts(),
        preChatTheme = builder.getPreChatTheme(),
        notifications = builder.getNotificationsTheme()
    )

    /**
     * True only for Type.CUSTOM. DEFAULT and DARK both give false, so invalidate() then pushes no
     * main color into the areas.
     */
    fun usesCustomMainColor() = theme == Type.CUSTOM

    // Propagates the main color settings to every area theme.
    fun invalidate() {
        // The six areas are visited in this fixed order and are handled only as HcThemeItem. An
        // area property that is not in this list receives no flag or color.
        listOf<HcThemeItem>(chatArea, messageArea, toolbarArea, systemAlerts, preChatTheme, notifications).forEach { item ->
            val usesCustomMainColor = usesCustomMainColor()
            item.usesCustomMainColor = usesCustomMainColor
            // Only the CUSTOM branch writes customMainColor. For DEFAULT or DARK the flag is set
            // false, and any customMainColor an area already holds is left as it was. Example:
            // with Builder(c), theme is CUSTOM, so all six areas end with the flag true and
            // customMainColor equal to c.
            if (usesCustomMainColor) {
                item.customMainColor = mainColor
            }
        }
    }

    /**
     * Holds mutable values for every HCTheme input. theme, mainColor and
     * shouldPaintIconsAutomatically can be chosen only through the constructors, while the six
     * areas can also be replaced afterwards through the chainable setters.
     */
    @Keep
    class Builder {

        /**
         * Stays DEFAULT with the no-argument constructor; the other constructors overwrite it
         * through getDefaultTheme or getDarkTheme.
         */
        private var theme: Type = Type.DEFAULT
        /**
         * A color resource id, not a color int. The dark preset never changes it, so a DARK theme
         * still carries this default, which invalidate() ignores because DARK does not use the
         * custom main color.
         */
        @ColorRes
        private var mainColor: Int = R.color.hc_main_color
        /**
         * Only stored and passed through to HCTheme; nothing in this file reads it.
         */
        private var shouldPaintIconsAutomatically: Boolean = true
        /**
         * These six initializers run before any constructor body, so each Builder first builds all
         * six plain area defaults and the preset constructors then replace them. With the
         * no-argument constructor, these plain defaults are what build() uses, without the light
         * preset values from getDefaultTheme.
         */
        private var chatAreaTheme: HCChatAreaTheme = HCChatAreaTheme.Builder().build()
        private var messageAreaTheme: HCMessageAreaTheme = HCMessageAreaTheme.Builder().build()
        private var toolbarAreaTheme: HCToolbarAreaTheme = HCToolbarAreaTheme.Builder().build()
        private var systemAlerts: HCSystemAlertsTheme = HCSystemAlertsTheme.Builder().build()
        private var notificationsTheme: HCNotificationsTheme = HCNotificationsTheme.Builder().build()
        private var preChatTheme: HCPreChatTheme = HCPreChatTheme.Builder().build()

        @JvmOverloads
        constructor(@ColorRes mainColor: Int, shouldPaintIconsAutomatically: Boolean = true) {
            this.mainColor = mainColor
            this.shouldPaintIconsAutomatically = shouldPaintIconsAutomatically
            // Applies the light preset with this color in every spot that uses the main color, and
            // records the type as CUSTOM so invalidate() propagates the color.
            getDefaultTheme(Type.CUSTOM, mainColor)
        }

        /**
         * Leaves theme DEFAULT without calling getDefaultTheme, so the areas keep the bare
         * defaults from the initializers.
         */
        constructor() {}

        /**
         * CUSTOM falls into the else branch and gets the light preset with R.color.hc_main_color,
         * because no color argument exists here. The type is still recorded as CUSTOM, so
         * invalidate() pushes that default color into the areas.
         */
        constructor(theme: Type) {
            when (theme) {
                Type.DEFAULT -> getDefaultTheme(theme)
                Type.DARK -> getDarkTheme()
                else -> getDefaultTheme(theme)
            }
        }

        /**
         * Sets theme to DARK and replaces all six areas with fixed resource ids; none of them
         * depends on mainColor.
         */
        private fun getDarkTheme() {
            this.theme = Type.DARK

            val hcColorWhiteDark = R.color.hc_color_white_dark
            // One avatar theme object is shared by the chat area, toolbar and notifications, so
            // all three use the same placeholder colors.
            val avatarTheme = HCAvatarTheme.builder().apply {
                setPlaceholderBackgroundColor(R.color.hc_color_chat_bubble_dark_other)
                setPlaceholderTextColor(hcColorWhiteDark)
            }.build()

            val chatAreaTheme = HCChatAreaTheme.builder().apply {
                setBackgroundColor(R.color.hc_color_chat_dark_bg)
                setAdditionalMessagesBackgroundColor(R.color.hc_color_chat_bubble_dark_other)

                setIncomingBubbleColor(R.color.hc_color_chat_bubble_dark_other)
                setOutcomingBubbleColor(R.color.hc_color_chat_bubble_dark_me)
                setIncomingBubbleTextColor(hcColorWhiteDark)
                setOutcomingBubbleTextColor(hcColorWhiteDark)
                setIncomingBubbleLinkColor(hcColorWhiteDark)
                setOutcomingBubbleLinkColor(hcColorWhiteDark)
                setSystemMessageColor(hcColorWhiteDark)
                setTimeTextColor(R.color.hc_color_white_op40)
                setProgressViewsColor(hcColorWhiteDark)
                setFabDownBackgroundColor(R.color.hc_color_toolbar_dark_bg)
                setBrandingType(HCChatAreaTheme.Branding.DARK)
                setAvatarTheme(avatarTheme)

                setIncomingCodeBackgroundColor(R.color.hc_color_code_bg_incoming_dark)
                setOutcomingCodeBackgroundColor(R.color.hc_color_code_bg_outcoming_dark)
                setIncomingCodeTextColor(R.color.hc_color_code_color)
                setOutcomingCodeTextColor(R.color.hc_color_code_color)

                setIncomingBlockQuoteColor(R.color.hc_color_block_quote_incoming_dark)
                setOutcomingBlockQuoteColor(R.color.hc_color_block_quote_outcoming_dark)

                setIncomingFileTextColor(R.color.hc_color_white)
                setOutcomingFileTextColor(R.color.hc_color_white)
                setOutcomingFileBackgroundColor(R.color.hc_color_code_color)
                setIncomingFileBackgroundColor(R.color.hc_color_code_color)
                setOutcomingFileIconColor(R.color.hc_color_code_color)
                setIncomingFileIconColor(R.color.hc_color_white)

                setAttachmentIconsColor(R.color.hc_color_chat_bubble_dark_other)
                setAuthorNameColor(hcColorWhiteDark)

            }.build()
            // The preset goes through the same public setter callers use, so it is only an initial
            // value that a later call replaces as a whole.
            setChatAreaTheme(chatAreaTheme)

            setMessageAreaTheme(
                HCMessageAreaTheme.builder().apply {
                    setButtonType(HCMessageAreaTheme.ButtonType.ICON)
                    setAttachmentsIcon(R.drawable.ic_hc_attach_file)
                    setButtonSendBackgroundSelector(R.drawable.bg_hc_selector_btn_send_dark)
                    setInputFieldTextColor(R.color.hc_color_chats_text_dark)
                    setInputFieldTextHintColor(R.color.hc_color_chats_text_hint_dark)
                    setInputOutlineColor(R.color.hc_color_toolbar_dark_bg)
                    setBackgroundColor(R.color.hc_color_message_bar_dark_bg)
                    setMessageMenuBackgroundColor(R.color.hc_color_chat_dark_bg)
                    setMessageMenuSummaryTextColor(R.color.hc_color_menu_summary_color_dark)
                    setMessageMenuIconColor(R.color.hc_color_menu_summary_color_dark)
                    setMessageMenuTextColor(hcColorWhiteDark)
                }.build()
            )

            // Unlike the light preset, this toolbar receives the avatar theme and sets no close
            // button drawable.
            setToolbarAreaTheme(
                HCToolbarAreaTheme.builder().apply {
                    setBackgroundColor(R.color.hc_color_toolbar_dark_bg)
                    setAgentsTextColor(hcColorWhiteDark)
                    setStatusBarColor(R.color.hc_color_toolbar_dark_bg)
                    setOutlineColor(R.color.hc_color_chat_dark_bg)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    setAvatarTheme(avatarTheme)
                }.build()
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.builder().apply {
                    setToastsBackgroundColor(R.color.hc_color_white_op90)
                    setToastsTextColor(R.color.hc_main_dark)
                    setDialogsHeaderColor(R.color.hc_color_toolbar_dark_bg)
                    setWelcomeMessageBackgroundColor(R.color.hc_color_toolbar_dark_bg)
                    setWelcomeMessageTextColor(hcColorWhiteDark)
                    setWarningDialogsHeaderColor(R.color.hc_color_bg_button_enabled_dark)
                    setDialogAcceptButtonTextColor(hcColorWhiteDark)
                    setDialogCancelButtonTextColor(hcColorWhiteDark)
                    setDialogBackgroundColor(R.color.hc_color_chat_dark_bg)
                    setDialogMessageTextColor(hcColorWhiteDark)
                }.build()
            )

            setPreChatTheme(
                HCPreChatTheme.builder().apply {
                    setButtonContinueBackgroundSelector(R.drawable.btn_hc_rounded_dark)
                    setInputFieldTextColor(R.color.hc_color_chats_text_dark)
                    setInputFieldTextHintColor(R.color.hc_color_chats_text_hint_dark)
                    setInputFieldBackgroundDrawableRes(R.drawable.bg_hc_chat_field_dark)
                    setBackgroundColor(R.color.hc_color_chat_dark_bg)
                    setMessageBackgroundColor(R.color.hc_color_toolbar_dark_bg)
                    setMessageTextColor(hcColorWhiteDark)
                }.build()
            )

            setNotificationsTheme(
                HCNotificationsTheme.builder().apply {
                    setAvatarTheme(avatarTheme)
                    // Passes a color int parsed from a fixed literal instead of an R.color id like
                    // the other setters in this block; the light preset leaves this color unset.
                    setColor(Color.parseColor("#4D4D7F"))
                }.build()
            )

        }


        /**
         * Each call creates a new HCTheme, but repeated builds from one builder share the same
         * area objects, and each build runs invalidate() on them again.
         */
        fun build() = HCTheme(this)

        /**
         * Light preset, also used for CUSTOM. mainColor defaults to R.color.hc_main_color; the
         * custom-color constructor passes its own id, which then colors the avatar placeholder,
         * outgoing bubbles, incoming links, progress views, the fab-down background, attachment
         * icons, the message menu icon, the toolbar, the status bar and dialog headers.
         */
        private fun getDefaultTheme(theme: Type, @ColorRes mainColor: Int = R.color.hc_main_color) {
            // Records whichever type the caller passed, DEFAULT or CUSTOM, and this later decides
            // whether invalidate() writes mainColor into the areas.
            this.theme = theme

            // Same shared-object pattern as the dark preset, but used here only by the chat area
            // and notifications, because this toolbar sets no avatar theme.
            val avatarTheme = HCAvatarTheme.builder().apply {
                setPlaceholderBackgroundColor(mainColor)
                setPlaceholderTextColor(R.color.hc_color_white)
            }.build()

            val chatAreaTheme = HCChatAreaTheme.builder().apply {
                setAvatarTheme(avatarTheme)

                setIncomingBubbleTextColor(R.color.hc_color_chats_text)
                setOutcomingBubbleTextColor(R.color.hc_color_white)
                setIncomingBubbleLinkColor(mainColor)
                setAdditionalMessagesBackgroundColor(R.color.hc_color_white)
                setOutcomingBubbleLinkColor(R.color.hc_color_white)
                setSystemMessageColor(R.color.hc_color_system_messages)
                setTimeTextColor(R.color.hc_main_dark_op40)

                setProgressViewsColor(mainColor)
                setBackgroundColor(R.color.hc_color_chat_bg)
                setIncomingBubbleColor(R.color.hc_color_chat_bubble_other)
                setOutcomingBubbleColor(mainColor)
                setFabDownBackgroundColor(mainColor)
                setBrandingType(HCChatAreaTheme.Branding.LIGHT)

                setIncomingFileTextColor(R.color.hc_color_white)
                setOutcomingFileTextColor(R.color.hc_color_white)
                setOutcomingFileBackgroundColor(R.color.hc_color_white)
                setIncomingFileBackgroundColor(R.color.hc_color_white)
                setOutcomingFileIconColor(R.color.hc_color_white)
                setIncomingFileIconColor(R.color.hc_color_white)
                setAttachmentIconsColor(mainColor)

                setIncomingCodeBackgroundColor(R.color.hc_color_code_bg_incoming)
                setOutcomingCodeBackgroundColor(R.color.hc_color_code_bg_outcoming)
                setOutcomingCodeTextColor(R.color.hc_color_white)
                setIncomingCodeTextColor(R.color.hc_color_chats_text)

                setIncomingBlockQuoteColor(R.color.hc_color_block_quote_incoming)
                setOutcomingBlockQuoteColor(R.color.hc_color_block_quote_outcoming)
                setAuthorNameColor(R.color.hc_color_chats_text)
            }.build()
            setChatAreaTheme(chatAreaTheme)

            setMessageAreaTheme(
                HCMessageAreaTheme.builder().apply {
                    setButtonType(HCMessageAreaTheme.ButtonType.ICON)
                    setAttachmentsIcon(R.drawable.ic_hc_attach_file)
                    setButtonSendBackgroundSelector(R.drawable.bg_hc_selector_btn_send)
                    setBackgroundColor(R.color.hc_color_white)
                    setInputFieldTextColor(R.color.hc_color_chats_text)
                    setInputFieldTextHintColor(R.color.hc_color_chats_text_hint)
                    setInputOutlineColor(R.color.hc_dialog_divider)
                    setMessageMenuBackgroundColor(R.color.hc_color_white)
                    setMessageMenuSummaryTextColor(R.color.hc_color_chats_text)
                    setMessageMenuIconColor(mainColor)
                    setMessageMenuTextColor(R.color.hc_color_chats_text)
                }.build()
            )

            setToolbarAreaTheme(
                HCToolbarAreaTheme.builder().apply {
                    // Toolbar and status bar both take mainColor, so they follow the custom color.
                    setBackgroundColor(mainColor)
                    setStatusBarColor(mainColor)
                    setOutlineColor(R.color.hc_color_white)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    setCloseButtonDrawableRes(R.drawable.ic_hc_close)
                }.build()
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.builder().apply {
                    setToastsBackgroundColor(R.color.hc_main_dark_op50)
                    setToastsTextColor(R.color.hc_color_white)
                    setWelcomeMessageBackgroundColor(R.color.hc_color_white)
                    setWelcomeMessageTextColor(R.color.hc_color_chats_text)
                    setWarningDialogsHeaderColor(R.color.hc_color_bg_button_enabled_dark)
                    setDialogsHeaderColor(mainColor)
                    setDialogAcceptButtonTextColor(R.color.hc_main_dark)
                    setDialogCancelButtonTextColor(R.color.hc_main_dark)
                    setDialogMessageTextColor(R.color.hc_main_dark)
                }.build()
            )

            setPreChatTheme(
                HCPreChatTheme.builder().apply {
                    setButtonContinueBackgroundSelector(R.drawable.btn_hc_rounded_default)
                    setInputFieldTextColor(R.color.hc_color_chats_text)
                    setInputFieldTextHintColor(R.color.hc_color_chats_text_hint)
                    setInputFieldBackgroundDrawableRes(R.drawable.bg_hc_chat_field)
                    setBackgroundColor(R.color.hc_color_chat_bg)
                    setMessageBackgroundColor(R.color.hc_color_white)
                    setMessageTextColor(R.color.hc_color_chats_text)
                }.build()
            )

            // Only the avatar theme is set here; unlike the dark preset, no explicit notification
            // color is given.
            setNotificationsTheme(
                HCNotificationsTheme.builder().apply {
                    setAvatarTheme(avatarTheme)
                }.build()
            )


        }

        /**
         * These getters are read by HCTheme's private constructor during build().
         */
        fun getChatAreaTheme() = chatAreaTheme

        fun getMainColor() = mainColor

        fun getMessageAreaTheme() = messageAreaTheme

        fun getNotificationsTheme() = notificationsTheme

        fun getPreChatTheme() = preChatTheme

        fun getShouldPaintIconsAutomatically() = shouldPaintIconsAutomatically

        fun getSystemAlerts() = systemAlerts

        fun getTheme() = theme

        fun getToolbarAreaTheme() = toolbarAreaTheme

        /**
         * Each setter returns this Builder through apply, so calls can be chained. Each one
         * replaces the whole area object, including any preset chosen by the constructor.
         */
        fun setChatAreaTheme(theme: HCChatAreaTheme) = apply {
            chatAreaTheme = theme
        }

        fun setMessageAreaTheme(theme: HCMessageAreaTheme) = apply {
            messageAreaTheme = theme
        }

        fun setNotificationsTheme(theme: HCNotificationsTheme) = apply {
            notificationsTheme = theme
        }

        fun setPreChatTheme(theme: HCPreChatTheme) = apply {
            preChatTheme = theme
        }

        fun setSystemAlertsTheme(theme: HCSystemAlertsTheme) = apply {
            systemAlerts = theme
        }

        fun setToolbarAreaTheme(theme: HCToolbarAreaTheme) = apply {
            toolbarAreaTheme = theme
        }

    }

    /**
     * A value is chosen only through a Builder constructor and is then fixed in HCTheme.theme.
     */
    @Keep
    enum class Type {
        /**
         * CUSTOM is the only value for which usesCustomMainColor() is true.
         */
        DEFAULT, DARK, CUSTOM
    }

    companion object {

    }
}
