/*
 * Keeps a process-wide map from short code, stored without colons, to Emoji; init fills it once
 * from a fixed table in which some codes share one emoji. Lookups before init find nothing.
 * isEmojiOnly ignores the map and walks the text by code point against fixed ranges.
 */
package com.synevik.library.utils.emojify

import android.content.Context

/**
 * Turns short codes (":thumbsup:") into emoji, and tells whether a text is made of emoji only.
 */
internal object EmojiUtils {

    private val emojis = mutableMapOf<String, Emoji>()

    fun init(context: Context) {
        // Later calls return at once, so the table is added only once.
        if (emojis.isNotEmpty()) return
        listOf(
            "smile" to 0x1F604, "grin" to 0x1F601, "joy" to 0x1F602, "wink" to 0x1F609,
            "blush" to 0x1F60A, "heart_eyes" to 0x1F60D, "thinking" to 0x1F914, "cry" to 0x1F622,
            "sob" to 0x1F62D, "angry" to 0x1F620, "sunglasses" to 0x1F60E, "neutral_face" to 0x1F610,
            "slightly_smiling_face" to 0x1F642, "upside_down_face" to 0x1F643, "pray" to 0x1F64F,
            "clap" to 0x1F44F, "wave" to 0x1F44B, "ok_hand" to 0x1F44C, "thumbsup" to 0x1F44D,
            "+1" to 0x1F44D, "thumbsdown" to 0x1F44E, "-1" to 0x1F44E, "muscle" to 0x1F4AA,
            "fire" to 0x1F525, "tada" to 0x1F389, "rocket" to 0x1F680, "star" to 0x2B50,
            "heart" to 0x2764, "white_check_mark" to 0x2705, "x" to 0x274C, "warning" to 0x26A0,
            "eyes" to 0x1F440, "100" to 0x1F4AF,
        ).forEach { (code, point) -> emojis[code] = Emoji(code, intArrayOf(point)) }
    }

    /**
     * Keys have no colons: "thumbsup" matches, ":thumbsup:" does not; null gives false.
     */
    fun isKnownEmoji(code: String?): Boolean = code != null && emojis.containsKey(code)

    fun findEmoji(code: String?): Emoji? = code?.let { emojis[it] }

    /**
     * True for a non-blank text of emoji (pictographs, symbols, their joiners and variation
     * selectors) and spaces only.
     */
    fun isEmojiOnly(text: CharSequence?): Boolean {
        // A null, empty or whitespace-only text returns false here, so a lone space is not
        // emoji-only.
        if (text.isNullOrBlank()) return false
        var index = 0
        while (index < text.length) {
            // codePointAt joins a surrogate pair into one point and charCount then steps over both
            // chars, so emoji beyond the basic plane are tested whole.
            val point = Character.codePointAt(text, index)
            val isEmojiPart = Character.isWhitespace(point) ||
                point in 0x1F000..0x1FAFF || point in 0x2600..0x27BF || point in 0x2B00..0x2BFF ||
                point == 0x200D || point in 0xFE00..0xFE0F || point in 0x1F3FB..0x1F3FF
            // The first point outside every range ends the walk: "hi 👍" fails at "h", while "👍 👍"
            // passes.
            if (!isEmojiPart) return false
            index += Character.charCount(point)
        }
        return true
    }
}
