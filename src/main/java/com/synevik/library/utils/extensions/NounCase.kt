package com.synevik.library.utils.extensions

/**
 * Grammatical case of a noun string; its lowercase name is the suffix of the string's name.
 */
enum class NounCase {
    NOMINATIVE,
    GENITIVE,
    PLURAL,
}
