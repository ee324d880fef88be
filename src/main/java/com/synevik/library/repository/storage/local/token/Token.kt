/*
 * Holds a bearer token together with its domain, its lifetime in seconds and its creation time in
 * milliseconds. Gson serializes these fields under the names given, and equality covers all four.
 */
package com.synevik.library.repository.storage.local.token

import com.google.gson.annotations.SerializedName

class Token(
    @SerializedName("domain") var domain: String? = null,
    @SerializedName("token") val token: String,
    @SerializedName("expiresIn") private var expiresIn: Int = 0,
    @SerializedName("createdAt") private val createdAt: Long = System.currentTimeMillis()
) {

    val isExpired: Boolean
        get() = (System.currentTimeMillis() - createdAt) / 1000 > expiresIn

    /**
     * Produces the "Bearer <token>" form used in authorization headers.
     */
    override fun toString() = "Bearer $token"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (domain != other.domain) return false
        if (token != other.token) return false
        if (expiresIn != other.expiresIn) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = domain?.hashCode() ?: 0
        result = 31 * result + token.hashCode()
        result = 31 * result + expiresIn
        result = 31 * result + createdAt.hashCode()
        return result
    }
}
