/*
 * Holds the legacy pre-chat form's colors and resources as a snapshot of a fluent Builder.
 * builder() gives the Builder, chained set calls fill it, and build() passes it to the private
 * constructor, where each property copies its field once. A property stays null when its set
 * method was never called.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * The pre-chat form of the legacy theme. Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCPreChatTheme private constructor(builder: Builder) : HcThemeItem {

    /**
     * The background selector for the continue button, stored as given; the constructor does not
     * check that it names an existing resource.
     */
    val buttonContinueBackgroundSelector: Int? = builder.buttonContinueBackgroundSelector
    val inputFieldTextColor: Int? = builder.inputFieldTextColor
    val inputFieldTextHintColor: Int? = builder.inputFieldTextHintColor
    val inputFieldBackgroundDrawableRes: Int? = builder.inputFieldBackgroundDrawableRes
    val backgroundColor: Int? = builder.backgroundColor
    val messageBackgroundColor: Int? = builder.messageBackgroundColor
    val messageTextColor: Int? = builder.messageTextColor

    /**
     * Not filled in by build(); each instance starts at false and null, and both can be changed
     * later.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    @Keep
    class Builder {
        var buttonContinueBackgroundSelector: Int? = null
            private set
        var inputFieldTextColor: Int? = null
            private set
        var inputFieldTextHintColor: Int? = null
            private set
        var inputFieldBackgroundDrawableRes: Int? = null
            private set
        var backgroundColor: Int? = null
            private set
        var messageBackgroundColor: Int? = null
            private set
        var messageTextColor: Int? = null
            private set

        /**
         * Each set method stores its value and returns the same Builder through apply. Because it
         * takes a non-null Int, a field cannot be reset to null once set.
         */
        fun setButtonContinueBackgroundSelector(value: Int) = apply { buttonContinueBackgroundSelector = value }

        fun setInputFieldTextColor(value: Int) = apply { inputFieldTextColor = value }

        fun setInputFieldTextHintColor(value: Int) = apply { inputFieldTextHintColor = value }

        fun setInputFieldBackgroundDrawableRes(value: Int) = apply { inputFieldBackgroundDrawableRes = value }

        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }

        fun setMessageBackgroundColor(value: Int) = apply { messageBackgroundColor = value }

        fun setMessageTextColor(value: Int) = apply { messageTextColor = value }

        fun build() = HCPreChatTheme(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
