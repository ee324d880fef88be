/*
 * Returns the first http or https URL in the text that ends in png, jpg, jpeg, gif or svg; null
 * text or no match gives null.
 */
package com.synevik.library.utils.message

class HCMessageUtils {
    class Checker {
        companion object {
            fun findImageUrl(text: String?): String? {
                if (text == null) return null
                val imageUrlPattern = "(http[s]?:\\/\\/[^\\\\\\n\\s]+(?:\\.(?:png|jpg|jpeg|gif|svg)))[^,;\\s]*\\)?"
                // Group 1 stops at the extension, so trailing query text and a closing parenthesis
                // are matched but dropped from the result.
                return Regex(imageUrlPattern).find(input = text)?.groups?.get(1)?.value
            }
        }
    }
}
