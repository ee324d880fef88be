package com.synevik.library.ui.models.messages

/**
 * Where a message sits in a run of messages from one sender: its bubble shape follows it.
 */
enum class HCPosition {
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
}
