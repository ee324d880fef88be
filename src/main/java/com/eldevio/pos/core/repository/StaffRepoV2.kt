/*
 * Reads and writes staff and attendance data in Firestore, with most paths scoped by the oId of
 * the business held in BusinessRepo. Most methods return nothing and report through a
 * SingleObjectListener. staffAttendanceByDates instead suspends and awaits the same kind of reads.
 * The start methods store two snapshot listener registrations as shared state, and the matching
 * cleanUp methods remove and clear them. Each start should therefore be followed by its cleanUp
 * before being called again, since a second start replaces the stored registration.
 */
package com.eldevio.pos.core.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * With the javax.inject singleton scope, one instance per component is shared, so both listener
 * fields are common to all callers.
 */
@Singleton
class StaffRepoV2 @Inject constructor(
        var firestoreHelper: FirestoreHelper,
        var businessRepo: BusinessRepo
) {

    /**
     * Holds the registration made by startStaffListener until cleanUpStaff removes it.
     */
    private var staffSnapShotListener: ListenerRegistration? = null
    /**
     * Holds the registration made by startAttendanceListeners until cleanUpAttendance removes it.
     */
    private var attendanceSnapShotListener: ListenerRegistration? = null

    /**
     * Uses the businessId argument rather than BusinessRepo's business. Errors and null snapshots
     * are not passed on, so the listener only ever receives onSuccess, once per delivered
     * snapshot.
     */
    fun startStaffListener(businessId: String, listener: SingleObjectListener<QuerySnapshot>?) {
        staffSnapShotListener = firestoreHelper.getStaffRef(businessId).addSnapshotListener { value, error ->
            if (listener != null && value != null) {
                listener.onSuccess(value)
            }
        }
    }

    fun startAttendanceListeners() {

        // When there is no business or no oId, let yields null and the field is set to null.
        attendanceSnapShotListener = businessRepo.business?.oId?.let {
            firestoreHelper
                    .getAttendanceReff(it)
                    .addSnapshotListener { _, _ ->

                    }
        }
    }

    /**
     * Reads the staff collection from Source.CACHE only. Without a business oId nothing runs and
     * the listener is never called.
     */
    fun getStaffInfo(listener: SingleObjectListener<QuerySnapshot>?) {
        businessRepo.business?.oId?.let {
            firestoreHelper
                    .getStaffRef(it)
                    .get(Source.CACHE)
                    .addOnSuccessListener {
                        // Here it is the QuerySnapshot; a null listener also reaches the else
                        // branch, where the safe call does nothing.
                        if (it != null && listener != null) {
                            listener.onSuccess(it)
                        } else {
                            listener?.onFailure(RepositoryException("empty data from server"))
                        }
                    }
                    .addOnFailureListener {
                        listener?.onFailure(RepositoryException("failed"))
                    }
        }
    }

    /**
     * Merges data into the document named by selectedYear, so stored keys absent from data keep
     * their values.
     */
    fun markAttendance(staffId: String, selectedYear: String, data: HashMap<String, Any>, listener: SingleObjectListener<Boolean>?) {
        businessRepo.business?.oId?.let {
            firestoreHelper
                .getStaffAttendanceRef(it, staffId)
                .document(selectedYear)
                .set(data, SetOptions.merge())
                .addOnSuccessListener {
                    listener?.onSuccess(true)
                }.addOnFailureListener { error ->
                    error.printStackTrace()
                    listener?.onFailure(RepositoryException("Error while marking attendance"))
                }
        }
    }

    /**
     * Loads the staff member's whole attendance collection and scans it for the document whose id
     * equals docId. Nothing is reported when there is no business oId or staffId is null.
     */
    fun getStaffAttendance(staffId: String?, docId: String, listener: SingleObjectListener<DocumentSnapshot>?, serverSnapShot: Boolean = true) {
        businessRepo.business?.oId?.let {
            val ref = staffId?.let { it1 -> firestoreHelper.getStaffAttendanceRef(it, it1) }

            ref?.decide(serverSnapShot)?.addOnSuccessListener {
                var snapshot: DocumentSnapshot? = null
                var exception: RepositoryException? = null

                for (doc in it.documents) {
                    if (doc.id == docId) {
                        snapshot = doc
                        break
                    }
                }

                if (snapshot == null) {
                    exception = RepositoryException("Document not found")
                }

                listener?.run {
                    if (exception == null) {
                        // The non-null assertion holds because exception is set exactly when
                        // snapshot is null.
                        onSuccess(snapshot!!)
                    } else {
                        onFailure(exception)
                    }
                }
            }?.addOnFailureListener {

                // Fall back to a plain read of the collection
                ref.get().addOnSuccessListener {
                    var snapshot: DocumentSnapshot? = null

                    for (doc in it.documents) {
                        if (doc.id == docId) {
                            snapshot = doc
                            break
                        }
                    }

                    // The retry scans the plain get() result the same way; a missing document and
                    // a failed read both give the same message.
                    snapshot?.run {
                        listener?.onSuccess(snapshot)
                    }?: run {
                        listener?.onFailure(RepositoryException("Error occurred"))
                    }
                }.addOnFailureListener {
                    listener?.onFailure(RepositoryException("Error occurred"))
                }
            }
        }
    }

    /**
     * Loads the attendance collection, then awaits each document again by id, one at a time,
     * keeping collection order. Throws IllegalStateException without a business oId; staffId must
     * not be null.
     */
    suspend fun staffAttendanceByDates(
            staffId: String?,
            serverSnapShot: Boolean = false
    ): ArrayList<DocumentSnapshot> {
        // Mapping a null oId to an empty string lets the single blank check below cover both
        // cases.
        val businessId = businessRepo.business?.oId ?: ""
        if (businessId.isBlank()) {
            throw IllegalStateException("Business ID is null or blank.")
        }
        val ref = firestoreHelper.getStaffAttendanceRef(businessId, staffId!!)
        val documentSnapshots = ref
                .decide(serverSnapShot)
                .await().documents

        val snapshots = arrayListOf<DocumentSnapshot>()

        for (doc in documentSnapshots) {
            var document = ref
                    .document(doc.id)
                    .decide(serverSnapShot)
                    .await()
            // Only non-null results are added, so the list can be shorter than the collection.
            document?.run {
                snapshots.add(document)
            }
        }
        return snapshots
    }

    /**
     * Only builds a reference under the snapshot's staffAttendance subcollection and reads
     * nothing; a null staffId throws.
     */
    fun getStaffAttendanceCollRef(queryDocumentSnapshot: QueryDocumentSnapshot, staffId: String?): DocumentReference {
        return queryDocumentSnapshot
                .reference
                .collection("staffAttendance")
                .document(staffId!!)
    }

    /**
     * Returns null instead of throwing when either argument is null.
     */
    fun getStaffAttendanceCollRef(queryDocumentSnapshot: DocumentSnapshot?, staffId: String?) : DocumentReference? {
        return staffId?.let {
           queryDocumentSnapshot?.reference?.collection("staffAttendance")?.document(it)
        }
    }

    fun cleanUpStaff(){
        // Clearing the field after remove makes a repeated cleanup a no-op.
        staffSnapShotListener?.remove()
        staffSnapShotListener = null
    }

    fun cleanUpAttendance(){
        attendanceSnapShotListener?.remove()
        attendanceSnapShotListener = null
    }

}
