package com.synevik.library.utils.emojify

/**
 * An emoji known by its short code (":smile:").
 */
class Emoji(
    val code: String,
    private val codePoints: IntArray,
) {
    fun unicode(): String = String(codePoints, 0, codePoints.size)
}
