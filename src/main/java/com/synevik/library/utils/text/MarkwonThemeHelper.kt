package com.synevik.library.utils.text

/**
 * Colors markdown is rendered with in a message bubble.
 */
class MarkwonThemeHelper(
    val codeTextColor: Int,
    val codeBackgroundColor: Int,
    val linkColor: Int,
    val blockQuoteColor: Int,
)
