/*
 * Implements SettingsRepository over one SharedPreferences file. Objects are turned into Gson JSON
 * strings, and primitives are stored directly under the fixed keys in the companion object. Every
 * write uses apply(), which commits to memory at once and queues the disk write. getDefaultTheme
 * depends on what setOptions last stored and falls back to a built default theme. clear wipes the
 * whole file.
 */
package com.synevik.library.repository.storage.local.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.remote.application.NApplicationResponse

class SpSettingsRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : SettingsRepository {

    override fun setApplication(index: Int, value: NApplicationResponse?) {
        // Each index has its own key: index 2 reads and writes "application2". A null value puts a
        // null string, which SharedPreferences treats as removing the key.
        val key = "$KEY_APPLICATION$index"
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    override fun getApplication(index: Int): NApplicationResponse? {
        val key = "$KEY_APPLICATION$index"
        // An absent key yields null without calling Gson.
        return preferences.getString(key, null)?.let { gson.fromJson(it, NApplicationResponse::class.java) }
    }

    override fun setOptions(value: HCOptions?) {
        // A null value is ignored and leaves the previously stored options in place, so options
        // cannot be cleared here except through clear().
        value?.let {
            preferences.edit().putString(KEY_OPTIONS_DATA, gson.toJson(it)).apply()
        }
    }

    override fun getOptions(): HCOptions? {
        val optionsDataStr = preferences.getString(KEY_OPTIONS_DATA, null)

        // Gson returns null for a null string, so options that were never stored yield null. Any
        // exception during parsing or theme invalidation is caught and also yields null.
        return try {
            gson.fromJson(optionsDataStr, HCOptions::class.java)?.apply {
                // Pass the deserialized theme through its setter before invalidating it
                theme = this.theme
                theme.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun setLocale(value: String) {
        preferences.edit().putString(KEY_KB_LOCALE, value).apply()
    }

    override fun getLocale(): String {
        // An unset locale reads as an empty string.
        return preferences.getString(KEY_KB_LOCALE, "") ?: ""
    }

    override fun setLocalePrimary(value: String) {
        preferences.edit().putString(KEY_KB_LOCALE_PRIMARY, value).apply()
    }

    override fun getLocalePrimary(): String {
        // An unset primary locale reads as "en".
        return preferences.getString(KEY_KB_LOCALE_PRIMARY, "en") ?: ""
    }

    override fun setBranding(value: Boolean) {
        preferences.edit().putBoolean(KEY_BRANDING, value).apply()
    }

    override fun isBranding(): Boolean {
        return preferences.getBoolean(KEY_BRANDING, false)
    }

    override fun isAttachments(): Boolean {
        return preferences.getBoolean(KEY_ATTACHMENTS, false)
    }

    override fun setAttachments(value: Boolean) {
        preferences.edit().putBoolean(KEY_ATTACHMENTS, value).apply()
    }

    override fun isChatRating(): Boolean {
        // Chat rating defaults to true when unset, while branding and attachments default to
        // false.
        return preferences.getBoolean(KEY_CHAT_RATING, true)
    }

    override fun setChatRating(value: Boolean) {
        preferences.edit().putBoolean(KEY_CHAT_RATING, value).apply()
    }

    /**
     * -1 means no count has been stored.
     */
    override fun getChatsCreationThresholdCount() = preferences.getInt(KEY_CHATS_CREATION_THRESHOLD_COUNT, -1)

    override fun setChatsCreationThresholdCount(count: Int) = preferences.edit().putInt(KEY_CHATS_CREATION_THRESHOLD_COUNT, count).apply()

    override fun isChatsCreationThresholdEnabled() = preferences.getBoolean(KEY_CHATS_CREATION_THRESHOLD_ENABLED, false)

    override fun setChatsCreationThresholdEnabled(enabled: Boolean) = preferences.edit().putBoolean(KEY_CHATS_CREATION_THRESHOLD_ENABLED, enabled).apply()

    /**
     * -1 means no time has been stored.
     */
    override fun getChatsCreationThresholdTime() = preferences.getLong(KEY_CHATS_CREATION_THRESHOLD_TIME, -1L)

    override fun setChatsCreationThresholdTime(value: Long) = preferences.edit().putLong(KEY_CHATS_CREATION_THRESHOLD_TIME, value).apply()

    /**
     * A null start is stored as -1, the same value the getter returns for a missing key, so a
     * cleared start and a never-set start read alike.
     */
    override fun setChatsCreationThresholdTimeStart(value: Long?) = preferences.edit().putLong(KEY_CHATS_CREATION_THRESHOLD_TIME_START, value ?: -1L).apply()

    override fun getChatsCreationThresholdTimeStart() = preferences.getLong(KEY_CHATS_CREATION_THRESHOLD_TIME_START, -1L)

    override fun getDefaultTheme(): HCTheme {
        val options = getOptions()
        // Missing or unparseable options fall back to a fresh theme of type DEFAULT.
        return options?.theme ?: HCTheme.Builder(HCTheme.Type.DEFAULT).build()
    }

    override fun clear() {
        // Removes every key in this preferences file, not only the keys listed below.
        preferences.edit().clear().apply()
    }

    companion object {
        internal const val KEY_OPTIONS_DATA = "options_data"
        internal const val KEY_KB_LOCALE = "kb_locale"
        internal const val KEY_KB_LOCALE_PRIMARY = "kb_locale_primary"
        internal const val KEY_BRANDING = "branding"
        internal const val KEY_ATTACHMENTS = "attachments"
        internal const val KEY_APPLICATION = "application"
        internal const val KEY_CHATS_CREATION_THRESHOLD_COUNT = "chats_creation_threshold_count"
        internal const val KEY_CHATS_CREATION_THRESHOLD_ENABLED = "chats_creation_threshold_enabled"
        internal const val KEY_CHATS_CREATION_THRESHOLD_TIME = "chats_creation_threshold_time"
        internal const val KEY_CHATS_CREATION_THRESHOLD_TIME_START = "chats_creation_threshold_time_start"
        const val KEY_CHAT_RATING = "chat_rating"
    }
}
