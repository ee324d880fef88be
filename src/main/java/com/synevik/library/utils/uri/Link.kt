package com.synevik.library.utils.uri

/**
 * A link tapped in a message: its address and the text it was shown under.
 */
data class Link(
    val url: String,
    val text: String? = null,
)
