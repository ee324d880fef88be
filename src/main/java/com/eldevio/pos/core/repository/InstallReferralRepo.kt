/*
 * Reads the install referrer once, pulls out the utm_source, utm_medium and utm_campaign values,
 * and writes them to a user or business record as a partial update. Each public method builds its
 * own InstallReferrerClient and returns at once; the read, parse and write happen later inside the
 * client's setup callback. The connection is closed in a finally block either way. Both paths
 * share parseReferrer, which turns the raw referrer string into a map holding only the keys it
 * found.
 */
package com.eldevio.pos.core.repository

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.eldevio.pos.core.models.BusinessPartial
import com.eldevio.pos.core.models.User
import com.eldevio.pos.core.models.UserPartial
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InstallReferralRepo @Inject constructor(
    val userRepo: UserRepo,
    val businessRepo: BusinessRepo
) {

    /**
     * The user's existing currentTrafficFromIRA is copied into previousTrafficFromIRA on the
     * partial, so the update keeps one earlier value next to the new one.
     */
    fun updateUserTrafficSource(context: Context, user: User) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    // Any exception from reading the referrer, parsing it or calling
                    // updateUserPartial lands in the catch below, so nothing is written and the
                    // connection is still ended.
                    val response: ReferrerDetails = referrerClient.installReferrer
                    val referrerUrl: String = response.installReferrer
                    val referrerMap = parseReferrer(referrerUrl)
                    val userPartial = UserPartial(user.oId)
                    if (user.currentTrafficFromIRA != null) {
                        userPartial.setPreviousTrafficFromIRA(user.currentTrafficFromIRA!!)
                    }
                    userPartial.setCurrentTrafficFromIRA(referrerMap)
                    userRepo.updateUserPartial(userPartial, null)
                } catch (e: Exception) {
                    // Referrer data is optional; failures are ignored
                } finally {
                    // Ending the connection here releases the client whether the read succeeded or
                    // threw.
                    referrerClient.endConnection()
                }
            }
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    /**
     * Same flow as the user method, but only trafficFromIRA is set on a BusinessPartial keyed by
     * oId, so any earlier value is not kept.
     */
    fun updateBusinessTrafficSource(context: Context, oId: String) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    val response: ReferrerDetails = referrerClient.installReferrer
                    val referrerUrl: String = response.installReferrer
                    val referrerMap = parseReferrer(referrerUrl)
                    val businessPartial = BusinessPartial(oId)
                    businessPartial.setTrafficFromIRA(referrerMap)
                    businessRepo.updateBusinessPartial(businessPartial, null)
                } catch (e: Exception) {
                    // Referrer data is optional; failures are ignored
                } finally {
                    referrerClient.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    /**
     * Example: "utm_source=google&utm_medium=cpc&x=1" gives {utm_source=google, utm_medium=cpc}.
     * Values are kept as found, without URL decoding, and if a key repeats the last match wins. A
     * string with no matches gives an empty map, and callers still write that map.
     */
    private fun parseReferrer(referrer: String): HashMap<String, Any> {
        val referrerMap = HashMap<String, Any>()
        // The key is utm_ followed by lowercase letters. The value runs up to the next & and may
        // be empty, so "utm_source=" stores "". Keys such as utm_term are matched but dropped by
        // the when.
        val pattern = Pattern.compile("(utm_[a-z]+)=([^&]*)")
        val matcher = pattern.matcher(referrer)
        var source: String? = null
        var medium: String? = null
        var campaign: String? = null
        while (matcher.find()) {
            val key = matcher.group(1)
            val value = matcher.group(2)
            when (key) {
                "utm_source" -> source = value
                "utm_medium" -> medium = value
                "utm_campaign" -> campaign = value
            }
        }
        if (source != null) {
            referrerMap["utm_source"] = source
        }
        if (medium != null) {
            referrerMap["utm_medium"] = medium
        }
        if (campaign != null) {
            referrerMap["utm_campaign"] = campaign
        }
        return referrerMap
    }
}
