/*
 * Reads and writes app settings through the key store; the SMS flag is scoped per business by
 * prefixing the selected business id to its key.
 */
package com.eldevio.pos.core.services

import com.eldevio.pos.core.repository.local.IKeyStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Preferences @Inject constructor(
        private val keyStore: IKeyStore
) {
    private val KEY_DEFAULT_ESTIMATE_PRINTER_ID = "default_estimate_printer_id"

    fun getSelectedBusinessId(): String? {
        return keyStore.getAsString("business_id")
    }

    fun getCountryCode(): String {
        // Falls back to "IN" when no country code is stored.
        return keyStore.getAsString("_Settings_Country-countryCode") ?: "IN"
    }

    fun getCountryName(): String {
        // Also falls back to "IN", the same value as the code default, when no country name is
        // stored.
        return keyStore.getAsString("_Settings_Country-country") ?: "IN"
    }

    fun getSmsSendEnabled(): Boolean {
        // With no business selected there is no key to read, so SMS sending reads as disabled.
        val businessId = getSelectedBusinessId() ?: return false
        // For example, business id "b1" reads the key "b1SendInternetSMS".
        return keyStore.getAsBoolean(businessId + "SendInternetSMS", false)
    }

    fun putSmsSendEnabled(enabled: Boolean) {
        // Unlike the getter, writing without a selected business throws IllegalStateException
        // instead of silently doing nothing.
        val businessId = getSelectedBusinessId() ?: throw IllegalStateException("Business Id is not available")
        keyStore.putAsBoolean(businessId + "SendInternetSMS", enabled)
    }

    fun putDefaultEstimatePrinterId(printerId: String?) {
        keyStore.putAsString(KEY_DEFAULT_ESTIMATE_PRINTER_ID, printerId)
    }

    fun getDefaultEstimatePrinterId(): String? {
        return keyStore.getAsString(KEY_DEFAULT_ESTIMATE_PRINTER_ID, null)
    }
}
