package com.synevik.library.ui.models.messages

/**
 * Inline content types inside a content block.
 */
enum class HcTextType(val value: String) {
    TEXT("text"),
}
