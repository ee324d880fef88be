package com.synevik.library.ui.models.chat

/**
 * Which screens the SDK shows, and which one first.
 */
enum class ChatViewType {
    CHAT_ONLY,
    KB_ONLY,
    CHAT_FIRST,
    KB_FIRST,
}
