/*
 * Implements IBusinessContext as a singleton by storing the selected business id in the key store
 * under "business_id".
 */
package com.eldevio.pos.core.services

import com.eldevio.pos.core.repository.local.IKeyStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BusinessContext @Inject constructor(
    private val keyStore: IKeyStore
) : IBusinessContext {

    override fun getBusinessId(): String? {
        return keyStore.getAsString("business_id")
    }

    override fun setBusinessId(businessId: String?) {
        keyStore.putAsString("business_id", businessId)
    }

    override fun hasBusinessId(): Boolean {
        // An empty string counts as no business selected, the same as null.
        return !getBusinessId().isNullOrEmpty()
    }

    override fun clearBusinessId() {
        // Clearing writes null under the same key rather than using a separate remove call.
        keyStore.putAsString("business_id", null)
    }
}
