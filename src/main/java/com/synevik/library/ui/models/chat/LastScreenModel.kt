package com.synevik.library.ui.models.chat

/**
 * The screen to restore when the SDK opens: the saved screen tag and chat.
 */
data class LastScreenModel(
    val isOpen: Boolean,
    val source: String?,
    val lastChatId: Int?,
    val broadcast: Boolean,
    val fromRating: Boolean = false,
    val fromSearch: Boolean = false,
) {
    val chatId: Int? get() = lastChatId

    /**
     * A chat was the last screen shown, so it opens again whatever the view type.
     */
    val forceOpenChat: Boolean get() = source == "HcChatFragment" && lastChatId != null
}
