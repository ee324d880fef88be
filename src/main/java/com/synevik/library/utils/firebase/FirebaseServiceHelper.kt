package com.synevik.library.utils.firebase

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Push token handling for the chat's notifications.
 */
internal class FirebaseServiceHelper {

    /**
     * Drops this device's push token, so a signed-out customer gets no more chat pushes.
     */
    fun clearPushToken() {
        FirebaseMessaging.getInstance().deleteToken()
    }
}
