/*
 * Stores point-of-sale sales in Firestore under a business document. Completed sales become
 * receipts plus per-date report documents, parked sales are saved and watched live, and edited
 * sales are rewritten together with stock changes in one batch. Parked sales flow from a snapshot
 * listener into parkedSalesLiveData, so setupListeners must run before observers get values, and
 * cleanUp detaches that listener. Reads use SingleObjectListener callbacks, and getSaleAsync wraps
 * one read in a coroutine. Report data for a completed sale is built off the main thread by the
 * inner PushReportsToDB task, which takes the business id from businessContext rather than from
 * createCompletedSale's argument.
 */
package com.eldevio.pos.core.repository

import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.helpers.StockTransactionHelper
import com.eldevio.pos.core.models.PushToReports
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleHistoryEntry
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.models.VariantStockTransaction
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.ClassUtil
import com.eldevio.pos.core.utils.CustomClassMapper
import com.eldevio.pos.core.utils.LocaleUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton scope means one instance, so the listener registration and parkedSalesLiveData are
 * shared by every class that injects this repository.
 */
@Singleton
class SaleRepo
@Inject
constructor(
    var firestoreHelper: FirestoreHelper,
    var businessContext: BusinessContext,
    var serverTimeService: ServerTimeService,
    var stockTransactionHelper: StockTransactionHelper,
    var localeUtil: LocaleUtil
) {
    // Firestore handle for paths built inline here; other methods get their references from
    // firestoreHelper instead.
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    // Holds the latest list of parked sales; null means the listener reported an error, while an
    // empty list means there are no parked sales.
    var parkedSalesLiveData: MutableLiveData<List<Sale>?> = MutableLiveData()

    // Kept so cleanUp can remove the snapshot listener; it is set by setupListeners and reset to
    // null by cleanUp.
    var parkedSalesListenerRegistration: ListenerRegistration? = null


    var todaySalesLastFetched: DocumentSnapshot? = null

    var lastFetchedSale: DocumentSnapshot? = null

    var lastFetchedReceipt: DocumentSnapshot? = null

    // Marks the sale completed, writes it as a receipt map to receipts/{receipt.oId}, and
    // separately starts the report task; the listener hears only about the receipt write, never
    // about the report writes.
    fun createCompletedSale(businessId: String, sale: Sale, listener: OnWriteListener) {
        val saleRef = db.collection("business").document(businessId).collection("sale").document(sale.id)
        sale.status = "completed"

        val receipt = SaleHelper.saleToReceipt(sale, localeUtil)

        // Convert the receipt object to a mutable map
        val map = CustomClassMapper.convertToMutableMap(receipt)

        // Get the field name for line items in the Receipt class
        val customClassUtil = ClassUtil()
        // Finds the stored property name of Receipt.items from its declared Java field through
        // propertyFromField, so the null stripping below looks up the key the map actually uses.
        val lineItemsFieldRef = Receipt::items
        lineItemsFieldRef.name
        val className = Receipt::class.java.toString()
        println(className)
        for (field in Receipt::class.java.declaredFields) {
            val name = field.name
            println(name)
        }
        val field = Receipt::class.java.getDeclaredField(lineItemsFieldRef.name)
        val lineItemsFieldName = customClassUtil.propertyFromField(field)

        // Clean up the line items map to remove null values
        if (map.containsKey(lineItemsFieldName)) {
            // The unchecked cast expects the line items to be mutable maps; null entries are
            // removed through the iterator, because removing from the map while looping would
            // throw ConcurrentModificationException. For example {"n":"Tea","d":null} is written
            // as {"n":"Tea"}.
            val lineItems = map[lineItemsFieldName] as List<MutableMap<String, Any?>>
            for (lineItemsMap in lineItems) {
                val iterator = lineItemsMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.value == null) {
                        iterator.remove()
                    }
                }
            }
        }

        // set replaces the whole receipt document; a failure is wrapped as UNKNOWN with a fallback
        // message when the exception has none.
        db.collection("business").document(businessId).collection("receipts").document(receipt.oId)
            .set(map)
            .addOnSuccessListener { listener.onOnlineSuccess() }
            .addOnFailureListener { ex: Exception ->
                listener.onOnlineFailure(
                    RepositoryException(
                        ex.message
                            ?: "An error occurred while saving the sale to the repository",
                        RepositoryException.Code.UNKNOWN, ex
                    )
                )
            }


        val reportReceipt: Receipt = SaleHelper.saleToReceipt(sale, localeUtil)

        val updateReportTask: AsyncTask<Receipt?, String?, PushToReports> = PushReportsToDB()
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing on the serial default executor; its Firestore writes happen in onPostExecute.
        updateReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reportReceipt)
    }

    // Queries sales whose status is "parked"; every snapshot replaces the LiveData list as a whole
    // rather than applying per-document changes.
    fun setupListeners(businessId: String) {
        parkedSalesListenerRegistration = firestoreHelper.getSalesRef(businessId)
            .whereEqualTo("status", "parked")
            .addSnapshotListener { querySnapshot: QuerySnapshot?, e: FirebaseFirestoreException? ->
                if (e != null) {
                    // Posting null lets observers tell a listener error apart from an empty
                    // result.
                    e.printStackTrace()
                    parkedSalesLiveData.value = null
                    return@addSnapshotListener
                }
                if (querySnapshot != null) {
                    val parkedSales = ArrayList<Sale>()
                    for (doc in querySnapshot) {
                        val sale = doc.toObject(Sale::class.java)!!
                        // Every sale passed to observers has parkId null, whatever the stored
                        // document holds.
                        sale.parkId = null
                        parkedSales.add(sale)
                    }
                    parkedSalesLiveData.value = parkedSales
                }
            }
    }

    // Suspends until getSale calls back once; every failure, NOT_FOUND included, resumes with
    // null, so callers cannot see the error code.
    suspend fun getSaleAsync(businessId: String, saleId: String): Sale? {
        return suspendCoroutine { cont ->
            getSale(businessId, saleId, object : SingleObjectListener<Sale> {
                override fun onSuccess(value: Sale) {
                    cont.resume(value)
                }

                override fun onFailure(ex: RepositoryException) {
                    cont.resume(null)
                }
            })
        }
    }

    // A missing document becomes NOT_FOUND, a Firestore exception keeps its status through
    // Code.fromValue(ex.code.value()), and any other exception becomes UNKNOWN with the cause
    // attached.
    fun getSale(businessId: String, saleId: String, listener: SingleObjectListener<Sale>) {
        firestoreHelper.getSaleRef(businessId, saleId).get()
            .addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.exists()) {
                    val sale = documentSnapshot.toObject(Sale::class.java)
                    // exists() was true, so the document is expected to map to a Sale; a null here
                    // would throw.
                    listener.onSuccess(sale!!)
                } else {
                    listener.onFailure(
                        RepositoryException(
                            "Sale does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            }
            .addOnFailureListener { ex: Exception ->
                if (ex is FirebaseFirestoreException) {
                    listener.onFailure(
                        RepositoryException(
                            ex.message ?: "Sale does not exist",
                            RepositoryException.Code.fromValue(ex.code.value())
                        )
                    )
                } else {
                    listener.onFailure(
                        RepositoryException(
                            ex.message ?: "Unknown error occurred",
                            RepositoryException.Code.UNKNOWN, ex
                        )
                    )
                }
            }
    }


    // Writes the whole sale to business/{businessId}/sales/{sale.id} with status "parked", the
    // value setupListeners filters on. A null listener makes this fire-and-forget.
    fun createParkedSale(businessId: String, sale: Sale, listener: OnWriteListener?) {
        val ref = db
            .collection("business")
            .document(businessId)
            .collection("sales")
            .document(sale.id)
        sale.status = "parked"
        ref.set(sale)
            .addOnSuccessListener {
                listener?.onOnlineSuccess()
            }
            .addOnFailureListener { ex: java.lang.Exception ->
                if (listener != null) {
                    listener.onOnlineFailure(
                        RepositoryException(
                            ex.message
                                ?: "An error occurred while saving the sale to the repository",
                            RepositoryException.Code.UNKNOWN, ex
                        )
                    )
                }
            }
    }

    // Stamps the user and times, records the previous state in history, derives stock transactions
    // from the state difference, then commits the receipt, the sale, product stock maps and
    // activity documents in one batch, so they apply together or not at all. It needs a signed-in
    // user, because user!! throws otherwise, and it reports no result.
    fun updateEditedSale(businessId: String, sale: Sale, previousState: SaleState) {
        val user = FirebaseAuth.getInstance().currentUser

        // Set user id
        sale.createdByUserId = user!!.uid

        // Clear server timestamp
        sale.syncTsFirestore = null

        // Set client timestamp
        val now = Timestamp.now().toDate().time
        // The server-based time comes from serverTimeService and the client time from the device
        // clock, so the two can differ.
        sale.updatedServerTs = serverTimeService.timeInMillis
        sale.updatedClientTs = now

        // Mark sale as edited
        sale.state.edited = true
        // Totals are recomputed on the edited state before the receipt is generated from the sale
        // below.
        sale.state.updateTotals()

        // Create sale edit history entry
        val history = sale.history
        val entry = SaleHistoryEntry()
        // The entry keeps the state from before this edit, so history records what each edit
        // replaced.
        entry.state = previousState
        entry.createdClientTs = System.currentTimeMillis()
        entry.createdServerTs = serverTimeService.timeInMillis
        history.add(entry)

        // Generate stock transactions
        val transactions: List<VariantStockTransaction> =
            stockTransactionHelper.compareStateAndAddActivity(
                previousState,
                sale.state, sale.id, sale.invoiceNumber
            )

        // Build update payload
        val payloads: MutableMap<String, MutableMap<String, Any?>?> = LinkedHashMap()
        // Groups transactions by itemId into one payload per product. A fractional transaction (f
        // true) puts nf under fractions[oId], and a unit transaction puts nu under stocks[oId].
        // For example (p1, o1, unit, nu 5) and then (p1, o2, fractional, nf 1.5) give p1 ->
        // {stocks:{o1:5}, fractions:{o2:1.5}}. A later transaction with the same item and oId
        // overwrites the earlier value.
        for (transaction in transactions) {
            var map: MutableMap<String, Any?>?
            if (transaction.f) {
                var fractions: MutableMap<String, Any?> = LinkedHashMap()
                // This is the first entry for the item, so a fresh map is built; the assignment at
                // the end of the loop stores it in payloads.
                if (payloads[transaction.itemId] == null) {
                    fractions[transaction.oId!!] = transaction.nf
                    map = HashMap()
                    map["fractions"] = fractions
                } else {
                    map = payloads[transaction.itemId]!!
                    fractions = map["fractions"] as MutableMap<String, Any?>?
                        ?: HashMap()
                    fractions[transaction.oId!!] = transaction.nf
                    map["fractions"] = fractions
                    // Required?
                    payloads[transaction.itemId!!] = map
                }
            } else {
                var stocks: MutableMap<String, Any?> = LinkedHashMap()
                if (payloads[transaction.itemId] == null) {
                    map = HashMap()
                    stocks[transaction.oId!!] = transaction.nu
                    map["stocks"] = stocks
                    payloads[transaction.itemId!!] = map
                } else {
                    map = payloads[transaction.itemId]!!
                    // The existing stocks map is reused, so entries already added for other oIds
                    // of the same item are kept.
                    stocks = if (map["stocks"] == null) LinkedHashMap() else map["stocks"]!! as MutableMap<String, Any?>
                    stocks[transaction.oId!!] = transaction.nu
                    map["stocks"] = stocks
                    // Required?
                    payloads[transaction.itemId!!] = map
                }
            }

            // Required?
            payloads[transaction.itemId!!] = map
        }

        // Generate receipt
        val receipt: Receipt =
            SaleHelper.saleToReceipt(sale, localeUtil)
        receipt.ts = null

        // Prepare database write batch
        val batch = db.batch()

        // Update sale receipt
        batch.set(
            firestoreHelper.getReceiptRef(
                businessId, sale.invoiceId
            ), receipt, SetOptions.merge()
        )

        // Update sale
        batch.set(firestoreHelper.getSaleRef(businessId, sale.invoiceId), sale)

        // Update stock levels
        for ((key, value) in payloads) {
            // A merge write changes only the stocks or fractions keys named in the payload; other
            // product fields and other entries inside those nested maps stay as they are.
            batch.set(
                firestoreHelper.getProductRef(
                    businessId, key
                ), value, SetOptions.merge()
            )
        }

        // Add stock activity
        for (transaction in transactions) {
            // A transaction with no change (cf 0.0 when fractional, cu 0 otherwise) gets no
            // activity document, although its new level was already written above.
            if (transaction.f && transaction.cf == 0.0
                || !transaction.f && transaction.cu == 0
            ) continue

            // Each activity document is keyed by transaction.id and stores transaction.child.
            batch.set(
                firestoreHelper.getProductRef(
                    businessId,
                    transaction.itemId!!
                ).collection("activity")
                    .document(transaction.id), transaction.child, SetOptions.merge()
            )
        }

        // Commit changes
        batch.commit().addOnCompleteListener {
            // This is a no-op
        }
    }

    // Deletes the document at that id without checking its status, and reports no result.
    fun deleteParkedSale(businessId: String, saleId: String) {
        firestoreHelper.getSaleRef(businessId, saleId)
            .delete()
    }

    // Declared inner so onPostExecute can read businessContext from the enclosing repository.
    // doInBackground turns one receipt into two maps plus a date and an id, and onPostExecute
    // merges them into documents named by that date.
    inner class PushReportsToDB : AsyncTask<Receipt?, String?, PushToReports>() {

        override fun onPreExecute() {}

        override fun onProgressUpdate(vararg text: String?) {}

        /**
         * Expects exactly one non-null receipt in params. Totals go under short keys, and optional
         * values are added only when present.
         */
        override fun doInBackground(vararg params: Receipt?): PushToReports {
            val receipt = params[0]

            val reportTotals: MutableMap<String, Any?> = HashMap()
            val reportData: MutableMap<String, Any?> = HashMap()

            reportTotals["tl"] = receipt!!.total
            reportTotals["p"] = receipt.profit
            reportTotals["d"] = receipt.discount
            reportTotals["t"] = receipt.tax

            val bill = receipt.bill
            val mode = receipt.mode
            val timeFrame = receipt.cAt
            val createdBy = receipt.by


            if (bill != null) {
                reportTotals["r"] = bill
            }

            if (mode != null) {
                reportTotals["m"] = mode
            }
            if (timeFrame != null) {
                // The receipt's cAt value goes into both maps under "h".
                reportTotals["h"] = timeFrame
                reportData["h"] = timeFrame
            }
            if (createdBy != null) {
                reportTotals["b"] = createdBy
            }

            val uidCustomer = receipt.userId
            // A customer id is added only when it is non-empty, so an empty string is skipped just
            // like null.
            if (uidCustomer != null && uidCustomer.isNotEmpty()) {
                reportTotals["c"] = uidCustomer
            }

            val tn = receipt.tableNumber
            if (tn != null) {
                reportTotals["tn"] = tn
            }

            val unitItems = ArrayList<HashMap<String, Any?>>()
            val floatItems = ArrayList<HashMap<String, Any?>>()
            val modifiersItems = ArrayList<HashMap<String, Any?>>()

            // Each line adds one single-key map to either the unit list or the fraction list,
            // chosen by isQtyAFraction, plus one map per modifier. Lists are used, so two lines of
            // the same variant produce two separate entries.
            for (item in receipt.items) {
                // The key joins item and variant ids, e.g. "p1" and variantId "v2" give "p1__v2".
                val eachItem = item.itemId + "__" + item.variantId
                val quantityEntry = HashMap<String, Any?>()

                if (item.isQtyAFraction) {
                    quantityEntry[eachItem] = item.quantityFraction
                    floatItems.add(quantityEntry)
                } else {
                    quantityEntry[eachItem] = item.quantityUnit
                    unitItems.add(quantityEntry)
                }

                val modifiers = item.modifiers
                if (modifiers != null && !modifiers.isEmpty()) {
                    for (modifier in modifiers) {
                        val modifierEntry = HashMap<String, Any?>()
                        val modifierFields = HashMap<String, Any?>()
                        modifierFields["n"] = modifier.name
                        modifierFields["p"] = modifier.price
                        modifierFields["i"] = modifier.id

                        modifierEntry[eachItem] = modifierFields
                        modifiersItems.add(modifierEntry)
                    }
                }
            }

            reportData["u"] = unitItems
            reportData["f"] = floatItems
            // "u" and "f" are always written, even when empty, but "m" only when at least one
            // modifier exists.
            if (modifiersItems.size > 0) {
                reportData["m"] = modifiersItems
            }

            val dt = receipt.date
            // The receipt date must be non-null, because it becomes the report document id.
            val dateStr = dt!!
            val id = receipt.oId

            return PushToReports(reportTotals, reportData, dateStr, id)
        }

        /**
         * Runs on the main thread and needs businessContext.businessId to be set by then. Each
         * merge write is tried a second time with the same payload after a failure, and a failure
         * of that second try is ignored.
         */
        override fun onPostExecute(result: PushToReports) {
            val db = FirebaseFirestore.getInstance()
            val bizId = businessContext.businessId!!
            db.collection("business").document(bizId)
                .collection("a1").document(result.dateStr)
                .set(result.a1Map, SetOptions.merge())
                .addOnFailureListener { _ ->
                    db.collection("business").document(bizId)
                        .collection("a1").document(result.dateStr)
                        .set(result.a1Map, SetOptions.merge())
                }
            db.collection("business").document(bizId)
                .collection("a2").document(result.dateStr)
                .set(result.a2Map, SetOptions.merge())
                .addOnFailureListener { _ ->
                    db.collection("business").document(bizId)
                        .collection("a2").document(result.dateStr)
                        .set(result.a2Map, SetOptions.merge())
                }
        }
    }

    // Removes the listener only if one is registered, so repeated calls do nothing extra;
    // parkedSalesLiveData keeps its last value.
    internal fun cleanUp() {
        if (parkedSalesListenerRegistration != null) {
            parkedSalesListenerRegistration!!.remove()
            parkedSalesListenerRegistration = null
        }
        todaySalesLastFetched = null
        lastFetchedSale = null
        lastFetchedReceipt = null
    }
}
