/*
 * Implements the key-value store on top of Android SharedPreferences. Each getter reads directly
 * with the supplied fallback, and each setter opens an editor, writes one key and calls apply.
 */
package com.eldevio.pos.core.repository.local

import android.content.SharedPreferences

class SharedPrefsKeyStore(
    private val sharedPreferences: SharedPreferences
) : IKeyStore {

    override fun getAsString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue);
    }

    override fun putAsString(key: String, value: String?) {
        // apply queues the write to disk in the background, though the new value is visible to
        // later reads on the same preferences right away.
        sharedPreferences.edit().also {
            it.putString(key, value);
        }.apply()

    }

    /**
     * A missing key reads as 0, so this never returns null.
     */
    override fun getAsLong(key: String): Long {
        return sharedPreferences.getLong(key, 0);
    }

    override fun putAsLong(key: String, value: Long) {
        sharedPreferences.edit().also {
            it.putLong(key, value)
        }.apply();
    }

    override fun getAsBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    override fun putAsBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().also {
            it.putBoolean(key, value)
        }.apply();
    }
}
