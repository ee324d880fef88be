/*
 * Manages one business's purchases and purchase items in Firestore, using document references from
 * FirestoreHelper and clock readings from ServerTimeService. Each write method first checks the
 * purchase, throwing IllegalArgumentException before any network call. It then sets the status to
 * draft, pending or fulfilled and overwrites the whole purchase document. Outcomes go to the
 * caller's listener on the Task callbacks, with failures wrapped in RepositoryException. Pending
 * purchases also copy their new items into a separate purchase-item collection. Deletion moves a
 * snapshot of the purchase into a trash collection in the same batch that removes it.
 */
package com.eldevio.pos.core.repository

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.Purchase
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.local.IKeyStore
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.Uid

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no mutable state of its own, so the single injected instance can serve concurrent calls;
 * the keyStore dependency is not read by any method here.
 */
@Singleton
class PurchaseRepo @Inject constructor(
    val keyStore: IKeyStore,
    val firestoreHelper: FirestoreHelper,
    val serverTimeService: ServerTimeService,
) {

    /**
     * Reads one purchase and reports exactly one outcome: the mapped object, NOT_FOUND when the
     * document is absent, or a wrapped error.
     */
    fun getPurchase(
        businessId: String,
        purchaseId: String,
        callback: SingleObjectListener<Purchase>
    ) {
        val purchaseTask = firestoreHelper.getPurchaseRef(businessId, purchaseId).get()
        purchaseTask.addOnSuccessListener { documentSnapshot ->

            if (documentSnapshot.exists()) {
                val purchase = documentSnapshot.toObject(Purchase::class.java)
                // A document that exists is expected to map to a Purchase; the !! turns a null
                // mapping into a NullPointerException inside the success callback.
                callback.onSuccess(purchase!!)
            } else {
                callback.onFailure(
                    RepositoryException(
                        "Purchase does not exist",
                        RepositoryException.Code.NOT_FOUND
                    )
                )
            }
        }.addOnFailureListener { exception ->
            if (exception is FirebaseFirestoreException) {
                // Keeps the Firestore status by converting its numeric code into the matching
                // RepositoryException code, so callers can tell, for example, permission errors
                // from unavailability.
                callback.onFailure(
                    RepositoryException(
                        exception.message ?: "Purchase does not exist",
                        RepositoryException
                            .Code.fromValue(exception.code.value())
                    )
                )
            } else {
                callback.onFailure(
                    RepositoryException(
                        exception.message ?: "Unknown error occurred",
                        RepositoryException.Code.UNKNOWN,
                        exception
                    )
                )
            }
        }
    }

    /**
     * Validation throws synchronously on a malformed purchase, so the caller gets an exception
     * rather than a listener callback and nothing is written.
     */
    fun createDraftPurchase(businessId: String, purchase: Purchase, listener: OnWriteListener) {

        validateDraftPurchase(purchase)

        // Mutates the caller's object, so the status stays "draft" on the in-memory purchase even
        // if the write later fails.
        purchase.status = "draft"

        // A set without merge options replaces the whole stored document, so fields missing from
        // this object are removed from the stored copy.
        val task = firestoreHelper.getPurchaseRef(businessId, purchase.id).set(purchase)
        task.addOnSuccessListener {
            listener.onOnlineSuccess()
        }.addOnFailureListener { exception ->
            listener.onOnlineFailure(
                RepositoryException(
                    exception.message ?: "An error occurred while saving the " +
                        "purchase to the repository",
                    RepositoryException.Code.UNKNOWN,
                    exception
                )
            )
        }
    }

    /**
     * Unlike drafts, a pending purchase also needs every item to have a positive cost and a name.
     */
    fun createPurchase(businessId: String, purchase: Purchase, listener: OnWriteListener) {
        validatePurchase(purchase)

        purchase.status = "pending"

        // Must run before the purchase is saved, because it writes the new purchaseItemId values
        // into the item objects that set() then serializes with the purchase.
        createItemsFromPurchase(businessId, purchase)

        val task = firestoreHelper.getPurchaseRef(businessId, purchase.id).set(purchase)
        task.addOnSuccessListener {
            listener.onOnlineSuccess()
        }.addOnFailureListener { exception ->
            listener.onOnlineFailure(
                RepositoryException(
                    exception.message ?: "An error occurred while saving the " +
                        "purchase to the repository",
                    RepositoryException.Code.UNKNOWN,
                    exception
                )
            )
        }
    }

    /**
     * Updating a draft is the same full overwrite with the same draft checks, so an existing draft
     * is simply replaced.
     */
    fun updateDraftPurchase(businessId: String, purchase: Purchase, listener: OnWriteListener) {
        createDraftPurchase(businessId, purchase, listener)
    }

    fun finishPurchase(businessId: String, purchase: Purchase, listener: OnWriteListener) {
        // Status and fulfilment date are set before validation because validateFinishedPurchase
        // checks both and would otherwise reject the purchase.
        purchase.status = "fulfilled"
        purchase.fulfilmentDate = Timestamp(Date(serverTimeService.getTimeInMillis()))

        // Check thoroughly that nothing in the finished purchase is invalid before saving
        validateFinishedPurchase(purchase)

        val task = firestoreHelper.getPurchaseRef(businessId, purchase.id).set(purchase)
        task.addOnSuccessListener {
            listener.onOnlineSuccess()
        }.addOnFailureListener { exception ->
            listener.onOnlineFailure(
                RepositoryException(
                    exception.message ?: "An error occurred while saving the " +
                        "purchase to the repository",
                    RepositoryException.Code.UNKNOWN,
                    exception
                )
            )
        }
    }

    // this will modify the items object with purchaseItemId, ADDING new items to db
    fun createItemsFromPurchase(businessId: String, purchase: Purchase) {
        // Item writes are started without waiting for their results, so the purchase can be saved
        // while an item write is still running or has failed.
        val items = purchase.items
        for (item in items) {
            // only items without a purchase item id are new
            if (item.purchaseItemId == null) {
                // Assigning the id on the original item marks it as stored, so calling this again
                // on the same purchase does not create a duplicate item document.
                item.purchaseItemId = Uid.newId()
                val clone = item.clone()
                clone.id = item.purchaseItemId!!
                // The document key equals purchaseItemId, which is the id deleteItem and
                // editItemName later use to find it.
                firestoreHelper.getPurchaseItemRef(businessId, clone.id).set(clone, SetOptions.merge())
            }
        }
    }

    /**
     * Gives no callback, and the commit result is not observed.
     */
    fun deletePurchase(businessId: String, entry: Purchase, currentUserId: String) {
        val id = Uid.newId()
        val map = mutableMapOf(
            Pair("id", id),
            Pair("deletedObjectId", entry.id),
            Pair("userId", currentUserId),
            Pair(
                "deletedClientTs",
                Timestamp(Date(serverTimeService.getTimeInMillis()))
            ),
            Pair("deletedServerTs", FieldValue.serverTimestamp()),
            Pair("type", "purchase"),
            Pair("object", entry)
        )
        // A batch applies the trash copy and the delete together, so the purchase is never removed
        // without its trash record, or the reverse.
        val batch = FirebaseFirestore.getInstance().batch()
        batch.set(firestoreHelper.getTrashRef(businessId).document(id), map)
        batch.delete(firestoreHelper.getPurchaseRef(businessId, entry.id))
        batch.commit()
    }

    /**
     * Loads every purchase item of the business in one query; no filtering or paging is done.
     */
    fun getItemList(businessId: String, listener: SingleObjectListener<List<PurchaseItem>>) {
        val task = firestoreHelper.getPurchaseItemsRef(businessId).get()
        task.addOnSuccessListener { querySnapshot ->
            if (querySnapshot == null || querySnapshot.documents.isEmpty()) {
                listener.onSuccess(ArrayList())
                return@addOnSuccessListener
            }
            val itemList = ArrayList<PurchaseItem>()
            for (it in querySnapshot.documents) {
                val item = it.toObject(PurchaseItem::class.java)
                itemList.add(item!!)
            }
            listener.onSuccess(itemList)
        }.addOnFailureListener { e ->
            if (e is FirebaseFirestoreException) {
                listener.onFailure(
                    RepositoryException(
                        e.message ?: "Unknown error occurred",
                        RepositoryException.Code.fromValue(e.code.value())
                    )
                )
            } else {
                listener.onFailure(
                    RepositoryException(
                        e.message ?: "Unknown error occurred",
                        RepositoryException
                            .Code.UNKNOWN, e
                    )
                )
            }
        }
    }

    /**
     * Both bounds are inclusive; a null end leaves the range open, so startMillis 1000 with
     * endMillis null returns every purchase whose purchaseTime is 1000 ms or later.
     */
    fun getPurchasesByDate(
        businessId: String,
        startMillis: Long,
        endMillis: Long?,
        callback: SingleObjectListener<List<Purchase?>>
    ) {
        var query: Query = firestoreHelper.getPurchases(businessId)
            .whereGreaterThanOrEqualTo("purchaseTime", Timestamp(Date(startMillis)))
        if (endMillis != null) {
            query = query.whereLessThanOrEqualTo("purchaseTime", Timestamp(Date(endMillis)))
        }
        val task = query.get()
        task.addOnSuccessListener { snapshot: QuerySnapshot ->
            callback.onSuccess(
                snapshot.toObjects(
                    Purchase::class.java
                )
            )
        }.addOnFailureListener { e: Exception ->
            println(e)
            // Unlike getPurchase, every failure here is reported with the UNKNOWN code, whatever
            // the Firestore error was.
            callback.onFailure(
                RepositoryException(
                    e.message ?: "Unknown error occurred",
                    RepositoryException.Code.UNKNOWN, e
                )
            )
        }
    }

    fun editItemName(businessId: String, itemId: String, itemName: String) {
        // Only the name field changes; a Firestore update fails when the item document does not
        // exist, and that result is not observed.
        firestoreHelper.getPurchaseItemRef(businessId, itemId).update("name", itemName)
    }

    fun deleteItem(businessId: String, item: PurchaseItem) {
        // Uses purchaseItemId rather than id, so the item must already have gone through
        // createItemsFromPurchase or the !! throws.
        firestoreHelper.getPurchaseItemRef(businessId, item.purchaseItemId!!).delete()
    }

    // Validations for purchase data structure
    private fun validatePurchase(purchase: Purchase) {
        // a valid purchase has a purchase number, a user id, a unique id,
        // created and updated timestamps and at least 1 item
        if (purchase.purchaseNumber == null ||
            purchase.createdByUserId.isEmpty() ||
            purchase.id.isEmpty() ||
            purchase.createdClientTs == null || purchase.updatedClientTs == null ||
            purchase.items.isEmpty()
        ) {
            throw IllegalArgumentException("The purchase document received is invalid")
        }
        for (item in purchase.items) {
            // Cost is checked as strictly positive, so an item costing zero makes the whole
            // purchase invalid.
            if (item.costPriceMillis <= 0 || item.name.isNullOrEmpty()) {
                throw IllegalArgumentException("Purchase has items with missing details")
            }
        }
    }

    /**
     * Checks the same header fields as validatePurchase but leaves item details unchecked, so
     * drafts may hold unnamed or zero-cost items.
     */
    private fun validateDraftPurchase(purchase: Purchase) {
        if (purchase.purchaseNumber == null ||
            purchase.createdByUserId.isEmpty() ||
            purchase.id.isEmpty() ||
            purchase.createdClientTs == null || purchase.updatedClientTs == null ||
            purchase.items.isEmpty()
        ) {
            throw IllegalArgumentException("The purchase document received is invalid")
        }
    }

    /**
     * On top of the header checks, requires the state that finishPurchase has just set and item
     * counts that account for every item.
     */
    private fun validateFinishedPurchase(purchase: Purchase) {
        if (purchase.purchaseNumber == null ||
            purchase.createdByUserId.isEmpty() ||
            purchase.id.isEmpty() ||
            purchase.createdClientTs == null || purchase.updatedClientTs == null ||
            purchase.items.isEmpty()
        ) {
            throw IllegalArgumentException("The purchase document received is invalid")
        }

        // in finished purchases the status should be fulfilled
        if (purchase.status != "fulfilled") {
            throw IllegalArgumentException("Purchase status is not set to fulfilled")
        }

        if (purchase.fulfilmentDate == null) {
            throw IllegalArgumentException("Fulfilment date is not specified")
        }

        // number of items is same as total items fulfilled or cancelled
        if (purchase.items.size.toLong() != purchase.itemsFulfilled + purchase.itemsCancelled ||
            purchase.itemsPartiallyFulfilled > 0
        ) {
            throw IllegalArgumentException("Cannot close purchase as the items are not fulfilled")
        }

        // all items in this order are fulfilled or cancelled
        for (e in purchase.items) {
            // The per-item check is separate from the counters above, so stale counters cannot
            // hide an item that is still open.
            if (!e.checkIsFulfilled() && !e.isCancelled) {
                throw IllegalArgumentException("Cannot close purchase as the items are not fulfilled")
            }
        }
    }

    /**
     * Requires a non-empty id and a name.
     */
    private fun validatePurchaseItem(item: PurchaseItem) {
        if (item.id.isEmpty() || item.name.isNullOrEmpty()) {
            throw IllegalArgumentException("The purchase item received is invalid")
        }
    }
}
