/*
 * Holds the legacy colors for toasts, the welcome message and dialogs, taken from a fluent
 * Builder. builder() returns a Builder, each set call stores one color and returns that Builder,
 * and build() passes it to the private constructor. There every property copies its field once, so
 * later Builder changes do not alter a built instance.
 */
package com.synevik.library.core.options.design

import androidx.annotation.Keep

/**
 * Toasts, welcome message and dialogs of the legacy theme. Values are resource ids unless named otherwise.
 */
@Deprecated("")
@Keep
class HCSystemAlertsTheme private constructor(builder: Builder) : HcThemeItem {

    /**
     * Null wherever the set method was not called before build(); nothing here falls back to a
     * default color.
     */
    val toastsBackgroundColor: Int? = builder.toastsBackgroundColor
    val toastsTextColor: Int? = builder.toastsTextColor
    val welcomeMessageBackgroundColor: Int? = builder.welcomeMessageBackgroundColor
    val welcomeMessageTextColor: Int? = builder.welcomeMessageTextColor
    /**
     * A separate value from dialogsHeaderColor below, so setting one leaves the other null.
     */
    val warningDialogsHeaderColor: Int? = builder.warningDialogsHeaderColor
    val dialogsHeaderColor: Int? = builder.dialogsHeaderColor
    val dialogAcceptButtonTextColor: Int? = builder.dialogAcceptButtonTextColor
    val dialogCancelButtonTextColor: Int? = builder.dialogCancelButtonTextColor
    val dialogMessageTextColor: Int? = builder.dialogMessageTextColor
    val dialogBackgroundColor: Int? = builder.dialogBackgroundColor

    /**
     * Untouched by the Builder: false and null on each new instance, and mutable after build,
     * unlike the colors above.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    @Keep
    class Builder {
        /**
         * Public to read but private to write, so from outside the set methods are the only way
         * in.
         */
        var toastsBackgroundColor: Int? = null
            private set
        var toastsTextColor: Int? = null
            private set
        var welcomeMessageBackgroundColor: Int? = null
            private set
        var welcomeMessageTextColor: Int? = null
            private set
        var warningDialogsHeaderColor: Int? = null
            private set
        var dialogsHeaderColor: Int? = null
            private set
        var dialogAcceptButtonTextColor: Int? = null
            private set
        var dialogCancelButtonTextColor: Int? = null
            private set
        var dialogMessageTextColor: Int? = null
            private set
        var dialogBackgroundColor: Int? = null
            private set

        /**
         * Returns the same Builder via apply so calls chain. The argument is non-null, so a color
         * once set can only be replaced, not cleared.
         */
        fun setToastsBackgroundColor(value: Int) = apply { toastsBackgroundColor = value }

        fun setToastsTextColor(value: Int) = apply { toastsTextColor = value }

        fun setWelcomeMessageBackgroundColor(value: Int) = apply { welcomeMessageBackgroundColor = value }

        fun setWelcomeMessageTextColor(value: Int) = apply { welcomeMessageTextColor = value }

        fun setWarningDialogsHeaderColor(value: Int) = apply { warningDialogsHeaderColor = value }

        fun setDialogsHeaderColor(value: Int) = apply { dialogsHeaderColor = value }

        fun setDialogAcceptButtonTextColor(value: Int) = apply { dialogAcceptButtonTextColor = value }

        fun setDialogCancelButtonTextColor(value: Int) = apply { dialogCancelButtonTextColor = value }

        fun setDialogMessageTextColor(value: Int) = apply { dialogMessageTextColor = value }

        fun setDialogBackgroundColor(value: Int) = apply { dialogBackgroundColor = value }

        fun build() = HCSystemAlertsTheme(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
