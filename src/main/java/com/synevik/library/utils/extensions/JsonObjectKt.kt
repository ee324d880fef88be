/*
 * Reads a member's string form as an Int: 42 and "42" give 42; a missing or null member, or "4.5",
 * gives null.
 */
package com.synevik.library.utils.extensions

import com.google.gson.JsonObject

import kotlin.text.toIntOrNull

fun JsonObject.getIntOrNull(key: String): Int? {
    val element = get(key)
    if (element == null || element.isJsonNull) return null
    return element.asString?.toIntOrNull()
}
