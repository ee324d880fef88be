package com.synevik.library.core.options

import androidx.annotation.Keep
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

/**
 * The fields a customer fills in before the first chat.
 */
@Keep
class HCPreChatForm private constructor(
    val data: List<PreChatItem>,
) {
    @Keep
    class Builder {
        private val items = mutableListOf<PreChatItem>()

        fun withField(item: PreChatItem) = apply { items += item }

        fun build() = HCPreChatForm(items.toList())
    }
}
