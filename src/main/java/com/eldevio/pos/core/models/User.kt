/*
 * User record mapped to Firestore. @PropertyName fixes the stored keys for oId, FCM, cAt and uAt,
 * and @ServerTimestamp lets Firestore fill cAt and uAt when they are null on write. Every property
 * has a default, which gives the class the no-argument constructor that Firestore object mapping
 * needs.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

import java.util.ArrayList
import java.util.HashMap

class User {
    @Suppress("UNUSED")
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""

    var email: String? = null
    var name: String? = null

    @Suppress("UNUSED")
    @get:PropertyName("FCM")
    @set:PropertyName("FCM")
    var FCM: String? = null
    var businessCount = 0

    var partnerCode: String? = null

    var resellerId: String? = null
    var wlId: String? = null
    var playerId: String? = null

    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null

    var createdFrom: String? = null
    var lastUpdatedFrom: String? = null
    var lastLoginDeviceId: String? = null
    var phone: String? = null
    var xbeInstallInstanceId: String? = null
    var time_system: String? = null
    var currentTrafficFromIRA: HashMap<String, Any?>? = null
    var previousTrafficFromIRA: HashMap<String, Any?>? = null
    var anonymous: Boolean = false
    var concurrentLoginDisabled: Boolean? = null
    /**
     * Callers can read numVerify but cannot assign it, because its setter is private.
     */
    var numVerify: HashMap<String, Any?>? = null
        private set
    var isEmailVerified: Boolean = false
    var visibleReports : ArrayList<String>? = null;
    var hiddenReports : ArrayList<String>? = null
    /**
     * Fails with "Missing fields" when oId is empty or whitespace only, for example " "; no other
     * field is checked.
     */
    fun validate(): ObjectValidationResult {
        if (oId.isBlank()) {
            return ObjectValidationResult(false, "Missing fields")
        }
        return ObjectValidationResult(true, null)
    }
}
