/*
 * Reads and writes the signed-in user's per-device record in Firestore at
 * users/{uid}/deviceInfo/{deviceId}, and every method throws IllegalStateException when no user is
 * signed in. A read can be served from the local cache only. If the cache has no copy, the read
 * retries with the default source, and any final failure is logged to Crashlytics and rethrown. An
 * update merges the same info into the device's own document and into a shared lastDevice
 * document.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.eldevio.billing.money.reports.models.UserDeviceInfo
import com.eldevio.billing.money.reports.utils.Prefs
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
class DeviceInfoService @Inject constructor(
    @ApplicationContext val context: Context
) {
    private val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()

    /**
     * Takes the device id saved through Prefs and delegates to the overload below; the !! throws
     * NullPointerException if no id has been saved.
     */
    suspend fun getUserDeviceInfo(isCache: Boolean): UserDeviceInfo? {
        if (auth.currentUser?.uid == null) {
            throw IllegalStateException("User unauthorized")
        }
        val deviceId = Prefs.getDeviceId(context)!!
        return getUserDeviceInfo(deviceId, isCache)
    }

    suspend fun getUserDeviceInfo(deviceId: String, isCache: Boolean): UserDeviceInfo? {
        val uid: String = auth.currentUser?.uid ?: run {
            throw IllegalStateException("User unauthorized")
        }

        val ref = db.collection("users")
            .document(uid)
            .collection("deviceInfo")
            .document(deviceId)


        // CACHE reads only the local Firestore cache, while DEFAULT lets the SDK go to the server
        // and fall back to the cache when offline.
        val source = if (isCache) Source.CACHE else Source.DEFAULT


        try {
            val snapshot = ref.get(source).await()
            
            // A missing document returns null rather than throwing, so null here means no record
            // exists yet.
            return if (snapshot.exists()) {
                snapshot.toObject(UserDeviceInfo::class.java)
            } else {
                null
            }
        } catch (e: FirebaseFirestoreException) {
            // Document not cached yet: retry against the default source
            if (isCache && e.message?.contains("Failed to get document from cache") == true) {
                // This runs only for a cache-mode miss. If this retry also fails, the server
                // exception is the one logged and rethrown, not the cache one.
                try {
                    val serverSnapshot = ref.get(Source.DEFAULT).await()

                    return if (serverSnapshot.exists()) {
                        serverSnapshot.toObject(UserDeviceInfo::class.java)
                    } else {
                        null
                    }
                } catch (serverException: Exception) {
                    FirebaseCrashlytics.getInstance().log("DeviceInfoError " + ref.path + ref.id)
                    FirebaseCrashlytics.getInstance().recordException(serverException)
                    serverException.printStackTrace()
                    throw serverException
                }
            }

            // Reached for every other Firestore error, including cache errors with a different
            // message. The document path is logged before the original exception is rethrown.
            FirebaseCrashlytics.getInstance().log("DeviceInfoError " + ref.path + ref.id)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            throw e
        }
    }

    suspend fun updateUserDeviceInfo(info: UserDeviceInfo) {
        val currentUser = auth.currentUser
        val uid = currentUser?.uid
        val deviceId = Prefs.getDeviceId(context)

        uid ?: throw IllegalStateException("User unauthorized")

        val userRef = db.collection("users").document(uid)

        val refUserDeviceInfo = userRef
            .collection("deviceInfo")
            .document(deviceId)

        // This fixed id sits in the same collection as the real device ids and holds the info most
        // recently written through this method.
        val refDeviceInfo = userRef.collection("deviceInfo").document("lastDevice")


        // The two writes run in order. If the first fails, lastDevice is left untouched; if the
        // second fails, the device document has already changed. Merge only overwrites the fields
        // that info serializes.
        refUserDeviceInfo.set(info, SetOptions.merge()).await()
        refDeviceInfo.set(info, SetOptions.merge()).await()
    }
}
