/*
 * Stores customer and device state in SharedPreferences, one key per value, and serializes the
 * user to JSON through Gson. Nullable ints are written with -1 as the absent marker, and any
 * negative value reads back as null. Nullable strings are removed from the preferences rather than
 * written. Writes use apply, so memory is updated at once and disk later. setDeviceId also keeps a
 * flag that getDeviceInfo reports next to the id.
 */
package com.synevik.library.repository.storage.local.client

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.utils.constants.isValidDeviceId

internal class SpCustomerRepository(
    private val sp: SharedPreferences,
    private val gson: Gson
) : CustomerRepository {

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        /**
         * setDeviceId sets this boolean when the id changes and removes it when the same valid id
         * is stored again.
         */
        private const val KEY_DEVICE_ID_LIVE_INFO = "device_id_live_info"

        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER = "user"

        private const val KEY_LAST_SAVED_USER_DATA_HASH = "last_saved_user_data_hash"

        private const val KEY_USER_MODEL_ID = "user_model_id"
        private const val KEY_CHAT_SCREEN = "chat_screen"
        private const val KEY_LAST_CHAT_ID = "last_chat"
        private const val KEY_LAST_CHAT_BROADCAST = "last_chat_broadcast"
    }

    override fun setUser(user: HCUser?) {
        // A null user leaves the stored JSON unchanged. Only clear removes it.
        user?.let {
            sp.edit().putString(KEY_USER, gson.toJson(user)).apply()
        }
    }

    override fun setUserModelId(id: String?) {
        // Blank and null ids both remove the key, so a blank string is never stored here.
        val cleanId = id?.takeIf { it.isNotBlank() }
        if (cleanId != null) {
            sp.edit().putString(KEY_USER_MODEL_ID, cleanId).apply()
        } else {
            sp.edit().remove(KEY_USER_MODEL_ID).apply()
        }
    }

    override fun getUser(): HCUser? {
        val raw = sp.getString(KEY_USER, null) ?: return null
        return gson.fromJson(raw, HCUser::class.java)
    }

    override fun getChatScreen(): String? {
        return sp.getString(KEY_CHAT_SCREEN, null)
    }

    override fun getDeviceId(): Int {
        return sp.getInt(KEY_DEVICE_ID, -1)
    }

    override fun isLastChatBroadcast(): Boolean {
        return sp.getBoolean(KEY_LAST_CHAT_BROADCAST, false)
    }

    override fun clearUserModelId() {
        setUserModelId(null)
    }

    override fun getUserModelId(): String? {
        return sp.getString(KEY_USER_MODEL_ID, null)
    }

    override fun getUserId(): Int? {
        val raw = sp.getInt(KEY_USER_ID, -1)
        // -1 marks a missing id, as written by setUserId(null). Any negative stored id also reads
        // as null.
        if (raw < 0) return null
        return raw
    }

    override fun getLastSavedUserDataHash(): Int {
        return sp.getInt(KEY_LAST_SAVED_USER_DATA_HASH, 0)
    }

    override fun setUserId(id: Int?) {
        val rawId = id ?: -1
        sp.edit().putInt(KEY_USER_ID, rawId).apply()
    }


    override fun setDeviceId(id: Int) {
        // Reads the current id before writing, and both edits go through one Editor that a single
        // apply commits. Example: with 42 stored and valid, setDeviceId(42) removes the flag,
        // while setDeviceId(43) sets it to true and stores 43.
        sp.edit().also {
            val currentId = getDeviceId()
            if (isValidDeviceId(currentId) && currentId == id) {
                it.remove(KEY_DEVICE_ID_LIVE_INFO)
            } else {
                it.putBoolean(KEY_DEVICE_ID_LIVE_INFO, true)
            }
        }.also {
            it.putInt(KEY_DEVICE_ID, id)
        }.apply()
    }


    override fun setLastChatId(id: Int?) {
        sp.edit().putInt(KEY_LAST_CHAT_ID, id ?: -1).apply()
    }

    override fun getLastChatId(): Int? {
        val raw = sp.getInt(KEY_LAST_CHAT_ID, -1)
        if (raw < 0) return null
        return raw
    }

    override fun setLastChatBroadcast(broadcast: Boolean) {
        sp.edit().putBoolean(KEY_LAST_CHAT_BROADCAST, broadcast).apply()
    }

    override fun setLastSavedUserDataHash(int: Int) {
        sp.edit().putInt(KEY_LAST_SAVED_USER_DATA_HASH, int).apply()
    }

    override fun getDeviceInfo(): Pair<Int, Boolean> {
        // False when the key is absent, which means the last setDeviceId stored the same valid id,
        // or setDeviceId was never called.
        val isExpired = sp.getBoolean(KEY_DEVICE_ID_LIVE_INFO, false)
        return Pair(getDeviceId(), isExpired)
    }

    override fun setChatScreen(chatScreen: String?) {
        if (chatScreen == null) {
            sp.edit().remove(KEY_CHAT_SCREEN).apply()
        } else {
            sp.edit().putString(KEY_CHAT_SCREEN, chatScreen).apply()
        }
    }

    // Either wipes all preferences or only the user and chat related entries
    override fun clear(clearAll: Boolean) {
        if (clearAll) {
            sp.edit().clear().apply()
        } else {
            // The device id and its flag are kept on this path, so getDeviceInfo still returns
            // them afterwards.
            sp.edit()
                .remove(KEY_USER)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_MODEL_ID)
                .remove(KEY_CHAT_SCREEN)
                .remove(KEY_LAST_CHAT_ID)
                .remove(KEY_LAST_CHAT_BROADCAST)
                .remove(KEY_LAST_SAVED_USER_DATA_HASH)
                .apply()
        }
    }
}
