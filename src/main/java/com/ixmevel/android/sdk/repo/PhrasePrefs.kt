package com.ixmevel.android.sdk.repo

import android.content.Context
import java.util.UUID

internal class PhrasePrefs(context: Context) {

    private val prefs = context.getSharedPreferences("phrase_sdk", Context.MODE_PRIVATE)

    /** Made on first use and kept for the install. */
    fun getUniqueID(): String {
        prefs.getString(UNIQUE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(UNIQUE_ID, id).apply()
        return id
    }

    /** Seconds since the epoch of the last download that brought data; 0 before any. */
    fun getLastUpdate(): Long = prefs.getLong(LAST_UPDATE, 0)

    fun setLastUpdate() {
        prefs.edit().putLong(LAST_UPDATE, System.currentTimeMillis() / 1000).apply()
    }

    fun getVersion(localeHash: String): String? = prefs.getString(VERSION + localeHash, null)

    fun setVersion(localeHash: String, version: String?) {
        prefs.edit().putString(VERSION + localeHash, version).apply()
    }

    companion object {
        private const val UNIQUE_ID = "unique_id"
        private const val LAST_UPDATE = "last_update"
        private const val VERSION = "version_"
    }
}
