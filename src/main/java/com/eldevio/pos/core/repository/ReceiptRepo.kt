package com.eldevio.pos.core.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.AggregateQuerySnapshot
import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.helpers.StockTransactionHelper
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.LocaleUtil
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * `ReceiptRepo` is a repository that contains/fetches the `Receipt` data from Firestore.
 *  To use inject this class using Hilt and then use the `todayReceiptsLiveData` to get today's receipts data.
 *  Use `getReceiptCount` to get the receipts count, `getReceipt` to get a single `Receipt` and `createReceipt` to create a single `Receipt`.
 *
 */
@Singleton
class ReceiptRepo @Inject constructor(
    var firestoreHelper: FirestoreHelper,
    var businessRepo: BusinessRepo,
    var serverTimeService: ServerTimeService,
    var stockTransactionHelper: StockTransactionHelper,
    var localeUtil: LocaleUtil
) {
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var todayReceiptsLastFetched: DocumentSnapshot? = null
    var todayReceiptsListenerRegistration: ListenerRegistration? = null
    var todayReceiptsLiveData = MutableLiveData<List<Receipt>?>()
    var hasReceiptSyncIssuesLiveData = MutableLiveData<Boolean>()
    var lastFetchedReceipt: DocumentSnapshot? = null

    /**
     * Of the options, only restrictToUserCreatedSales is used here.
     */
    internal fun setupListeners(
        businessId: String,
        salesListenerOptions: SalesListenerOptions
    ) {
        setupDailyReceiptListener(
            businessId,
            salesListenerOptions.restrictToUserCreatedSales
        )
    }

    private fun getTodayReceiptsRef(
        businessId: String,
        byCurrentUser: Boolean
    ): Query {
        val startOfDay = Calendar.getInstance()
        val endOfDay = Calendar.getInstance()
        var ref: Query =
            firestoreHelper.getReceiptsRef(businessId)
        // Kotlin's indexed assignment calls Calendar.set(year, month, date, hourOfDay, minute,
        // second), so this moves today's date to 00:00:00 in the device's default time zone.
        startOfDay[startOfDay[Calendar.YEAR], startOfDay[Calendar.MONTH], startOfDay[Calendar.DAY_OF_MONTH], 0, 0] =
            0
        startOfDay[Calendar.MILLISECOND] = 0
        // Same six-argument set, moving today's date to 23:59:59. With the bound above, this gives
        // the inclusive range used by both the live listener and loadMoreTodayReceipts.
        endOfDay[endOfDay[Calendar.YEAR], endOfDay[Calendar.MONTH], endOfDay[Calendar.DAY_OF_MONTH], 23, 59] =
            59
        endOfDay[Calendar.MILLISECOND] = 999
        ref = ref.whereGreaterThanOrEqualTo("cAt", startOfDay.time)
            .whereLessThanOrEqualTo(
                "cAt",
                endOfDay.time
            )
        // currentUser is force-unwrapped, so filtering by user requires a signed-in user or this
        // throws.
        if (byCurrentUser) {
            ref = ref.whereEqualTo(
                "by",
                FirebaseAuth.getInstance().currentUser!!.uid
            )
        }
        // Newest first. Every startAfter cursor in this class relies on this same descending cAt
        // order.
        return ref.orderBy("cAt", Query.Direction.DESCENDING)
    }

    private fun setupDailyReceiptListener(businessId: String, restrictToUser: Boolean) {
        val ref = getTodayReceiptsRef(businessId, restrictToUser)
        // Only the newest 10 receipts are watched live. Each new snapshot replaces the whole
        // LiveData list with these documents and resets the cursor to the tenth one, so pages
        // appended by loadMoreTodayReceipts are dropped on the next change.
        todayReceiptsListenerRegistration = ref.limit(10)
            .addSnapshotListener { queryDocumentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException? ->
                if (e != null) {
                    Log.e(
                        "logTag",
                        "Error occurred in snapshot listener",
                        e)
                    e.printStackTrace()
                    // On error, both LiveData values keep their previous contents.
                    return@addSnapshotListener
                }
                // A null or empty snapshot publishes an empty list rather than null. Null is
                // reached only through cleanUp.
                if (queryDocumentSnapshots != null && queryDocumentSnapshots.isEmpty.not()) {
                    val receipts =
                        mutableListOf<Receipt>()
                    var hasSyncIssues = false
                    for (documentSnapshot in queryDocumentSnapshots) {
                        val receipt =
                            documentSnapshot.toObject(Receipt::class.java)
                        // One receipt without ts is enough to flag the whole page.
                        if (receipt.ts == null) {//We check whether receipts are synced to the server
                            hasSyncIssues = true
                        }
                        receipts.add(
                            receipt
                        )
                    }
                    //Fetch last item so we can fetch more items
                    todayReceiptsLastFetched =
                        if (queryDocumentSnapshots.documents.size == 10) queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1] else null
                    // setValue requires the main thread. Firestore delivers snapshot callbacks
                    // there unless an executor is given.
                    todayReceiptsLiveData.setValue(receipts)
                    hasReceiptSyncIssuesLiveData.setValue(hasSyncIssues)
                } else {
                    todayReceiptsLiveData.setValue(ArrayList())
                    hasReceiptSyncIssuesLiveData.setValue(false)
                }
            }
    }

    /**
     * Fetches Receipt count between those times
     *
     * @param businessId Business id for which receipts exist
     * @param startDate  Start date of the duration between which receipts exist
     * @param endDate    End date of the duration between which receipts exist
     * @param listener   Receives the count of receipts between dates or an exception on failure
     */
    fun getReceiptCount(
        businessId: String,
        startDate: Date,
        endDate: Date,
        listener: SingleObjectListener<Long>
    ) {
        var ref: Query =
            firestoreHelper.getReceiptsRef(businessId)
        ref = ref.whereGreaterThanOrEqualTo("cAt", startDate)
            .whereLessThanOrEqualTo("cAt", endDate)
        val countQuery = ref.count()
        // AggregateSource.SERVER counts on the backend, so this fails offline instead of counting
        // cached documents. Both date bounds are inclusive.
        countQuery[AggregateSource.SERVER].addOnCompleteListener(
            OnCompleteListener { task: Task<AggregateQuerySnapshot> ->
                if (task.isSuccessful) {
                    listener.onSuccess(
                        task.result.count
                    )
                } else {
                    listener.onFailure(
                        RepositoryException(
                            "Unknown error occurred",
                            RepositoryException.Code.UNKNOWN,
                            task.exception
                        )
                    )
                }
            })
    }

    /**
     * Fetches Receipt for a particular business
     *
     * @param businessId Business id for which receipt exist
     * @param receiptId  Receipt id for which a Receipt object should be fetched
     * @param listener   Returns a Receipt if successfully fetched and an exception when there is an error in fetching receipt from our repository
     */
    fun getReceipt(
        businessId: String,
        receiptId: String,
        listener: SingleObjectListener<Receipt>
    ) {
        firestoreHelper.getReceiptRef(businessId, receiptId)
            .get()
            .addOnSuccessListener { documentSnapshot: DocumentSnapshot ->
                if (documentSnapshot.exists()) {
                    val receipt =
                        documentSnapshot.toObject(Receipt::class.java)
                    // exists() was checked above, so toObject returns a receipt here.
                    listener.onSuccess(receipt!!)
                } else {
                    listener.onFailure(
                        RepositoryException(
                            "Receipt does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            }.addOnFailureListener { e: Exception ->
                if (e is FirebaseFirestoreException) {
                    listener.onFailure(
                        RepositoryException(
                            e.message ?: "Receipt does not exist",
                            RepositoryException.Code.fromValue(e.code.value())
                        )
                    )
                } else {
                    listener.onFailure(
                        RepositoryException(
                            e.message ?: "Unknown error occurred",
                            RepositoryException.Code.UNKNOWN,
                            e
                        )
                    )
                }
            }
    }

    /**
     * Writes the sale as a receipt document, replacing any existing document with the same id
     *
     * @param businessId Business id for which receipt exist
     * @param sale       Sale object that is to be written
     * @return true when the write succeeds; the write's exception is thrown otherwise
     */
    suspend fun createReceipt(businessId: String, sale: Sale) = suspendCoroutine<Boolean> { cont ->
        db.collection("business")
            .document(businessId)
            .collection("sale")
            .document(sale.id)
            .set(sale)
            .addOnSuccessListener(OnSuccessListener<Void?> {
                // A Firestore write Task completes only after the backend acknowledges it, so
                // while offline this coroutine stays suspended even though the write is already
                // applied locally. Exactly one of the two listeners fires, so the continuation is
                // resumed once.
                cont.resume(true)
            }).addOnFailureListener(OnFailureListener { e: Exception ->
                cont.resumeWithException(e)
            })
    }

    fun createParkedSale(
        businessId: String,
        sale: Sale,
        listener: OnWriteListener
    ) {
        // The status is written onto the caller's Sale object itself, before the write. It stays
        // changed even if the write fails.
        sale.status = "parked"

        db.collection("business")
            .document(businessId)
            .collection("sale")
            .document(sale.id)
            .set(sale)
            .addOnSuccessListener(OnSuccessListener<Void?> {
                // Fires only after the server acknowledges the write, not when it is queued
                // locally.
                listener.onOnlineSuccess()
            })
            .addOnFailureListener(
                OnFailureListener { e: Exception ->
                    listener.onOnlineFailure(
                        RepositoryException(
                            e.message
                                ?: "An error occurred while saving the sale to the repository",
                            RepositoryException.Code.UNKNOWN,
                            e
                        )
                    )
                })
    }

    /**
     * Fetch more of today's receipts from repository
     */
    fun loadMoreTodayReceipts(businessId: String, byCurrentUser: Boolean) {
        // Null when nothing was loaded yet, the last page held fewer than 10, or an empty page
        // came back. Any of these means there are no more pages.
        if (todayReceiptsLastFetched == null) return
        // todayReceiptsLiveData.value is force-unwrapped on success. The listener must have
        // delivered at least once, and cleanUp must not have run in between, or this throws.
        getTodayReceiptsRef(
            businessId,
            byCurrentUser
        )
            .startAfter((todayReceiptsLastFetched)!!).limit(10).get()
            .addOnSuccessListener(OnSuccessListener { queryDocumentSnapshots: QuerySnapshot? ->
                val receipts = todayReceiptsLiveData.value!!
                if (queryDocumentSnapshots!!.isEmpty) {
                    todayReceiptsLastFetched = null
                    // Setting the unchanged list still notifies observers, so a loading state can
                    // end even though nothing was added.
                    todayReceiptsLiveData.setValue(receipts)
                    return@OnSuccessListener
                }
                // A page of exactly 10 is taken to mean more may follow. If exactly 10 documents
                // remain, the next call returns an empty page, which the branch above handles by
                // clearing the cursor.
                todayReceiptsLastFetched =
                    if (queryDocumentSnapshots.documents.size == 10) queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1] else null
                val newReceipts =
                    mutableListOf<Receipt>()
                for (documentSnapshot in queryDocumentSnapshots) newReceipts.add(
                    documentSnapshot.toObject(Receipt::class.java)
                )
                todayReceiptsLiveData.setValue(
                    (receipts + newReceipts).toMutableList()
                )
            }).addOnFailureListener {
                println(it)
                todayReceiptsLiveData.setValue(todayReceiptsLiveData.value)
            }
    }

    /**
     * Fetches up to 100 receipts between given times, skipping documents that can't be read as receipts
     */
    fun getReceipts(
        businessId: String, startTime: Date, endTime: Date,
        callback: SingleObjectListener<List<Receipt>>
    ) {
        val ref = firestoreHelper.getReceiptsRef(businessId)
            .whereGreaterThanOrEqualTo("cAt", startTime)
            .whereLessThanOrEqualTo("cAt", endTime)
            .orderBy("cAt", Query.Direction.DESCENDING)
        ref.limit(100).get()
            .addOnSuccessListener(OnSuccessListener { queryDocumentSnapshots: QuerySnapshot? ->
                val receipts =
                    mutableListOf<Receipt>()
                // Each document is converted separately, so one unreadable receipt is skipped
                // without failing the page.
                for (documentSnapshot in queryDocumentSnapshots!!) try {
                    val receipt =
                        documentSnapshot.toObject(Receipt::class.java)
                    receipts.add(receipt)
                } catch (ignored: Exception) {
                }
                callback.onSuccess(receipts)
            }).addOnFailureListener {
                println(it)
                callback.onFailure(
                    RepositoryException(
                        it.message ?: "Unknown error occurred",
                        RepositoryException.Code.UNKNOWN,
                        it
                    )
                )
            }
    }

    /**
     * Fetches a list of receipt objects between given times.
     *
     * @param businessId    Business id for which receipts exist; nothing is fetched when null
     * @param byCurrentUser Whether to fetch only receipts created by the signed-in user
     * @param startTime     Start of the duration between which receipts exist
     * @param endTime       End of the duration between which receipts exist
     * @param callback      Receives the list of receipt objects fetched from repository or an exception on failure
     */
    fun getReceiptsByDate(
        businessId: String?,
        byCurrentUser: Boolean,
        startTime: Date, endTime: Date,
        callback: SingleObjectListener<List<Receipt>>
    ) {
        // With a null id, the callback is never invoked, so callers must not wait on it.
        if (businessId == null) {
            return
        }
        var ref = firestoreHelper.getReceiptsRef((businessId))
            .whereGreaterThanOrEqualTo("cAt", startTime)
            .whereLessThanOrEqualTo("cAt", endTime)
        if (byCurrentUser) {
            ref = ref.whereEqualTo(
                "by",
                FirebaseAuth.getInstance().currentUser!!.uid
            )
        }
        ref = ref.orderBy("cAt", Query.Direction.DESCENDING)
        ref.limit(10).get()
            .addOnSuccessListener(OnSuccessListener { queryDocumentSnapshots: QuerySnapshot? ->
                lastFetchedReceipt =
                    if (queryDocumentSnapshots!!.documents.size == 10) queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1] else null
                val receipts =
                    mutableListOf<Receipt>()
                for (documentSnapshot in queryDocumentSnapshots) receipts.add(
                    documentSnapshot.toObject(Receipt::class.java)
                )
                callback.onSuccess(receipts)
            }).addOnFailureListener {
                println(it)
                callback.onFailure(
                    RepositoryException(
                        it.message ?: "Unknown error occurred",
                        RepositoryException.Code.UNKNOWN,
                        it
                    )
                )
            }
    }

    /**
     * Fetches a list of receipt objects between given times. It fetches more receipts between time after the [getReceiptsByDate] method call
     *
     * @param businessId    Business id for which receipts exist
     * @param byCurrentUser Whether to fetch only receipts created by the signed-in user
     * @param startTime     Start of the duration between which receipts exist
     * @param endTime       End of the duration between which receipts exist
     * @param callback      Receives the list of receipt objects fetched from repository or an exception on failure
     */
    fun getReceiptsByDateMore(
        businessId: String,
        byCurrentUser: Boolean,
        startTime: Date, endTime: Date,
        callback: SingleObjectListener<List<Receipt>>
    ) {
        if (lastFetchedReceipt == null) return
        var ref = firestoreHelper.getReceiptsRef(businessId)
            .whereGreaterThanOrEqualTo("cAt", startTime)
            .whereLessThanOrEqualTo(
                "cAt",
                endTime
            )
        if (byCurrentUser) {
            ref = ref.whereEqualTo(
                "by",
                FirebaseAuth.getInstance().currentUser!!.uid
            )
        }
        ref = ref.orderBy("cAt", Query.Direction.DESCENDING)
        ref
            .startAfter((lastFetchedReceipt)!!)
            .limit(10).get()
            .addOnSuccessListener(OnSuccessListener { queryDocumentSnapshots: QuerySnapshot? ->
                lastFetchedReceipt =
                    if (queryDocumentSnapshots!!.documents.size == 10) queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1] else null
                val receipts =
                    mutableListOf<Receipt>()
                for (documentSnapshot in queryDocumentSnapshots) receipts.add(
                    documentSnapshot.toObject(Receipt::class.java)
                )
                callback.onSuccess(receipts)
            }).addOnFailureListener {
                println(it)
                callback.onFailure(
                    RepositoryException(
                        it.message ?: "Unknown error occurred",
                        RepositoryException.Code.UNKNOWN,
                        it
                    )
                )
            }
    }

    fun delete(businessId: String, receiptId: String) {
        // The delete Task is not observed, so its outcome is never reported to the caller.
        firestoreHelper.getReceiptRef(businessId, receiptId).delete()
    }

    internal fun cleanUp() {
        // The listener is removed before state is reset, so no snapshot can repopulate the
        // LiveData that is about to be cleared.
        if (todayReceiptsListenerRegistration != null) {
            todayReceiptsListenerRegistration!!.remove()
        }

        // Observers of the current instance receive null before the field points to a new
        // MutableLiveData. Those observers are not carried over, so callers must observe the new
        // instance.
        todayReceiptsLiveData.value = null
        todayReceiptsLiveData = MutableLiveData()
        todayReceiptsLastFetched = null
        lastFetchedReceipt = null
    }

}
