/*
 * Keeps one Firestore business document in sync with the app and performs reads and writes on the
 * "business" collection. A snapshot listener fills the in-memory business, snapshot and
 * businessLiveData, which cleanUp tears down. Each one-shot read or write reports back through a
 * litecore callback, with failures wrapped in RepositoryException. Deletion goes through a
 * callable Cloud Function rather than a direct Firestore delete. getBusinessCache only returns
 * data after startBusinessListener has delivered a matching document.
 */
package com.eldevio.pos.core.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.functions.FirebaseFunctions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.litecore.exceptions.RepositoryException.Code.Companion.fromValue
import com.eldevio.litecore.exceptions.RepositoryException.Code.NOT_FOUND
import com.eldevio.litecore.exceptions.RepositoryException.Code.UNKNOWN
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.BusinessPartial
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Singleton
class BusinessRepo {
    @Inject
    internal constructor()

    /**
     * Registration of the live listener; it is kept so that cleanUp can detach it.
     */
    private var businessSnapshotListener: ListenerRegistration? = null
    /**
     * Last snapshot that held an existing document; it is set only by the snapshot listener.
     */
    var snapshot: DocumentSnapshot? = null
    /**
     * In-memory copy that mirrors businessLiveData; getBusinessCache reads it.
     */
    var business: Business? = null

    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * This is a var because cleanUp swaps in a fresh instance, so observers must re-read this
     * property after a cleanUp.
     */
    var businessLiveData = MutableLiveData<Business>()

    /**
     * Stops live updates and clears the in-memory business. Posting null before replacing the
     * LiveData lets current observers of the old instance see the reset.
     */
    internal fun cleanUp() {
        businessSnapshotListener?.remove()
        businessSnapshotListener = null
        business = null
        businessLiveData.value = null
        // A new LiveData instance means that later observers will not get the stale null value as
        // their first emission.
        businessLiveData = MutableLiveData()
    }

    /**
     * Each event replaces both business and businessLiveData. On an error or a missing document
     * both become null, so observers cannot tell deletion apart from a failure. Setting
     * LiveData.value directly relies on Firestore delivering callbacks on the main thread.
     */
    fun startBusinessListener(businessId: String) {
        businessSnapshotListener =
            db.collection("business").document(businessId).addSnapshotListener { snapshot, error ->
                if (error != null) {
                    error.printStackTrace()
                    business = null
                    businessLiveData.value = null
                } else if (snapshot != null && snapshot.exists()) {
                    this.snapshot = snapshot
                    // toObject may return null, and that null is then published as the business.
                    val mBusiness = snapshot.toObject(Business::class.java)
                    business = mBusiness
                    businessLiveData.value = mBusiness
                } else {
                    business = null
                    businessLiveData.value = null
                }
            }
    }

    /**
     * Fetch Business from server or cache
     * @param businessId: Business ID
     */
    suspend fun getBusinessAsync(businessId: String): Business? {
        // Bridges the callback API to a coroutine, and getBusiness calls its listener once. Every
        // failure, including NOT_FOUND, turns into a null return, so the error code is lost.
        return suspendCoroutine { cont ->
            getBusiness(businessId, object : SingleObjectListener<Business> {
                override fun onSuccess(value: Business) {
                    cont.resume(value)
                }

                override fun onFailure(ex: RepositoryException) {
                    cont.resume(null)
                }
            })
        }
    }

    /**
     * Fetch Business from server or cache
     * @param businessId: Business ID
     * @param listener: SingleObjectListener<Business>
     */
    fun getBusiness(
        businessId: String,
        listener: SingleObjectListener<Business>
    ) {
        // Reads from the local cache first. If the document is not cached, the cache read fails,
        // and that failure starts the server read below. A cached copy is returned without
        // contacting the server.
        db.collection("business")
            .document(businessId)
            // cache fetch first
            .get(Source.CACHE)
            .addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    val mBusiness = snapshot.toObject(Business::class.java)!!
                    listener.onSuccess(mBusiness)
                } else {
                    // The cache reports that the document does not exist, so no server read is
                    // attempted.
                    listener.onFailure(
                        RepositoryException(
                            "Business does not exist",
                            NOT_FOUND
                        )
                    )
                }
            }
            .addOnFailureListener {
                // Runs only when the cache read failed, and uses the default source, so it tries
                // the server.
                db.collection("business")
                    .document(businessId)
                    // regular online DB fetch
                    .get()
                    .addOnSuccessListener { snapshot ->
                        if (snapshot.exists()) {
                            val mBusiness = snapshot.toObject(Business::class.java)!!
                            listener.onSuccess(mBusiness)
                        } else {
                            listener.onFailure(
                                RepositoryException(
                                    "Business does not exist",
                                    NOT_FOUND
                                )
                            )
                        }
                    }
                    .addOnFailureListener { exception ->
                        if (exception is FirebaseFirestoreException) {
                            // Keeps the Firestore status by mapping its numeric code into the
                            // repository code enum.
                            listener.onFailure(
                                RepositoryException(
                                    exception.message ?: "Business does not exist",
                                    fromValue(exception.code.value())
                                )
                            )
                        } else {
                            listener.onFailure(
                                RepositoryException(
                                    exception.message ?: "Unknown error occurred",
                                    UNKNOWN, exception
                                )
                            )
                        }
                    }
            }
    }

    /**
     * Create new Business
     * @param business: Business
     */
    fun createBusiness(business: Business, listener: OnWriteListener?) {
        // Writes the whole object under its own oId. set replaces any existing document at that id
        // rather than merging into it.
        if (business.validate().isValid) {
            db.collection("business")
                .document(business.oId)
                .set(business)
                .addOnSuccessListener {
                    listener?.onOnlineSuccess()
                }
                .addOnFailureListener { exception ->
                    if (exception is FirebaseFirestoreException) {
                        // This constructor is given no explicit code, unlike the non-Firestore
                        // branch, which passes UNKNOWN.
                        listener?.onOnlineFailure(
                            RepositoryException(
                                exception.message ?: "Unknown error occurred",
                                exception
                            )
                        )
                    } else {
                        listener?.onOnlineFailure(
                            RepositoryException(
                                exception.message ?: "Unknown error occurred",
                                UNKNOWN, exception
                            )
                        )
                    }
                }
        }
    }

    /**
     * Update Business details
     * @param business: Business
     */
    fun updateBusiness(business: Business, listener: OnWriteListener) {
        // Invalid input is reported to the listener as a failure, and the full document is
        // overwritten, not merged.
        if (business.validate().isValid) {
            // The document id comes from business.oId, not from a separate parameter.
            db.collection("business")
                .document(business.oId)
                .set(business)
                .addOnSuccessListener {
                    listener.onOnlineSuccess()
                }
                .addOnFailureListener { exception ->
                    if (exception is FirebaseFirestoreException) {
                        listener.onOnlineFailure(
                            RepositoryException(
                                exception.message ?: "Unknown error occurred",
                                exception
                            )
                        )
                    } else {
                        listener.onOnlineFailure(
                            RepositoryException(
                                exception.message ?: "Unknown error occurred",
                                UNKNOWN, exception
                            )
                        )
                    }
                }
        } else {
            listener.onOnlineFailure(
                RepositoryException("Business is not valid", UNKNOWN)
            )
        }
    }

    /**
     * Only update provided Business details
     * @param updates: BusinessPartial
     */
    fun updateBusinessPartial(updates: BusinessPartial, listener: OnWriteListener?=null) {
        // A merge write touches only the keys in updatesMap, and it creates the document if it is
        // missing. The listener is optional, so callers may fire and forget.
        db.collection("business")
            .document(updates.businessId)
            .set(updates.updatesMap, SetOptions.merge())
            .addOnSuccessListener { listener?.onOnlineSuccess() }
            .addOnFailureListener { exception ->
                if (exception is FirebaseFirestoreException) {
                    listener?.onOnlineFailure(
                        RepositoryException(
                            exception.message ?: "Unknown error occurred",
                            exception
                        )
                    )
                } else {
                    listener?.onOnlineFailure(
                        RepositoryException(
                            exception.message ?: "Unknown error occurred",
                            UNKNOWN, exception
                        )
                    )
                }
            }
    }

    /**
     * Delete Business
     * It is a Cloud Function
     * @param businessId: String
     */
    fun deleteBusiness(businessId: String, listener: OnWriteListener) {
        // The function receives the id under the key "businessId".
        val data = mutableMapOf("businessId" to businessId)
        // The callable's result is turned into text and compared with "200" ignoring case. For
        // example, a result of the integer 200 becomes "200" and counts as success. Any other
        // result, such as "ok", reports failure with the generic message, because task.exception
        // is null in that case.
        FirebaseFunctions.getInstance().getHttpsCallable("deleteBusiness").call(data)
            .continueWith { task ->
                // the result is only readable when the call succeeded
                if (task.isSuccessful && "${task.result.getData()}".equals("200", true)) {
                    listener.onOnlineSuccess()
                } else {
                    listener.onOnlineFailure(
                        RepositoryException(
                            task.exception?.message
                                ?: "An error occurred while deleting the business", UNKNOWN,
                            task.exception
                        )
                    )
                }
                // This value becomes the result of the continuation task, which nothing here
                // reads.
                if (task.isSuccessful) "${task.result.getData()}" else ""
            }
    }

    /**
     * Update the app id that was last on this device
     * @param businessId: String
     * @param appId: String
     */
    fun setLastSeenAppId(businessId: String, appId: String) {
        // A merge write changes only lastSeenAppId and leaves the rest of the document intact. The
        // write result is not observed.
        val map = hashMapOf("lastSeenAppId" to appId)
        db.collection("business")
            .document(businessId)
            .set(map, SetOptions.merge())
    }

    /**
     * Update Discount and Tax setting
     * @param businessId: String
     * @param settingsMap: Map<String, Any>
     */
    fun updateDiscountTaxSetting(businessId: String, settingsMap: Map<String, Any>, singleObjectListener: SingleObjectListener<Void>) {
        // The listener receives the Void result on success, or the error on failure.
        FirestoreHelper()
            .getBusinessRef(businessId)
            .set(settingsMap, SetOptions.merge())
            .addOnSuccessListener { o ->
                singleObjectListener.onSuccess(o)
            }
            .addOnFailureListener { exception ->
                singleObjectListener.onFailure(
                    RepositoryException(
                        exception.message ?: "Unknown error occurred",
                        UNKNOWN, exception
                    )
                )
            }
    }

    /**
     * Return cached Business object if id matches
     * @param businessId: String
     * @return Business?
     */
    fun getBusinessCache(businessId: String): Business? {
        // Returns the listener-maintained copy only when its oId matches the requested id. If no
        // listener has delivered data yet, or it tracks another business, the result is null.
        return if (business?.oId == businessId) {
            business!!
        } else null
    }

    /**
     * Appends an entry to the verifiedNumbers map. Owner and provider are stored as null fields
     * when they are not given.
     */
    fun addVerifiedNumber(businessId: String, number: String, owner: Boolean?, provider: String?) {
        val map = hashMapOf(
            "provider" to provider,
            "isOwner" to owner,
            "number" to number
        )
        // The dotted path writes the nested key verifiedNumbers.<current epoch millis>. For
        // example, a time of 123 writes verifiedNumbers.123 and leaves other entries alone. update
        // fails if the business document does not exist, and that result is not observed.
        FirestoreHelper().getBusinessRef(businessId).update("verifiedNumbers.${Date().time}", map)
    }
}
