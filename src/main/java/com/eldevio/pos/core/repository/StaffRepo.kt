/*
 * Reads and writes a business's staff permission documents in Firestore. Reads go through
 * firestoreHelper.getStaffRef, and writes go directly to business/{businessId}/staff through db.
 * setUpStaffLiveData keeps staffLiveData filled with the full list on every change, and cleanUp
 * detaches that listener. getStaff does a one-time fetch reported through a callback, while
 * addStaff and removeStaff report through an optional OnWriteListener. Failures are wrapped in
 * RepositoryException, using the Firestore constructor for FirebaseFirestoreException and
 * Code.UNKNOWN otherwise.
 */
package com.eldevio.pos.core.repository

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.StaffPermission

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StaffRepo @Inject constructor(
    var firestoreHelper: FirestoreHelper,
    var businessRepo: BusinessRepo
) {
    private val db = FirebaseFirestore.getInstance()
    /**
     * Holds the active realtime registration so a later setUp or cleanUp can detach it.
     */
    private var staffListListener: ListenerRegistration? = null
    /**
     * This is a var because cleanUp swaps in a new instance, so observers of the old instance stop
     * receiving updates.
     */
    var staffLiveData: MutableLiveData<List<StaffPermission>> = MutableLiveData()

    fun setUpStaffLiveData(businessId: String) {
        // Removing the old registration first keeps a single listener writing staffLiveData, for
        // example when switching businesses.
        staffListListener?.remove()
        staffListListener =
            firestoreHelper.getStaffRef(businessId)
                .addSnapshotListener { snapshot: QuerySnapshot?, e: FirebaseFirestoreException? ->
                    if (e != null) {
                        // On error nothing is emitted, so staffLiveData keeps its last list.
                        Log.e("logTag", "Error occurred in snapshot listener", e)
                        e.printStackTrace()
                        return@addSnapshotListener
                    }
                    // A null or empty snapshot publishes an empty list, so staff from an earlier
                    // snapshot are not left showing.
                    if (snapshot != null && !snapshot.isEmpty) {
                        val tempStaffList: MutableList<StaffPermission> = ArrayList()
                        for (queryDocumentSnapshot in snapshot) {
                            tempStaffList.add(queryDocumentSnapshot.toObject(StaffPermission::class.java))
                        }
                        // Assigning value rather than posting it relies on Firestore delivering
                        // snapshot callbacks on the main thread by default.
                        staffLiveData.value = tempStaffList
                    } else {
                        staffLiveData.setValue(ArrayList())
                    }
                }
    }

    fun getStaff(businessId: String, callback: SingleObjectListener<List<StaffPermission>>) {
        // This is a one-shot read that leaves staffLiveData untouched, and an empty collection
        // yields an empty list.
        val task = firestoreHelper.getStaffRef(businessId).get()
        task.addOnSuccessListener { snapshot ->
            val staffList: MutableList<StaffPermission> = java.util.ArrayList<StaffPermission>()
            for (queryDocumentSnapshot in snapshot) {
                staffList.add(queryDocumentSnapshot.toObject(StaffPermission::class.java))
            }
            callback.onSuccess(staffList)
        }.addOnFailureListener { exception: Exception? ->
            println(exception)
            // exception!! assumes the failure callback always gets an exception, and a null
            // message becomes the fallback text.
            callback.onFailure(
                RepositoryException(
                    exception!!.message ?: "Unknown error occurred",
                    RepositoryException.Code.UNKNOWN,
                    exception
                )
            )
        }
    }

    fun addStaff(businessId: String, staffPermission: StaffPermission, listener: OnWriteListener?) {
        val docReference = db.collection("business").document(businessId).collection("staff")
        // The document ID is staffPermission.id, so set overwrites any staff entry with that id,
        // and a null id throws before anything is written.
        val task = docReference.document(staffPermission.id!!).set(staffPermission)
        // The listener is optional; when it is null, both outcomes are silently dropped.
        task.addOnSuccessListener { taskSnapshot: Void? ->
            listener?.onOnlineSuccess()
        }.addOnFailureListener { exception: Exception? ->
            if (exception is FirebaseFirestoreException) {
                // Firestore errors go to the Firestore-specific constructor, which can keep their
                // own code.
                listener?.onOnlineFailure(
                    RepositoryException(
                        exception.message ?: "Unknown error occurred",
                        exception as FirebaseFirestoreException
                    )
                )
            } else {
                listener
                    ?.onOnlineFailure(
                        RepositoryException(
                            exception!!.message
                                ?: "Unknown error occurred", RepositoryException.Code.UNKNOWN, exception
                        )
                    )
            }
        }
    }

    fun removeStaff(businessId: String, staffId: String, listener: OnWriteListener?) {
        // Firestore treats deleting a missing document as success, so an unknown staffId still
        // reports success.
        val task = db.collection("business").document(businessId).collection("staff")
            .document(staffId).delete()
        task.addOnSuccessListener { o: Void? -> listener?.onOnlineSuccess() }
            .addOnFailureListener { exception: Exception? ->
                if (exception is FirebaseFirestoreException) {
                    listener?.onOnlineFailure(
                        RepositoryException(
                            exception.message
                                ?: "Unknown error occurred", exception as FirebaseFirestoreException
                        )
                    )
                } else {
                    listener
                        ?.onOnlineFailure(
                            RepositoryException(
                                exception!!.message ?: "Unknown error occurred",
                                RepositoryException.Code.UNKNOWN,
                                exception
                            )
                        )
                }
            }
    }

    fun cleanUp() {
        // The current instance is cleared first so its observers see null before it is replaced.
        staffLiveData.value = null
        staffLiveData = MutableLiveData<List<StaffPermission>>(null)
        // Removal is skipped when setUpStaffLiveData was never called.
        if (staffListListener != null) {
            staffListListener!!.remove()
        }
    }
}
