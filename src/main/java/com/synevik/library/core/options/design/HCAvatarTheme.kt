/*
 * Holds avatar display settings as a deprecated theme item, built through a Builder whose private
 * constructor copies the Builder's getters into the primary constructor. Values left unset default
 * to a placeholder text color resource, no background color and use of the default avatar colors.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.synevik.library.R

@Deprecated("")
@Keep
class HCAvatarTheme private constructor(
    var isCustomerAvatarVisible: Boolean,
    @ColorRes val avatarPlaceholderTextColor: Int?,
    @ColorRes val avatarPlaceholderBackgroundColor: Int?,
    val useDefaultAvatarColors: Boolean
) : HcThemeItem{

    /**
     * Both HcThemeItem members start with no custom main color; they are vars, so they can be
     * changed after build.
     */
    override var usesCustomMainColor: Boolean = false
    override var customMainColor: Int? = null

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    @Keep
    class Builder {

        val avatarPlaceholderTextColor: Int
            @ColorRes
            get() = this._avatarPlaceholderTextColor

        val avatarPlaceholderBackgroundColor: Int?
            @ColorRes
            get() = this._avatarPlaceholderBackgroundColor

        val useDefaultAvatarColors: Boolean
            get() = this._useDefaultAvatarColors

        /**
         * No Builder method assigns this, so every built theme starts with the avatar hidden; the
         * built object's field is a var and can be changed afterwards.
         */
        var isCustomerAvatarVisible = false
            private set

  private var _avatarPlaceholderBackgroundColor: Int? = null
        private var _avatarPlaceholderTextColor = R.color.hc_color_group_chat_text_me_link
        private var _useDefaultAvatarColors = true
        fun build(): HCAvatarTheme {
            return HCAvatarTheme(this)
        }

        fun setPlaceholderBackgroundColor(@ColorRes color: Int): Builder {
            _avatarPlaceholderBackgroundColor = color

            return this
        }

        fun setPlaceholderTextColor(@ColorRes color: Int): Builder {
            _avatarPlaceholderTextColor = color

            return this
        }

        fun setUseDefaultAvatarColors(useDefaultAvatarColors: Boolean): Builder {
            _useDefaultAvatarColors = useDefaultAvatarColors

            return this
        }
    }

    private constructor(builder: Builder) : this(
        builder.isCustomerAvatarVisible,
        builder.avatarPlaceholderTextColor,
        builder.avatarPlaceholderBackgroundColor,
        builder.useDefaultAvatarColors
    )
}
