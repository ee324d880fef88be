/*
 * Contract for a simple key-value store holding strings, longs and booleans, with getters that
 * take fallbacks for absent keys.
 */
package com.eldevio.pos.core.repository.local

interface IKeyStore {
    fun getAsString(key: String, defaultValue: String? = null): String?
    fun putAsString(key: String, value: String?)

    fun getAsLong(key: String): Long?
    fun putAsLong(key: String, value: Long)

    fun getAsBoolean(key: String, defaultValue: Boolean): Boolean
    fun putAsBoolean(key: String, value: Boolean)
}
