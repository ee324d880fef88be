/*
 * Manages user documents in users/{userId} and each user's business access subcollection.
 * setupUserBusinessListener keeps one snapshot listener that publishes the raw access records to
 * userBusinessesLiveData. It then looks up each business through BusinessRepo and publishes to
 * businessListLiveData only the entries whose details have arrived. Writes report through
 * OnWriteListener, with Firestore errors wrapped in RepositoryException. cleanUp removes the
 * listener and swaps in a new userBusinessesLiveData, so observers must subscribe again
 * afterwards.
 */
package com.eldevio.pos.core.repository

import androidx.lifecycle.MutableLiveData

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.User
import com.eldevio.pos.core.models.UserBusinessAccess
import com.eldevio.pos.core.models.UserPartial
import com.eldevio.pos.core.utils.AppUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepo @Inject constructor(
    val businessRepo: BusinessRepo,
    private val fireStoreHelper: FirestoreHelper
) {


    /**
     * Declared var because cleanUp replaces it, and observers of the old instance get no further
     * updates.
     */
    var userBusinessesLiveData = MutableLiveData<List<UserBusinessAccess>>()
    /**
     * Holds only entries whose business name and icon have already been merged in.
     */
    val businessListLiveData = MutableLiveData<List<UserBusinessAccess>>()
    /**
     * cleanUp replaces it with a new instance that starts at 0.
     */
    private var businessCountLiveData = MutableLiveData<Int>()

    private val db = FirebaseFirestore.getInstance()
    private var allUserBusinessesSnapshotListener: ListenerRegistration? = null


    fun cleanUp() {
        allUserBusinessesSnapshotListener?.remove()
        // LiveData.setValue must run on the main thread, so cleanUp must be called from there;
        // setting null first gives current observers of the old instance an empty value.
        userBusinessesLiveData.value = null
        userBusinessesLiveData = MutableLiveData<List<UserBusinessAccess>>()
        businessCountLiveData = MutableLiveData<Int>(0)
    }


    fun setupUserBusinessListener(userId: String) {
        // Any earlier listener, possibly for another user, is removed before the new one is
        // attached.
        allUserBusinessesSnapshotListener?.remove()
        allUserBusinessesSnapshotListener = db.collection("users")
            .document(userId)
            .collection("business")
            .addSnapshotListener { value, error ->
                if (error != null) {
                    // Errors are only logged, so both LiveData keep their previous values.
                    error.printStackTrace()
                    return@addSnapshotListener
                }

                // A null snapshot and an empty one both publish empty lists to both LiveData.
                if (value != null && !value.isEmpty) {
                    val userBusinessAccesses = value.map { it.toObject(UserBusinessAccess::class.java) }
                    // Firestore delivers snapshot callbacks on the Android main thread by default,
                    // which is why setting value directly is allowed here.
                    userBusinessesLiveData.value = userBusinessAccesses
                    // Businesses whose details have been loaded so far
                    val businessList = mutableMapOf<String, Boolean>()
                    // One getBusiness request is made per access, and results can arrive in any
                    // order. With accesses A, B and C, if B returns first the list emits [B], then
                    // [B, C] when C returns, then [A, B, C], because the filter keeps the snapshot
                    // order.
                    userBusinessAccesses.forEach { access ->
                        businessRepo.getBusiness(
                            access.oId!!,
                            object : SingleObjectListener<Business> {
                                override fun onSuccess(value: Business) {
                                    // These are the same objects already published in
                                    // userBusinessesLiveData, so its entries gain name and icon
                                    // too, without a new emission.
                                    access.name = value.name
                                    access.icon = value.icon
                                    businessList[access.oId!!] = true
                                    businessListLiveData.value = userBusinessAccesses.filter { businessList[it.oId] == true }
                                }

                                // A failed lookup leaves that business out of
                                // businessListLiveData.
                                override fun onFailure(ex: RepositoryException) {
                                }
                            })
                    }
                } else {
                    userBusinessesLiveData.value = emptyList()
                    businessListLiveData.value = emptyList()
                }

            }
    }


    /**
     * A missing document becomes NOT_FOUND. A Firestore error keeps its status through
     * Code.fromValue, and any other error becomes UNKNOWN with the cause attached.
     */
    fun getUser(userId: String, listener: SingleObjectListener<User>) {
        db.collection("users")
            .document(userId)
            .get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // exists() was checked just above, so toObject returns a value here.
                    val user: User = doc.toObject(User::class.java)!!
                    listener.onSuccess(user)

                } else {
                    listener.onFailure(
                        RepositoryException(
                            "User does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            }
            .addOnFailureListener {
                if (it is FirebaseFirestoreException) {
                    listener.onFailure(
                        RepositoryException(
                            it.message ?: "Error occurred while fetching data",
                            RepositoryException.Code.fromValue(it.code.value())
                        )
                    )
                } else {
                    listener.onFailure(
                        RepositoryException(
                            it.message ?: "Unknown error occurred",
                            RepositoryException.Code.UNKNOWN, it
                        )
                    )
                }
            }
    }

    /**
     * On success the whole user is written to users/{oId} with set. This replaces any existing
     * document, and the listener may be null.
     */
    fun createUser(user: User, listener: OnWriteListener?) {
        val validator = user.validate()
        // If validation fails, nothing is written and the listener is told of the failure.
        if (!validator.isValid) {
            listener?.onOnlineFailure(
                RepositoryException("Invalid user", RepositoryException.Code.UNKNOWN)
            )
        }
        if (validator.isValid) {
            db.collection("users")
                .document(user.oId)
                .set(user)
                .addOnSuccessListener {
                    listener?.onOnlineSuccess()
                }
                .addOnFailureListener {
                    // Firestore errors use the constructor that takes the exception itself, while
                    // other errors are tagged UNKNOWN with the cause attached.
                    if (it is FirebaseFirestoreException) {
                        listener?.onOnlineFailure(
                            RepositoryException(
                                it.message ?: "Unknown error occurred",
                                it
                            )
                        )
                    } else {
                        listener?.onOnlineFailure(
                            RepositoryException(
                                it.message ?: "Unknown error occurred",
                                RepositoryException.Code.UNKNOWN, it
                            )
                        )
                    }
                }
        }
    }

    /**
     * Same flow as createUser but with a required listener. Because set is used without merge,
     * fields absent from user are removed from the stored document.
     */
    fun updateUser(user: User, listener: OnWriteListener) {
        val validator = user.validate()
        if (!validator.isValid) {
            listener.onOnlineFailure(
                RepositoryException("Invalid user", RepositoryException.Code.UNKNOWN)
            )
        }
        if (validator.isValid) {
            db.collection("users")
                .document(user.oId)
                .set(user)
                .addOnSuccessListener {
                    listener.onOnlineSuccess()
                }
                .addOnFailureListener {
                    if (it is FirebaseFirestoreException) {
                        listener.onOnlineFailure(
                            RepositoryException(
                                it.message ?: "Unknown error occurred",
                                it
                            )
                        )
                    } else {
                        listener.onOnlineFailure(
                            RepositoryException(
                                it.message ?: "Unknown error occurred",
                                RepositoryException.Code.UNKNOWN, it
                            )
                        )
                    }
                }
        }
    }


    /**
     * With SetOptions.merge only the keys in updatesMap are written, other fields stay as they
     * are, and the document is created if it is missing.
     */
    fun updateUserPartial(updates: UserPartial, listener: OnWriteListener? = null) {
        db.collection("users")
            .document(updates.userId)
            .set(updates.updatesMap, SetOptions.merge())
            .addOnSuccessListener {
                listener?.onOnlineSuccess()
            }
            .addOnFailureListener {
                if (it is FirebaseFirestoreException) {
                    listener?.onOnlineFailure(
                        RepositoryException(
                            it.message ?: "Unknown error occurred",
                            it
                        )
                    )
                } else {
                    listener?.onOnlineFailure(
                        RepositoryException(
                            it.message ?: "Unknown error occurred",
                            RepositoryException.Code.UNKNOWN, it
                        )
                    )
                }
            }
    }


    fun createUserBusinessAccess(businessId: String, userId: String, listener: OnWriteListener?) {
        // Throws if VERSION_CODE is missing from build config or is not numeric.
        val versionCodeL = AppUtil.getBuildConfigValue("VERSION_CODE")!!.toLong()

        db.collection("users")
            .document(userId)
            .collection("business")
            .document(businessId).set(
                UserBusinessAccess().apply {
                    oId = businessId
                    role = "owner"
                    appVersionCode = versionCodeL
                    version  = versionCodeL.toInt()
                })
            .addOnSuccessListener {
                listener?.onOnlineSuccess()
            }
            .addOnFailureListener {
                // Every failure gets the same message and the UNKNOWN code, with the cause
                // attached.
                listener?.onOnlineFailure(
                    RepositoryException(
                        "Could not add user permission to the business",
                        RepositoryException.Code.UNKNOWN, it
                    )

                )
            }
    }


    /**
     * There is no callback: success is silent and failures are only logged.
     */
    fun updateUserAuthDetails(userId: String, phoneNumber:String, status:Boolean, phoneNumberVerifiedBy:String){
        val map = mutableMapOf<String, Any>()
        map["status"] = status
        map["os"] = "android"
        map["number"] = phoneNumber
        map["provider"] = phoneNumberVerifiedBy
        // Timestamp.now() takes the device clock, not server time.
        map["ts"] = Timestamp.now()
        // The fields are written both at the top level and nested under numVerify. This is one
        // update, so both parts succeed or fail together, and it fails if the user
        // document does not exist.
        fireStoreHelper.getUsers().document(userId).update(map + ("numVerify" to map))
            .addOnFailureListener { it.printStackTrace() }
    }



}
