/*
 * Stores tokens as Gson JSON in SharedPreferences under a key made of a prefix plus the domain.
 * Each store also records that domain under "last_user". Reads resolve the domain through that
 * entry, so getToken and getRefreshToken return only tokens for the most recently stored domain.
 * The current user lives only in memory and is never written to preferences.
 */
package com.synevik.library.repository.storage.local.token

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.synevik.library.repository.models.local.InitModel

class SpSecureRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : SecureRepository {

    private val lastUser: String?
        get() = preferences.getString(KEY_LAST_USER, null)

    /**
     * Held only in this instance and not persisted.
     */
    private var currentUser: String? = null

    override fun getToken(): Token? = readToken(KEY_TOKEN)

    override fun getRefreshToken(): Token? = readToken(KEY_TOKEN_REFRESH)

    override fun remove(domain: String?) {
        // A null domain falls back to the last stored domain. The last-user and email keys are
        // removed either way.
        val currentDomain = domain ?: lastUser
        try {
            val editor = preferences.edit()
            editor.remove(KEY_LAST_USER)
            editor.remove(KEY_USER_EMAIL)
            editor.remove(KEY_TOKEN + currentDomain)
            editor.remove(KEY_TOKEN_REFRESH + currentDomain)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setRefreshToken(domain: String?, value: Token) {
        // Returns without storing when neither a domain nor a last user is available.
        val targetDomain = domain ?: lastUser ?: return
        storeToken(targetDomain, KEY_TOKEN_REFRESH, value)
    }

    override fun setToken(domain: String, value: Token) {
        storeToken(domain, KEY_TOKEN, value)
    }

    private fun readToken(prefix: String): Token? {
        // With last_user "a.com", an access token is read from "key_token_a.com". Without a last
        // user, the result is null.
        val user = lastUser ?: return null
        val json = preferences.getString(prefix + user, null) ?: return null
        return gson.fromJson(
            JsonReader(
                json.byteInputStream().bufferedReader()
            ),
            Token::class.java
        )
    }

    override fun setRegistrationData(value: InitModel?) {
        val data = gson.toJson(value)
        preferences.edit().putString(KEY_REGISTRATION_DATA, data).apply()
    }

    override fun getRegistrationData(): InitModel? {
        val json = preferences.getString(KEY_REGISTRATION_DATA, null) ?: return null
        return gson.fromJson(
            JsonReader(
                json.byteInputStream().bufferedReader()
            ),
            InitModel::class.java
        )
    }

    private fun storeToken(domain: String, prefix: String, value: Token) {
        // The domain is filled in only when it is null or blank, so a token that already names a
        // domain keeps it.
        if (value.domain.isNullOrBlank()) {
            value.domain = domain
        }
        val data = gson.toJson(value)

        preferences.edit().apply {
            putString(prefix + domain, data)
            // Every store switches last_user, so storing a token for another domain changes which
            // domain later reads use.
            putString(KEY_LAST_USER, domain)
            apply()
        }
    }

    override fun setCurrentUser(value: String?) {
        currentUser = value
    }

    override fun getCurrentUser(): String? {
        return currentUser
    }

    companion object {
        internal const val KEY_TOKEN = "key_token_"
        internal const val KEY_TOKEN_REFRESH = "key_refresh_token_"
        internal const val KEY_REGISTRATION_DATA = "registration_data"
        internal const val KEY_USER_EMAIL = "user_email"
        internal const val KEY_LAST_USER = "last_user"
    }
}
