/*
 * Reads sale and stock events for a business from Firestore day-bucket documents and reports them
 * to a SingleObjectListener. The two date-range readers query the numeric "date" field and turn
 * every non-date field of each matching document into one event model. They then sort the events
 * newest first and report once. Stock events go one step further: resolveItems turns each one into
 * a report entry whose item lines come from getItemEntriesFromSaleEvent, using titles and prices
 * from the product cache held by ProductRepo. The last two methods pass a single Firestore read
 * result, or its error, straight to an optional listener.
 */
package com.eldevio.pos.core.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.ItemSaleEntry
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.SaleEventEntry
import com.eldevio.pos.core.models.StockEventEntry
import com.eldevio.pos.core.models.StockSaleReportEntry
import com.eldevio.pos.core.utils.CustomClassMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SaleReportRepo @Inject constructor(
    val firestoreHelper: FirestoreHelper,
    val productRepo: ProductRepo
) {

    /**
     * The result arrives asynchronously, through either onSuccess with the sorted events or
     * onFailure with a wrapped exception.
     */
    fun getSaleEntriesByDate(
        businessId: String,
        startDate: Date,
        endDate: Date?,
        callback: SingleObjectListener<List<SaleEventEntry>>
    ) {
        // Days become eight-digit numbers in year, month, day order, so a later day always gives a
        // larger Long and the range filters below can compare numerically. SimpleDateFormat uses
        // the device's default time zone.
        val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        // A null endDate asks for a single day, so only documents whose date equals the start day
        // match. Otherwise both ends of the range are inclusive.
        val query = if (endDate == null) {
            firestoreHelper.getSaleEventsByDatesRef(businessId)
                .whereEqualTo("date", dayFormat.format(startDate.time).toLong())
        } else {
            firestoreHelper.getSaleEventsByDatesRef(businessId)
                .whereGreaterThanOrEqualTo("date", dayFormat.format(startDate.time).toLong())
                .whereLessThanOrEqualTo("date", dayFormat.format(endDate.time).toLong())
        }

        query.get().addOnSuccessListener { snapshot ->
            val saleEventEntries: MutableList<SaleEventEntry> = mutableListOf()
            if (snapshot == null || snapshot.size() < 0) {
                callback.onSuccess(saleEventEntries)
                return@addOnSuccessListener
            }
            // Each document is a day bucket. Apart from its "date" field, every entry is one event
            // keyed by its id, so a document holding three events yields three models.
            for (oldDocument in snapshot) {
                if (oldDocument.data.isEmpty()) continue
                val oldMap = oldDocument.data
                for (oldKey in oldMap.entries) {
                    // The day field is matched without regard to case, so "Date" or "DATE" is
                    // skipped as well.
                    if (oldKey.key.equals("date", true)) continue
                    val data = oldKey.value
                    val model =
                        CustomClassMapper.convertToCustomClass(
                            data,
                            SaleEventEntry::class.java,
                            oldDocument.reference
                        )
                    // The map key becomes the model id; any id field inside the event data is not
                    // used for this.
                    model.id = oldKey.key
                    saleEventEntries.add(model)
                }
            }
            // The comparator puts the newest timestamp first. Any pair where either timestamp is
            // null compares as equal.
            saleEventEntries.sortWith { o1, o2 -> if ((o1.timestamp != null && o2.timestamp != null)) o2.timestamp!!.compareTo(o1.timestamp!!) else 0 }
            callback.onSuccess(saleEventEntries)
        }.addOnFailureListener {
            // A failure without a message is reported with fixed fallback text and code UNKNOWN,
            // and the original exception is kept as the cause.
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
     * For the matching variant id, this returns the product name followed by the variant name. A
     * null variant name leaves only the product name, because the trailing space is trimmed. It
     * returns null if the product is missing or no variant matches.
     */
    fun getTitleFromItem(product: Product?, variantId: String): String? {
        if (product == null) {
            return null
        }
        for (variant in product.variants) {
            if (variant.id == variantId) {
                return "${product.name} ${variant.name ?: ""}".trim()
            }
        }
        return null
    }


    /**
     * Only a positive variant price is returned. Zero or negative gives null, as does a missing
     * product or variant.
     */
    fun getPriceFromItem(product: Product?, variantId: String): Double? {
        if (product == null) {
            return null
        }
        for (variant in product.variants) {
            if (variant.id == variantId) {
                return if (variant.price > 0) variant.price.toDouble() else null
            }
        }
        return null
    }

    /**
     * Builds one line per sold entry, with fractional sales first and whole units after, so an
     * item present in both appears twice. An item missing from the cached map still gets a line,
     * with null title and price.
     */
    fun getItemEntriesFromSaleEvent(event: StockEventEntry): List<ItemSaleEntry> {
        val itemMap = productRepo.itemsCache.allItemsMap
        val itemSaleEntries = mutableListOf<ItemSaleEntry>()
        event.fractionsSold?.forEach {
            it.entries.forEach { entry ->
                val quantity = entry.value
                val key = entry.key
                // Each key holds the item id and variant id joined by a double underscore. A key
                // without the separator makes this destructuring throw, and any parts after the
                // second are ignored.
                val (itemId, variantId) = key.split("__")
                val item = itemMap[itemId]

                val itemSaleEntry = ItemSaleEntry().also {
                    it.itemId = itemId
                    it.variantId = variantId
                    it.title = getTitleFromItem(item, variantId)
                    it.price = getPriceFromItem(item, variantId)
                    it.quantity = quantity
                }
                itemSaleEntries.add(itemSaleEntry)
            }
        }
        event.unitsSold?.forEach {
            it.entries.forEach { entry ->
                val quantity = entry.value
                val key = entry.key
                val (itemId, variantId) = key.split("__")
                val item = itemMap[itemId]

                val itemSaleEntry = ItemSaleEntry().also {
                    it.itemId = itemId
                    it.variantId = variantId
                    it.title = getTitleFromItem(item, variantId)
                    it.price = getPriceFromItem(item, variantId)
                    // Whole-unit counts are converted to Double so both kinds of sale share the
                    // same quantity field.
                    it.quantity = quantity.toDouble()
                }
                itemSaleEntries.add(itemSaleEntry)
            }
        }
        return itemSaleEntries
    }


    /**
     * Keeps the input order, so when called from getStockEntriesByDate the entries stay newest
     * first. Each event becomes one report entry dated by its timestamp.
     */
    fun resolveItems(events: List<StockEventEntry>): List<StockSaleReportEntry> {
        val stockSaleReportEntries = mutableListOf<StockSaleReportEntry>()
        val itemMap = productRepo.itemsCache.allItemsMap
        events.forEach { stockEventEntry ->
            // An event without a timestamp has no date to report and is left out.
            val timestamp = stockEventEntry.timestamp ?: return@forEach
            val stockSaleReportEntry = StockSaleReportEntry().also {
                it.date = timestamp.toDate()

                it.items = getItemEntriesFromSaleEvent(stockEventEntry)
            }
            stockSaleReportEntries.add(stockSaleReportEntry)
        }
        return stockSaleReportEntries
    }

    /**
     * Uses the same day-bucket query and flattening as getSaleEntriesByDate, but for stock events.
     * The sorted events are resolved into report entries before the callback runs.
     */
    fun getStockEntriesByDate(
        businessId: String,
        startDate: Date,
        endDate: Date?,
        callback: SingleObjectListener<List<StockSaleReportEntry>>
    ) {
        val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        val query = if (endDate == null) {
            firestoreHelper.getStockEventsByDatesRef(businessId)
                .whereEqualTo("date", dayFormat.format(startDate.time).toLong())
        } else {
            firestoreHelper.getStockEventsByDatesRef(businessId)
                .whereGreaterThanOrEqualTo("date", dayFormat.format(startDate.time).toLong())
                .whereLessThanOrEqualTo("date", dayFormat.format(endDate.time).toLong())
        }

        query.get().addOnSuccessListener { snapshot ->
            val stockEventEntries: MutableList<StockEventEntry> = mutableListOf()
            if (snapshot == null || snapshot.size() < 0) {
                callback.onSuccess(listOf())
                return@addOnSuccessListener
            }
            for (oldDocument in snapshot) {
                if (oldDocument.data.isEmpty()) continue
                val oldMap = oldDocument.data
                for (oldKey in oldMap.entries) {
                    if (oldKey.key.equals("date", true)) continue
                    val data = oldKey.value
                    val model =
                        CustomClassMapper.convertToCustomClass(
                            data,
                            StockEventEntry::class.java,
                            oldDocument.reference
                        )
                    model.id = oldKey.key
                    stockEventEntries.add(model)
                }
            }
            stockEventEntries.sortWith { o1, o2 -> if ((o1.timestamp != null && o2.timestamp != null)) o2.timestamp!!.compareTo(o1.timestamp!!) else 0 }
            // Events without a timestamp are dropped here, after sorting, so they never reach the
            // callback.
            val resolvedList = resolveItems(stockEventEntries)
            callback.onSuccess(resolvedList)
        }.addOnFailureListener {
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
     * Reads every document under the sales reference and passes the whole snapshot through. On
     * failure the exception is printed and replaced by a generic one, and a null listener simply
     * discards the outcome.
     */
    fun getUserOID(businessId: String, listener: SingleObjectListener<QuerySnapshot>?) {
        firestoreHelper.getSalesRef(businessId).get().addOnSuccessListener {
            if (it != null) {
                listener?.onSuccess(it)
            } else {
                listener?.onFailure(RepositoryException("Not found"))
            }
        }.addOnFailureListener {
            it.printStackTrace()
            listener?.onFailure(RepositoryException("error"))
        }
    }

    /**
     * Reads one document by id from the sale-events-by-date reference. isOnLine is passed to
     * decide, whose returned task is the one listened to. The failure message is appended to the
     * error text.
     */
    fun getSalesInfoData(
        businessId: String,
        docId: String,
        listener: SingleObjectListener<DocumentSnapshot>?,
        isOnLine: Boolean? = true
    ) {
        firestoreHelper.getSaleEventsByDatesRef(businessId).document(docId).decide(
            isOnLine
        ).addOnSuccessListener {
            if (it != null) {
                listener?.onSuccess(it)
            } else {
                listener?.onFailure(RepositoryException("empty"))
            }
        }.addOnFailureListener {
            listener?.onFailure(com.eldevio.litecore.exceptions.RepositoryException("Failed: exc " + it.message))
        }
    }
}
