/*
 * Persists one domain string in SharedPreferences under a single key. Android treats putString
 * with null as removing the key, so get then returns null.
 */
package com.synevik.library.repository.storage.local.domain

import android.content.SharedPreferences

internal class SpDomainRepository(
    private val sp: SharedPreferences
) : DomainRepository {

    companion object {
        private const val KEY_DOMAIN = "domain"
    }

    override fun setDomain(domain: String?) {
        sp.edit().putString(KEY_DOMAIN, domain).apply()
    }

    override fun get(): String? {
        return sp.getString(KEY_DOMAIN, null)
    }
}
