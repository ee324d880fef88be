/*
 * Stores and reads per-business subscription data in the Subscribe.DEFAULT shared preferences.
 * Every key is prefixed with the id that Prefs.getSelectedBusinessId returns at the moment of the
 * call. saveBusinessInitInfoV3 keeps a payload's JSON, version and entitlement values, or writes
 * fixed values when there is no payload, and the getters read them back. Because of the prefix,
 * reads after a business switch see only the newly selected business's entries.
 */
package com.eldevio.billing.money.reports.utils

import android.content.Context
import android.content.Context.MODE_PRIVATE

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.eldevio.pos.core.models.BusinessInfoV3

class SubscribeV3 {
    companion object {

        private var subscribe: SubscribeV3? = null



        /**
         * Creates the instance lazily on first call and returns the same one afterwards; the
         * companion methods below never use it.
         */
        fun getInstance(): SubscribeV3? {
            if (subscribe == null) {
                subscribe = SubscribeV3()
            }
            return subscribe
        }

        @JvmStatic
        fun getBusinessInitInfoVersion(context: Context): Int {
            return context.getSharedPreferences(Subscribe.DEFAULT, MODE_PRIVATE)
                .getInt(Prefs.getSelectedBusinessId(context) + "_businessInitInfoVersion", -1)


        }

        @JvmStatic
        fun saveBusinessInitInfoVersion(version: Int?, context: Context) {
            val editor =
                context.getSharedPreferences(Subscribe.DEFAULT, MODE_PRIVATE).edit()
            // A null version is stored as -1, which is also what the getter returns when no
            // version was ever saved.
            if (version != null) editor.putInt(
                Prefs.getSelectedBusinessId(context) + "_businessInitInfoVersion",
                version
            ) else editor.putInt(
                Prefs.getSelectedBusinessId(context) + "_businessInitInfoVersion",
                -1
            )
            // commit writes synchronously, unlike the apply used for the JSON, so the version is
            // on disk when this returns.
            editor.commit()
        }

        @JvmStatic
        fun saveBusinessInitInfoV3(info: Any?, context: Context) {
            val gson = Gson()
            // Set before the null check, so the flag is written even when no payload arrives.
            Prefs.setSubV3(context, true)
            if (info != null) {
                // Serializing and re-parsing turns whatever object was passed in into a
                // BusinessInfoV3, and the same JSON string is what gets stored.
                val json = gson.toJson(info)
                saveBusinessInfoV3(json, context)
                val businessInfo = gson.fromJson(json, BusinessInfoV3::class.java)
                saveBusinessInitInfoVersion(businessInfo.version, context)

                // entitlement must be present: each !! throws when it is missing, after the JSON
                // and the version have already been saved.
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.items,
                    Subscribe.ITEM
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.reports,
                    Subscribe.REPORT
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.users,
                    Subscribe.USER
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.receipt_branding,
                    Subscribe.BRANDING
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.expense_management,
                    Subscribe.EXPENSE_MANAGEMENT
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.purchase_management,
                    Subscribe.PURCHASE_MANAGEMENT
                )
                Subscribe.saveLimits(
                    context,
                    businessInfo.entitlement!!.receipts,
                    Subscribe.RECEIPT
                )

                Subscribe.saveBlock(context, businessInfo.blocked)
                Subscribe.setAllowFreePlan(context,businessInfo.allowFreePlan)
                // Always written as true for a non-null payload, whatever the payload holds.
                Subscribe.saveHardLimit(context, true)


                Subscribe.saveIsFreeTrialClaimed(context, businessInfo.canClaimFreeTrial)


                Subscribe.setRestricted(context, businessInfo.isRestricted)
                if (businessInfo.currentSubscription != null) {
                    val currentSubscription = businessInfo.currentSubscription!!
                    // Remaining trial days are saved only when the provider id is exactly
                    // FREE_TRIAL; otherwise the value already stored is left as it is.
                    if (currentSubscription.providerId == "FREE_TRIAL") {

                     Subscribe.savefreeTrialRemainingDays(context, businessInfo.currentSubscription!!.freeTrialRemainingDays)
                    }
                }
            } else {
                // With no payload, fixed values are written: -1 for items, reports, users and
                // receipts, 0 for branding, and 1 for expense and purchase management. Block, free
                // plan, trial and restriction settings stay unchanged.
                Subscribe.saveLimits(
                    context,
                    -1,
                    Subscribe.ITEM
                )
                Subscribe.saveLimits(
                    context,
                    -1,
                    Subscribe.REPORT
                )
                Subscribe.saveLimits(
                    context,
                    -1,
                    Subscribe.USER
                )
                Subscribe.saveLimits(
                    context,
                    0,
                    Subscribe.BRANDING
                )
                Subscribe.saveLimits(
                    context,
                    1,
                    Subscribe.EXPENSE_MANAGEMENT
                )
                Subscribe.saveLimits(
                    context,
                    1,
                    Subscribe.PURCHASE_MANAGEMENT
                )
                Subscribe.saveLimits(
                    context,
                    -1,
                    Subscribe.RECEIPT
                )


            }
        }


        private fun saveBusinessInfoV3(json: String, context: Context) {
            val editor =
                context.getSharedPreferences(Subscribe.DEFAULT, MODE_PRIVATE).edit()
            editor.putString(
                Prefs.getSelectedBusinessId(context) + "_BusinessInfoV3",
                json
            ) // Storing string
            // apply updates the preferences in memory at once and writes to disk in the
            // background.
            editor.apply()

        }


        @JvmStatic
        fun getBusinessInfoV3(context: Context): BusinessInfoV3? {
            // Any failure while reading or parsing is logged to Crashlytics and gives null, the
            // same result as when nothing is stored.
            try {
                val json: String? =
                    context.getSharedPreferences(Subscribe.DEFAULT, MODE_PRIVATE)
                        .getString(
                            Prefs.getSelectedBusinessId(context) + "_BusinessInfoV3",
                            null
                        ) // getting String
                val gson = Gson()
                return if (json != null) gson.fromJson(json, BusinessInfoV3::class.java) else null
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log(e.toString())
            }
            return null
        }


    }
}
