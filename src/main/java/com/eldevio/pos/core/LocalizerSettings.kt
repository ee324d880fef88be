/*
 * Reads settings from the injected key store on every property access, with no caching, so each
 * read reflects the currently stored values. Currency depends on the stored business id, while the
 * number format pattern comes from a key that has no business prefix.
 */
package com.eldevio.pos.core

import com.eldevio.pos.core.repository.local.IKeyStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalizerSettings
    @Inject
    constructor(
        private val keyStore: IKeyStore,
    ) {
        val businessId: String?
            get() = keyStore.getAsString("business_id")

        val currency: String
            get() {
                val businessId = businessId
                // With a business id, the key gets that id as prefix and a missing entry falls
                // back to "₹"; without one, currency is an empty string.
                return if (businessId != null) {
                    keyStore.getAsString("${businessId}_Settings_Country-currency") ?: "₹"
                } else {
                    ""
                }
            }

        val numberSystem: String
            get() = keyStore.getAsString("_Settings_Number-System") ?: "##,##,##0.00"
    }
