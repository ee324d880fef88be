package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.HcColorDelegate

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

    init {
        // Runs after all constructor properties are assigned, so each area theme receives the flag
        // and color as soon as the theme is built.
        invalidate()
    }

    /**
     * Passes the custom main color setting (and the color, when enabled) to all area themes
     */
    fun invalidate() {
        // Setting usesCustomMainColor after construction does not reach the area themes until this
        // runs again.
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
            // When the flag is off, only the flag is pushed. Any color an area already holds is
            // left untouched.
            if (isMainColorAffective) {
                it.customMainColor = mainColor
            }
        }
    }

    /** Checks whether the custom main color is applied to the area themes */
    fun usesCustomMainColor(): Boolean = usesCustomMainColor

    /**
     * Kept so shrinking does not remove or rename this class. Each color defaults to 0.
     */
    @Keep
    class CardTitleDescriptionTheme(
        @ColorInt val titleColor: Int = 0,
        @ColorInt val titleAccentColor: Int = 0,
        @ColorInt val descriptionColor: Int = 0,
        @ColorInt val backgroundColor: Int = 0
    )

    @Keep
    enum class Type {
        DEFAULT, DARK, CUSTOM
    }

    @Keep
    class Builder {
        constructor()

        /**
         * Also gives Java callers Builder(int), where shouldPaintIconsAutomatically is true.
         */
        @JvmOverloads
        constructor(@ColorInt mainColor: Int, shouldPaintIconsAutomatically: Boolean = true) {
            // Property initializers run before this body, so the preset below overwrites the
            // builder defaults and is not undone by them.
            getDefaultTheme(Type.CUSTOM, mainColor = mainColor)
            // Must follow getDefaultTheme, which sets the flag to false for Type.CUSTOM. Moving it
            // above would leave the custom color unapplied.
            usesCustomMainColor = true
            // This is the only place mainColor changes. Every other constructor keeps
            // HcColorDelegate.S.
            this.mainColor = mainColor
            this.shouldPaintIconsAutomatically = shouldPaintIconsAutomatically
        }

        constructor(theme: Type) {
            when (theme) {
                Type.DEFAULT -> getDefaultTheme(theme)
                // getDarkTheme never sets usesCustomMainColor, so a dark theme keeps it false and
                // its areas ignore mainColor.
                Type.DARK -> getDarkTheme()
                else -> getDefaultTheme(theme)
            }
        }

        var theme: Type = Type.DEFAULT
            private set
        /**
         * Unlike the other fields, this setter is public, so a build block can switch the custom
         * color on or off. mainColor itself stays read-only.
         */
        var usesCustomMainColor: Boolean = false
        @ColorInt
        var mainColor: Int = HcColorDelegate.S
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
         * mainColor defaults to HcColorDelegate.S. Builder(Type.DEFAULT) and Builder(Type.CUSTOM)
         * paint the preset with it, while Builder(color) passes its own color.
         */
        private fun getDefaultTheme(theme: Type, @ColorInt mainColor: Int = HcColorDelegate.S) {
            this.theme = theme
            // Only DEFAULT turns the flag on here. CUSTOM starts with it off, and the mainColor
            // constructor turns it back on afterwards.
            this.usesCustomMainColor = theme == Type.DEFAULT

            // The same avatar theme instance is used by both the chat area and the notifications.
            val avatarTheme = HCAvatarTheme.build {
                placeholderBackgroundColor = mainColor
                placeholderTextColor = HcColorDelegate.j
            }

            setChatAreaTheme(
                HCChatAreaTheme.build {
                    this.avatarTheme = avatarTheme

                    incomingBubbleTextColor = HcColorDelegate.s
                    outcomingBubbleTextColor = HcColorDelegate.j

                    incomingBubbleLinkColor = mainColor

                    additionalMessagesBackgroundColor = HcColorDelegate.j
                    outcomingBubbleLinkColor = HcColorDelegate.j

                    systemMessageColor = HcColorDelegate.t
                    timeTextColor = HcColorDelegate.g
                    progressViewsColor = mainColor

                    backgroundColor = HcColorDelegate.K
                    incomingBubbleColor = HcColorDelegate.U
                    outcomingBubbleColor = mainColor
                    fabDownBackgroundColor = mainColor

                    brandingType = HCChatAreaTheme.Branding.LIGHT

                    incomingFileTextColor = HcColorDelegate.j
                    outcomingFileTextColor = HcColorDelegate.j
                    outcomingFileBackgroundColor = HcColorDelegate.j
                    incomingFileBackgroundColor = HcColorDelegate.j
                    outcomingFileIconColor = HcColorDelegate.j
                    incomingFileIconColor = HcColorDelegate.j

                    attachmentIconsColor = mainColor

                    incomingCodeBackgroundColor = HcColorDelegate.y
                    outcomingCodeBackgroundColor = HcColorDelegate.z

                    outcomingCodeTextColor = HcColorDelegate.j
                    incomingCodeTextColor = HcColorDelegate.s

                    incomingBlockQuoteColor = HcColorDelegate.D
                    outcomingBlockQuoteColor = HcColorDelegate.E

                    authorNameColor = HcColorDelegate.s
                }
            )

            setMessageAreaTheme(
                HCMessageAreaTheme.build {
                    buttonType = HCMessageAreaTheme.ButtonType.ICON
                    attachmentsIcon = R.drawable.ic_hc_attach_file

                    buttonSendBackgroundSelector = R.drawable.bg_hc_selector_btn_send

                    backgroundColor = HcColorDelegate.j
                    inputFieldTextColor = HcColorDelegate.s
                    inputFieldTextHintColor = HcColorDelegate.u
                    inputOutlineColor = HcColorDelegate.g0

                    messageMenuBackgroundColor = HcColorDelegate.j
                    messageMenuSummaryTextColor = HcColorDelegate.s
                    messageMenuIconColor = mainColor
                    messageMenuTextColor = HcColorDelegate.s
                }
            )

            setToolbarAreaTheme(
                HCToolbarAreaTheme.build {
                    setBackgroundColor(mainColor)
                    setStatusBarColor(mainColor)
                    setOutlineColor(HcColorDelegate.j)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    setCloseButtonDrawableRes(R.drawable.ic_hc_close)
                }
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.build {
                    toastsBackgroundColor = HcColorDelegate.h
                    toastsTextColor = HcColorDelegate.j
                    welcomeMessageBackgroundColor = HcColorDelegate.j
                    welcomeMessageTextColor = HcColorDelegate.s
                    warningDialogsHeaderColor = HcColorDelegate.J
                    dialogsHeaderColor = mainColor

                    dialogAcceptButtonTextColor = HcColorDelegate.e
                    dialogCancelButtonTextColor = HcColorDelegate.e
                    dialogMessageTextColor = HcColorDelegate.e
                }
            )

            setPreChatTheme(
                HCPreChatTheme.build {
                    buttonContinueBackgroundSelector = R.drawable.btn_hc_rounded_default
                    inputFieldTextColor = HcColorDelegate.s
                    inputFieldTextHintColor = HcColorDelegate.u
                    inputFieldBackgroundDrawableRes = R.drawable.bg_hc_chat_field
                    backgroundColor = HcColorDelegate.K
                    messageBackgroundColor = HcColorDelegate.j
                    messageTextColor = HcColorDelegate.s
                }
            )

            setNotificationsTheme(
                HCNotificationsTheme.build {
                    this.avatarTheme = avatarTheme
                }
            )
        }

        private fun getDarkTheme() {
            this.theme = Type.DARK

            // The same avatar theme instance is used by the chat area, the toolbar and the
            // notifications.
            val avatarTheme = HCAvatarTheme.build {
                placeholderBackgroundColor = HcColorDelegate.W
                placeholderTextColor = HcColorDelegate.k
            }

            setChatAreaTheme(
                HCChatAreaTheme.build {
                    backgroundColor = HcColorDelegate.L

                    additionalMessagesBackgroundColor = HcColorDelegate.W

                    incomingBubbleColor = HcColorDelegate.W
                    outcomingBubbleColor = HcColorDelegate.V

                    incomingBubbleTextColor = HcColorDelegate.k
                    outcomingBubbleTextColor = HcColorDelegate.k

                    incomingBubbleLinkColor = HcColorDelegate.k
                    outcomingBubbleLinkColor = HcColorDelegate.k
                    systemMessageColor = HcColorDelegate.k
                    timeTextColor = HcColorDelegate.l
                    progressViewsColor = HcColorDelegate.k
                    fabDownBackgroundColor = HcColorDelegate.N

                    brandingType = HCChatAreaTheme.Branding.DARK

                    this.avatarTheme = avatarTheme

                    incomingCodeBackgroundColor = HcColorDelegate.B
                    outcomingCodeBackgroundColor = HcColorDelegate.C
                    outcomingCodeTextColor = HcColorDelegate.A
                    incomingCodeTextColor = HcColorDelegate.A

                    incomingBlockQuoteColor = HcColorDelegate.F
                    outcomingBlockQuoteColor = HcColorDelegate.G

                    outcomingFileTextColor = HcColorDelegate.j
                    incomingFileTextColor = HcColorDelegate.j

                    outcomingFileBackgroundColor = HcColorDelegate.A
                    incomingFileBackgroundColor = HcColorDelegate.A

                    outcomingFileIconColor = HcColorDelegate.A
                    incomingFileIconColor = HcColorDelegate.j

                    attachmentIconsColor = HcColorDelegate.W

                    authorNameColor = HcColorDelegate.k
                }
            )

            setMessageAreaTheme(
                HCMessageAreaTheme.build {
                    buttonType = HCMessageAreaTheme.ButtonType.ICON
                    attachmentsIcon = R.drawable.ic_hc_attach_file

                    buttonSendBackgroundSelector = R.drawable.bg_hc_selector_btn_send_dark

                    inputFieldTextColor = HcColorDelegate.v
                    inputFieldTextHintColor = HcColorDelegate.w
                    inputOutlineColor = HcColorDelegate.N
                    backgroundColor = HcColorDelegate.O

                    messageMenuBackgroundColor = HcColorDelegate.L
                    messageMenuSummaryTextColor = HcColorDelegate.M
                    messageMenuIconColor = HcColorDelegate.M
                    messageMenuTextColor = HcColorDelegate.k
                }
            )

            setToolbarAreaTheme(
                HCToolbarAreaTheme.build {
                    setBackgroundColor(HcColorDelegate.N)
                    setAgentsTextColor(HcColorDelegate.k)
                    setStatusBarColor(HcColorDelegate.N)
                    setOutlineColor(HcColorDelegate.L)
                    setBackButtonDrawableRes(R.drawable.ic_hc_arrow_back)
                    setAvatarTheme(avatarTheme)
                }
            )

            setSystemAlertsTheme(
                HCSystemAlertsTheme.build {
                    toastsBackgroundColor = HcColorDelegate.o
                    toastsTextColor = HcColorDelegate.e
                    dialogsHeaderColor = HcColorDelegate.N
                    welcomeMessageBackgroundColor = HcColorDelegate.N
                    welcomeMessageTextColor = HcColorDelegate.k

                    warningDialogsHeaderColor = HcColorDelegate.J
                    dialogAcceptButtonTextColor = HcColorDelegate.k
                    dialogCancelButtonTextColor = HcColorDelegate.k
                    dialogBackgroundColor = HcColorDelegate.L
                    dialogMessageTextColor = HcColorDelegate.k
                }
            )

            setPreChatTheme(
                HCPreChatTheme.build {
                    buttonContinueBackgroundSelector = R.drawable.btn_hc_rounded_dark
                    inputFieldTextColor = HcColorDelegate.v
                    inputFieldTextHintColor = HcColorDelegate.w
                    inputFieldBackgroundDrawableRes = R.drawable.bg_hc_chat_field_dark
                    backgroundColor = HcColorDelegate.L
                    messageBackgroundColor = HcColorDelegate.N
                    messageTextColor = HcColorDelegate.k
                }
            )

            setNotificationsTheme(
                HCNotificationsTheme.build {
                    this.avatarTheme = avatarTheme
                    color = HcColorDelegate.W
                }
            )
        }

        /**
         * Each setter replaces the whole area theme, dropping the preset values for that area, and
         * returns this for chaining.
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

        fun build(): HCTheme {
            // Construction calls invalidate(), which passes the builder's usesCustomMainColor and
            // mainColor to the chosen area themes.
            return HCTheme(this)
        }
    }

    /**
     * Argument order must match the primary constructor. usesCustomMainColor becomes
     * customMainColorEnabled.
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
     * build() defaults to Type.CUSTOM, which gives the light preset painted with HcColorDelegate.S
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
