/*
 * Declares storage for an in-memory current user, access and refresh tokens filed by domain,
 * registration data, and removal of a domain's credentials.
 */
package com.synevik.library.repository.storage.local.token

import com.synevik.library.repository.models.local.InitModel

interface SecureRepository {

    fun setCurrentUser(value: String?)
    fun getCurrentUser(): String?

    fun setToken(domain: String, value: Token)
    fun getToken(): Token?

    fun setRefreshToken(domain: String?, value: Token)
    fun getRefreshToken(): Token?

    fun setRegistrationData(value: InitModel?)
    fun getRegistrationData(): InitModel?

    fun remove(domain: String?)
}
