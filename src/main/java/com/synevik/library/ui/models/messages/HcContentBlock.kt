package com.synevik.library.ui.models.messages

/**
 * Block types of a message's rich content, as the server names them.
 */
enum class HcContentBlock(val value: String) {
    BLOCK("block"),
    CODE("code"),
    IMAGE("image"),
    VIDEO("video"),
    KNOWLEDGE_BASE("knowledgebase"),
    BLOCKQUOTE("blockquote"),
    TEXT("text"),
}
