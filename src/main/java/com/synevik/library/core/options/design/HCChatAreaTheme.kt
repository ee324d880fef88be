/*
 * Holds the legacy chat area's colors as a snapshot taken from a fluent Builder. Callers get a
 * Builder from builder(), chain set calls that each store one value and return the same Builder,
 * then call build(), which hands the Builder to the private constructor. Every property below
 * copies its Builder field once, during construction. The Builder's properties have private
 * setters, so from outside the set methods are the only way to change them. Those methods take a
 * non-null Int, so a color that has been set cannot be cleared back to null on the same Builder.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * The chat area of the legacy theme (color resources). Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCChatAreaTheme private constructor(builder: Builder) : HcThemeItem {

    /**
     * Each property is read from the Builder once, while the constructor runs, so changing the
     * Builder after build() leaves this instance as it was. A later build() on the same Builder
     * gives a second, independent instance. A null here means the matching set method was never
     * called.
     */
    val backgroundColor: Int? = builder.backgroundColor
    val additionalMessagesBackgroundColor: Int? = builder.additionalMessagesBackgroundColor
    val incomingBubbleColor: Int? = builder.incomingBubbleColor
    val outcomingBubbleColor: Int? = builder.outcomingBubbleColor
    val incomingBubbleTextColor: Int? = builder.incomingBubbleTextColor
    val outcomingBubbleTextColor: Int? = builder.outcomingBubbleTextColor
    val incomingBubbleLinkColor: Int? = builder.incomingBubbleLinkColor
    val outcomingBubbleLinkColor: Int? = builder.outcomingBubbleLinkColor
    val systemMessageColor: Int? = builder.systemMessageColor
    val timeTextColor: Int? = builder.timeTextColor
    val progressViewsColor: Int? = builder.progressViewsColor
    val fabDownBackgroundColor: Int? = builder.fabDownBackgroundColor
    val incomingCodeBackgroundColor: Int? = builder.incomingCodeBackgroundColor
    val outcomingCodeBackgroundColor: Int? = builder.outcomingCodeBackgroundColor
    val incomingCodeTextColor: Int? = builder.incomingCodeTextColor
    val outcomingCodeTextColor: Int? = builder.outcomingCodeTextColor
    val incomingBlockQuoteColor: Int? = builder.incomingBlockQuoteColor
    val outcomingBlockQuoteColor: Int? = builder.outcomingBlockQuoteColor
    val incomingFileTextColor: Int? = builder.incomingFileTextColor
    val outcomingFileTextColor: Int? = builder.outcomingFileTextColor
    val incomingFileBackgroundColor: Int? = builder.incomingFileBackgroundColor
    val outcomingFileBackgroundColor: Int? = builder.outcomingFileBackgroundColor
    val incomingFileIconColor: Int? = builder.incomingFileIconColor
    val outcomingFileIconColor: Int? = builder.outcomingFileIconColor
    val attachmentIconsColor: Int? = builder.attachmentIconsColor
    val authorNameColor: Int? = builder.authorNameColor
    /**
     * Never null: the Builder starts it at LIGHT, so a theme built without setBrandingType is
     * LIGHT.
     */
    val brandingType: Branding = builder.brandingType
    /**
     * The only area value a caller can set back to null, since setAvatarTheme takes a nullable
     * argument. The reference is the one the Builder held, so both point at the same avatar theme
     * object.
     */
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    /**
     * Not filled by the Builder: every built instance starts with false and null here, and both
     * stay writable after build, unlike the read-only values above.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    /**
     * Collects values for one HCChatAreaTheme and keeps no link to themes already built from it,
     * so it can be changed and built again without touching earlier results.
     */
    @Keep
    class Builder {
        /**
         * Readable from outside but written only by the set methods below, so every change goes
         * through the chained calls.
         */
        var backgroundColor: Int? = null
            private set
        var additionalMessagesBackgroundColor: Int? = null
            private set
        var incomingBubbleColor: Int? = null
            private set
        var outcomingBubbleColor: Int? = null
            private set
        var incomingBubbleTextColor: Int? = null
            private set
        var outcomingBubbleTextColor: Int? = null
            private set
        var incomingBubbleLinkColor: Int? = null
            private set
        var outcomingBubbleLinkColor: Int? = null
            private set
        var systemMessageColor: Int? = null
            private set
        var timeTextColor: Int? = null
            private set
        var progressViewsColor: Int? = null
            private set
        var fabDownBackgroundColor: Int? = null
            private set
        var incomingCodeBackgroundColor: Int? = null
            private set
        var outcomingCodeBackgroundColor: Int? = null
            private set
        var incomingCodeTextColor: Int? = null
            private set
        var outcomingCodeTextColor: Int? = null
            private set
        var incomingBlockQuoteColor: Int? = null
            private set
        var outcomingBlockQuoteColor: Int? = null
            private set
        var incomingFileTextColor: Int? = null
            private set
        var outcomingFileTextColor: Int? = null
            private set
        var incomingFileBackgroundColor: Int? = null
            private set
        var outcomingFileBackgroundColor: Int? = null
            private set
        var incomingFileIconColor: Int? = null
            private set
        var outcomingFileIconColor: Int? = null
            private set
        var attachmentIconsColor: Int? = null
            private set
        var authorNameColor: Int? = null
            private set
        /**
         * The one Builder field with a non-null start value; every color starts null.
         */
        var brandingType: Branding = Branding.LIGHT
            private set
        var avatarTheme: HCAvatarTheme? = null
            private set

        /**
         * Each set method assigns its field and returns this same Builder through apply, so calls
         * chain, e.g. builder().setBackgroundColor(a).setTimeTextColor(b).build(). Calling a
         * setter twice keeps the last value.
         */
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }

        fun setAdditionalMessagesBackgroundColor(value: Int) = apply { additionalMessagesBackgroundColor = value }

        fun setIncomingBubbleColor(value: Int) = apply { incomingBubbleColor = value }

        fun setOutcomingBubbleColor(value: Int) = apply { outcomingBubbleColor = value }

        fun setIncomingBubbleTextColor(value: Int) = apply { incomingBubbleTextColor = value }

        fun setOutcomingBubbleTextColor(value: Int) = apply { outcomingBubbleTextColor = value }

        fun setIncomingBubbleLinkColor(value: Int) = apply { incomingBubbleLinkColor = value }

        fun setOutcomingBubbleLinkColor(value: Int) = apply { outcomingBubbleLinkColor = value }

        fun setSystemMessageColor(value: Int) = apply { systemMessageColor = value }

        fun setTimeTextColor(value: Int) = apply { timeTextColor = value }

        fun setProgressViewsColor(value: Int) = apply { progressViewsColor = value }

        fun setFabDownBackgroundColor(value: Int) = apply { fabDownBackgroundColor = value }

        fun setIncomingCodeBackgroundColor(value: Int) = apply { incomingCodeBackgroundColor = value }

        fun setOutcomingCodeBackgroundColor(value: Int) = apply { outcomingCodeBackgroundColor = value }

        fun setIncomingCodeTextColor(value: Int) = apply { incomingCodeTextColor = value }

        fun setOutcomingCodeTextColor(value: Int) = apply { outcomingCodeTextColor = value }

        fun setIncomingBlockQuoteColor(value: Int) = apply { incomingBlockQuoteColor = value }

        fun setOutcomingBlockQuoteColor(value: Int) = apply { outcomingBlockQuoteColor = value }

        fun setIncomingFileTextColor(value: Int) = apply { incomingFileTextColor = value }

        fun setOutcomingFileTextColor(value: Int) = apply { outcomingFileTextColor = value }

        fun setIncomingFileBackgroundColor(value: Int) = apply { incomingFileBackgroundColor = value }

        fun setOutcomingFileBackgroundColor(value: Int) = apply { outcomingFileBackgroundColor = value }

        fun setIncomingFileIconColor(value: Int) = apply { incomingFileIconColor = value }

        fun setOutcomingFileIconColor(value: Int) = apply { outcomingFileIconColor = value }

        fun setAttachmentIconsColor(value: Int) = apply { attachmentIconsColor = value }

        fun setAuthorNameColor(value: Int) = apply { authorNameColor = value }

        fun setBrandingType(value: Branding) = apply { brandingType = value }

        /**
         * Passing null here clears an avatar theme set earlier.
         */
        fun setAvatarTheme(value: HCAvatarTheme?) = apply { avatarTheme = value }

        /**
         * Reads the Builder's values as they are at the moment of the call. Nothing is checked, so
         * any mix of set and unset colors is accepted.
         */
        fun build() = HCChatAreaTheme(this)
    }

    /**
     * The two brandings the chat area can take; LIGHT is the Builder's default.
     */
    enum class Branding {
        LIGHT,
        DARK,
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
