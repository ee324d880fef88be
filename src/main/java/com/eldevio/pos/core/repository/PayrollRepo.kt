/*
 * Pages through, creates and deletes payroll documents in the current business's payroll
 * collection in Firestore. Each operation does nothing when businessRepo has no business or oId.
 * getPaymentsList keeps its paging cursor in lastItem between calls, and setLastItemNull clears it
 * so the next load starts again from the top. createPayment reports its result through the
 * documentId LiveData rather than a callback, and cleanUp removes the registration stored by
 * startPaymentsListener.
 */
package com.eldevio.pos.core.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PayrollRepo @Inject constructor(
    var firestoreHelper: FirestoreHelper,
    var businessRepo: BusinessRepo,
    var staffRepo: StaffRepo
) {
    /**
     * The cursor is the last document of the most recent non-empty page. Changing the quick filter
     * does not clear it; only setLastItemNull does.
     */
    private var lastItem: DocumentSnapshot? = null
    private var paymentsSnapshotListener: ListenerRegistration? = null
    /**
     * Set to the new document's id on success and to null on failure, using postValue from the
     * Firestore callbacks.
     */
    val documentId = MutableLiveData<String?>()
    private val pageLimit: Long = 10

    fun startPaymentsListener() {
        businessRepo.business?.oId?.let { oId ->
            paymentsSnapshotListener = firestoreHelper.getPayrollRef(oId).addSnapshotListener { value, error ->
            }
        }
    }

    fun getPaymentsList(loadMore: Boolean? = true,
        listener: SingleObjectListener<QuerySnapshot>?,
        selectedQuickFilter:String? = null) {
        businessRepo.business?.oId?.let { oId ->
            var query = addOrderBy(firestoreHelper.getPayrollRef(oId),selectedQuickFilter).limit(pageLimit)
            // Copied to a local val so the null check below can smart-cast the mutable field.
            val startAfterItem = lastItem
            // If loadMore is false or null, or there is no cursor yet, the first page is fetched.
            // The cursor is still updated on success, so a later call with loadMore true continues
            // after that page.
            if (loadMore == true && startAfterItem != null) {
                query = query.startAfter(startAfterItem)
            }
            query.decide(loadMore)
                .addOnSuccessListener { documentSnapshots: QuerySnapshot? ->
                    if (documentSnapshots != null) {
                        // An empty page leaves the cursor unchanged, so calling again past the end
                        // keeps returning empty pages.
                        if (!documentSnapshots.isEmpty) {
                            lastItem = documentSnapshots.documents.last()
                        }
                        listener?.onSuccess(documentSnapshots)
                    }else {
                        listener?.onFailure(RepositoryException("Error fetching payments list"))
                    }
                }
                .addOnFailureListener { e: Exception ->
                    e.printStackTrace()
                    listener?.onFailure(RepositoryException("Something went wrong"))
                }
        }
    }

    private fun addOrderBy(query: Query,selectedQuickFilter:String?): Query {
        // A non-empty filter must parse as an Int. For example, "abc" throws NumberFormatException
        // here, before any query is sent. A valid filter matches documents whose monthsAdded array
        // contains that number, ordered by cycleStart.
        return if(selectedQuickFilter.isNullOrEmpty()){
            query.orderBy("cAt", Query.Direction.DESCENDING)
        }else{
            query
                .whereArrayContains("monthsAdded",selectedQuickFilter.toInt())
                .orderBy("cycleStart", Query.Direction.DESCENDING)
        }
    }

    fun createPayment(data: Any) {
        businessRepo.business?.oId?.let { oId ->
            val doc = firestoreHelper.getPayrollRef(oId).document()
            doc.set(data).addOnSuccessListener {
                documentId.postValue(doc.id)
            }.addOnFailureListener {
                documentId.postValue(null)
            }
        }
    }

    fun deletePayment(documentId: String, listener: SingleObjectListener<Boolean>?) {
        businessRepo.business?.oId?.let { oId ->
            val documentRef = firestoreHelper.getPayrollRef(oId).document(documentId)
            documentRef.delete().addOnSuccessListener {
                listener?.onSuccess(true)
            }.addOnFailureListener {
                listener?.onFailure(RepositoryException("Payment deletion failed"))
            }
        }
    }

    fun cleanUp() {
        paymentsSnapshotListener?.remove()
        // Clearing the field makes a second cleanUp call do nothing.
        paymentsSnapshotListener = null
    }

    fun setLastItemNull() {
        lastItem = null
    }
}
