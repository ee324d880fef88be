/*
 * Bundles the chat options (accepted file MIME types, pre-chat form settings, a localized article
 * preview flag and two theme objects) and assembles them through a fluent Builder. Each Builder
 * setter stores one value and returns the same Builder, so calls can chain in any order. build()
 * passes the Builder to a private constructor, which reads the Builder's getters into the primary
 * constructor. Anything left unset keeps the Builder's defaults: the fixed MIME list, a default
 * pre-chat form, a DEFAULT-type theme, preview turned off and no legacy theme.
 */
package com.synevik.library.core.options

import androidx.annotation.Keep
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

@Keep
data class HCOptions(
    val fileMimeTypes: List<String>?,
    val preChatFormSettings: HCPreChatForm?,
    val isArticlesLocalizedPreviewEnabled: Boolean,
    var theme: HCTheme,
    var themeLegacy: com.synevik.library.core.options.design.HCTheme?
) {

    /**
     * Falls back to an empty list when preChatFormSettings is null. That can only happen when the
     * primary constructor is called directly, because the Builder always supplies a form.
     */
    val preChatData: List<PreChatItem>
        get() = preChatFormSettings?.data ?: emptyList()

    companion object {

        // These are the accepted MIME types until setMimeTypes replaces them; each Builder copies
        // the array into its own new list.
        private val DEFAULT_MIME_TYPES = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf",
            "application/zip",
            "application/vnd.android.package-archive"
        )

        @JvmStatic
        fun createDefault(): HCOptions =
            Builder()
                .setTheme(
                    HCTheme.Builder(HCTheme.Type.DEFAULT).build()
                )
                .build()
    }

    @Keep
    class Builder {

        var fileMimeTypes: List<String> = DEFAULT_MIME_TYPES.toList()
            private set

        val isArticlesLocalizedPreviewEnabled: Boolean
            get() = this.articlesLocalizedPreviewEnabled

        val themeLegacy: com.synevik.library.core.options.design.HCTheme?
            get() = this._themeLegacy

        val theme: HCTheme
            get() = this._theme

        val preChatFormSettings: HCPreChatForm
            get() = this._preChatFormSettings

        private var _theme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        private var articlesLocalizedPreviewEnabled: Boolean = false
        private var _themeLegacy: com.synevik.library.core.options.design.HCTheme? = null
        private var _preChatFormSettings = HCPreChatForm.Builder().build()

        /**
         * Replaces the whole list rather than adding to it. toList copies the array, so later
         * changes to the caller's array do not reach the Builder.
         */
        fun setMimeTypes(mimeTypes: Array<String>): Builder {
            fileMimeTypes = mimeTypes.toList()
            return this
        }

        fun setArticlesLocalizedPreviewEnabled(isArticlesLocalizedPreviewEnabled: Boolean): Builder {
            articlesLocalizedPreviewEnabled = isArticlesLocalizedPreviewEnabled
            return this
        }

        fun setPreChatForm(formSettings: HCPreChatForm): Builder {
            _preChatFormSettings = formSettings
            return this
        }

        /**
         * This overload fills only the legacy theme slot and leaves the current theme as it was,
         * so both overloads can be called on the same Builder.
         */
        @Deprecated("")
        fun setTheme(theme: com.synevik.library.core.options.design.HCTheme): Builder {
            this._themeLegacy = theme
            return this
        }

        fun setTheme(theme: HCTheme): Builder {
            this._theme = theme
            return this
        }

        fun build(): HCOptions = HCOptions(this)
    }

    private constructor(builder: Builder) : this(
        builder.fileMimeTypes,
        builder.preChatFormSettings,
        builder.isArticlesLocalizedPreviewEnabled,
        builder.theme,
        builder.themeLegacy
    )
}
