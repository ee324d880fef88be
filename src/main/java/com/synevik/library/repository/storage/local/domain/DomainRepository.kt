package com.synevik.library.repository.storage.local.domain

/**
 * The organization's chat domain the SDK talks to.
 */
internal interface DomainRepository {
    fun setDomain(domain: String?)

    fun get(): String?
}
