/*
 * Holds the legacy message input area's colors, resources and send-button style, copied from a
 * fluent Builder by the private constructor. The chain is builder(), any set calls, then build().
 * Each property reads its Builder field once during construction, so later Builder changes do not
 * reach a built instance.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * The message input area of the legacy theme. Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCMessageAreaTheme private constructor(builder: Builder) : HcThemeItem {

    /**
     * Null means the matching set method was never called. The set methods take a non-null Int, so
     * once a value is set it cannot be cleared on that Builder.
     */
    val backgroundColor: Int? = builder.backgroundColor
    val inputFieldTextColor: Int? = builder.inputFieldTextColor
    val inputFieldTextHintColor: Int? = builder.inputFieldTextHintColor
    val inputOutlineColor: Int? = builder.inputOutlineColor
    val messageMenuBackgroundColor: Int? = builder.messageMenuBackgroundColor
    val messageMenuSummaryTextColor: Int? = builder.messageMenuSummaryTextColor
    val messageMenuIconColor: Int? = builder.messageMenuIconColor
    val messageMenuTextColor: Int? = builder.messageMenuTextColor
    val attachmentsIcon: Int? = builder.attachmentsIcon
    val buttonSendBackgroundSelector: Int? = builder.buttonSendBackgroundSelector
    /**
     * Always present: the Builder starts it at ICON.
     */
    val buttonType: ButtonType = builder.buttonType

    /**
     * Left at false and null by every build and writable afterwards, unlike the read-only values
     * above.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    @Keep
    class Builder {
        var backgroundColor: Int? = null
            private set
        var inputFieldTextColor: Int? = null
            private set
        var inputFieldTextHintColor: Int? = null
            private set
        var inputOutlineColor: Int? = null
            private set
        var messageMenuBackgroundColor: Int? = null
            private set
        var messageMenuSummaryTextColor: Int? = null
            private set
        var messageMenuIconColor: Int? = null
            private set
        var messageMenuTextColor: Int? = null
            private set
        var attachmentsIcon: Int? = null
            private set
        var buttonSendBackgroundSelector: Int? = null
            private set
        var buttonType: ButtonType = ButtonType.ICON
            private set

        /**
         * Assigns one field and returns the same Builder via apply so calls can be chained;
         * repeating a call keeps the last value.
         */
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }

        fun setInputFieldTextColor(value: Int) = apply { inputFieldTextColor = value }

        fun setInputFieldTextHintColor(value: Int) = apply { inputFieldTextHintColor = value }

        fun setInputOutlineColor(value: Int) = apply { inputOutlineColor = value }

        fun setMessageMenuBackgroundColor(value: Int) = apply { messageMenuBackgroundColor = value }

        fun setMessageMenuSummaryTextColor(value: Int) = apply { messageMenuSummaryTextColor = value }

        fun setMessageMenuIconColor(value: Int) = apply { messageMenuIconColor = value }

        fun setMessageMenuTextColor(value: Int) = apply { messageMenuTextColor = value }

        fun setAttachmentsIcon(value: Int) = apply { attachmentsIcon = value }

        fun setButtonSendBackgroundSelector(value: Int) = apply { buttonSendBackgroundSelector = value }

        fun setButtonType(value: ButtonType) = apply { buttonType = value }

        fun build() = HCMessageAreaTheme(this)
    }

    /**
     * Style of the send button: ICON unless setButtonType picks TEXT.
     */
    enum class ButtonType {
        ICON,
        TEXT,
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
