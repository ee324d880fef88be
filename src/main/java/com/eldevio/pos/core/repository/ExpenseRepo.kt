/*
 * Reads and writes a business's expense entries and its custom expense and income categories in
 * Firestore. Expenses are grouped into one document per day, with the day's yyyyMMdd string as the
 * document id. Each document holds a numeric "date" field and one map field per expense, keyed by
 * the expense id. Reads flatten those maps into ExpenseEntry lists sorted newest first: one-off
 * reads go through a callback, and the current day goes through a snapshot listener into LiveData.
 * Categories are merged into nested "expense" and "income" maps on the business document; deleting
 * a category also removes its expenses from every day document.
 */
package com.eldevio.pos.core.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.gson.Gson
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.models.ExpenseCategory
import com.eldevio.pos.core.models.ExpenseEntry
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExpenseRepo @Inject constructor(
    var firestoreHelper: FirestoreHelper,
    var businessRepo: BusinessRepo
) {

    /**
     * Held so that cleanUp can detach the listener added by setupTodayExpensesListener.
     */
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * Filled by the snapshot listener, which sets an empty list on a listener error. cleanUp
     * replaces this instance, so observers must read the field again afterwards.
     */
    var todayExpensesLiveData: MutableLiveData<List<ExpenseEntry>> = MutableLiveData()

    /**
     * Queries the day documents and flattens their expense maps into ExpenseEntry objects. With a
     * null date only startDate's day matches; otherwise the range from startDate to date is
     * inclusive at both ends.
     */
    fun getExpensesByDate(
        businessId: String,
        startDate: Date,
        date: Date?,
        callback: SingleObjectListener<List<ExpenseEntry>>
    ) {
        // The fixed eight-digit yyyyMMdd form, read as a Long, orders numerically in the same
        // order as days, so the range comparisons work on the "date" field.
        val dateFormat: Format = SimpleDateFormat("yyyyMMdd", Locale.US)

        val expenseQuery: Query = when (date) {
            null -> {
                firestoreHelper.getExpensesByDatesRef(businessId)
                    .whereEqualTo("date", dateFormat.format(startDate.time).toLong())
            }
            else -> {
                firestoreHelper.getExpensesByDatesRef(businessId)
                    .whereGreaterThanOrEqualTo("date", dateFormat.format(startDate.time).toLong())
                    .whereLessThanOrEqualTo("date", dateFormat.format(date.time).toLong())
            }
        }

        expenseQuery.get().addOnSuccessListener { querySnapshot: QuerySnapshot? ->
            val expenseEntries = ArrayList<ExpenseEntry>()

            // A null snapshot is reported as an empty list rather than as a failure.
            if (querySnapshot == null || querySnapshot.size() < 0) {
                callback.onSuccess(expenseEntries)
                return@addOnSuccessListener
            }

            querySnapshot.forEach {
                // Every field other than "date" is taken as an expense map keyed by its id; a
                // field of any other type makes the cast fail.
                if (it.data.isEmpty()) return@forEach
                it.data.forEach { (entryId: String, entryData: Any) ->
                    if (entryId.equals("date", ignoreCase = true)) return@forEach
                    val dataMap: Map<String, Any?> = entryData as Map<String, Any?>

                    val expenseEntry = ExpenseEntry()
                    expenseEntry.id = entryId

                    // Short stored keys are copied onto entry properties only when present, so
                    // missing keys leave the ExpenseEntry defaults in place.
                    if (dataMap["categoryId"] != null) expenseEntry.categoryId =
                        dataMap["categoryId"].toString()
                    if (dataMap["d"] != null) expenseEntry.createdDate = dataMap["d"] as Timestamp
                    if (dataMap["a"] != null) expenseEntry.amount = dataMap["a"] as Double
                    if (dataMap["n"] != null) expenseEntry.note = dataMap["n"] as String
                    if (dataMap["c"] != null) expenseEntry.categoryName = dataMap["c"] as String
                    if (dataMap["bN"] != null) expenseEntry.createdByName = dataMap["bN"] as String
                    if (dataMap["bE"] != null) expenseEntry.createdByEmail = dataMap["bE"] as String
                    if (dataMap["bId"] != null) expenseEntry.createdById = dataMap["bId"] as String

                    expenseEntries.add(expenseEntry)
                }

            }

            // Sorts newest first by createdDate. When either entry has no date the pair compares
            // as equal, and the stable sort keeps their query order.
            expenseEntries.sortWith(Comparator { ee1: ExpenseEntry, ee2: ExpenseEntry ->
                var result = 0
                if (ee1.createdDate != null && ee2.createdDate != null) {
                    result = ee2.createdDate!!.compareTo(ee1.createdDate!!)
                }
                result
            })

            callback.onSuccess(expenseEntries)

        }.addOnFailureListener {
            // The exception message is passed on when it exists, and every failure is tagged with
            // code UNKNOWN.
            callback.onFailure(
                RepositoryException(
                    it.message
                        ?: "Unknown error occurred",
                    RepositoryException.Code.UNKNOWN,
                    it
                )
            )
        }

    }

    /**
     * Registers a live query for the current day and pushes each rebuilt, sorted list into
     * todayExpensesLiveData. Calling it again overwrites the stored registration.
     */
    internal fun setupTodayExpensesListener(businessId: String) {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        // Start of the current day
        val date = Calendar.getInstance()
        // Only the yyyyMMdd part reaches the query, so zeroing the time only pins the value to
        // today's calendar day.
        date.set(
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DATE),
            0,
            0,
            0
        )

        val expenseQuery: Query = firestoreHelper.getExpensesByDatesRef(businessId)
            .whereEqualTo("date", dateFormat.format(date.time).toLong())

        // On Android, Firestore snapshot listeners run on the main thread by default, which the
        // direct assignments to LiveData.value depend on.
        listenerRegistration = expenseQuery.addSnapshotListener { querySnapshot: QuerySnapshot?, e: FirebaseFirestoreException? ->
            if (e != null) {
                e.printStackTrace()
                Log.e("logTag", "Error occurred in snapshot listener", e)
                // Observers get an empty list on error instead of keeping stale data.
                todayExpensesLiveData.value = ArrayList()
                return@addSnapshotListener
            }
            val expenseEntries = ArrayList<ExpenseEntry>()

            if (querySnapshot == null || querySnapshot.size() < 0) {
                todayExpensesLiveData.value = ArrayList()
                return@addSnapshotListener
            }

            // Parsing and sorting mirror getExpensesByDate, so a change to the stored layout must
            // be made in both places.
            querySnapshot.forEach {
                if (it.data.isEmpty()) return@forEach
                it.data.forEach { (entryId: String, entryData: Any) ->
                    if (entryId.equals("date", ignoreCase = true)) return@forEach
                    val dataMap: Map<String, Any?> = entryData as Map<String, Any?>

                    val expenseEntry = ExpenseEntry()
                    expenseEntry.id = entryId

                    if (dataMap["categoryId"] != null) expenseEntry.categoryId =
                        dataMap["categoryId"].toString()
                    if (dataMap["d"] != null) expenseEntry.createdDate = dataMap["d"] as Timestamp
                    if (dataMap["a"] != null) expenseEntry.amount = dataMap["a"] as Double
                    if (dataMap["n"] != null) expenseEntry.note = dataMap["n"] as String
                    if (dataMap["c"] != null) expenseEntry.categoryName = dataMap["c"] as String
                    if (dataMap["bN"] != null) expenseEntry.createdByName = dataMap["bN"] as String
                    if (dataMap["bE"] != null) expenseEntry.createdByEmail = dataMap["bE"] as String
                    if (dataMap["bId"] != null) expenseEntry.createdById = dataMap["bId"] as String

                    expenseEntries.add(expenseEntry)
                }
            }

            expenseEntries.sortWith(Comparator { ee1: ExpenseEntry, ee2: ExpenseEntry ->
                var result = 0
                if (ee1.createdDate != null && ee2.createdDate != null) {
                    result = ee2.createdDate!!.compareTo(ee1.createdDate!!)
                }
                result
            })

            todayExpensesLiveData.value = expenseEntries
        }
    }

    /**
     * Writes the entry into its day's document. createdDate must be non-null, because both the
     * document id and the "date" field come from it.
     */
    fun createExpense(businessId: String, expenseEntry: ExpenseEntry) {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        val map = mutableMapOf<String?, Any>()
        map["date"] = dateFormat.format(expenseEntry.createdDate!!.toDate()).toLong()
        // Firestore serializes the ExpenseEntry object as a nested map under its id.
        map[expenseEntry.id] = expenseEntry

        val expenseField = dateFormat.format(expenseEntry.createdDate!!.toDate()).toString()

        // A merge set creates the day document if it is missing and leaves that day's other
        // expenses untouched.
        firestoreHelper.getExpensesByDatesRef(businessId)
            .document(expenseField)
            .set(map, SetOptions.merge())
    }

    /**
     * Removes one expense field from its day document. The "date" field is rewritten so a merge on
     * a missing document still yields a queryable day.
     */
    fun deleteExpense(businessId: String, expenseEntry: ExpenseEntry) {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        val map = mutableMapOf<String?, Any>()
        map["date"] = dateFormat.format(expenseEntry.createdDate!!.toDate()).toLong()
        map[expenseEntry.id] = FieldValue.delete()

        val expenseField = dateFormat.format(expenseEntry.createdDate!!.toDate()).toString()

        firestoreHelper.getExpensesByDatesRef(businessId)
            .document(expenseField)
            .set(map, SetOptions.merge())
    }

    /**
     * Same deletion as the overload above, for callers that have only the date and the id.
     */
    fun deleteExpense(businessId: String, createdDate: Date, expenseId: String) {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        val map = mutableMapOf<String, Any>()
        map["date"] = dateFormat.format(createdDate).toLong()
        map[expenseId] = FieldValue.delete()

        val expenseField = dateFormat.format(createdDate).toString()

        firestoreHelper.getExpensesByDatesRef(businessId)
            .document(expenseField)
            .set(map, SetOptions.merge())
    }

    /**
     * Adds or replaces one category inside the business document's "expense" map and refreshes
     * "uAt" with the server time.
     */
    fun createExpenseCategory(businessId: String, expenseCategory: ExpenseCategory) {
        val map = mutableMapOf<String, Any>()
        map["uAt"] = FieldValue.serverTimestamp()

        // Nesting the category under "expense" lets the merge update only this key and keep the
        // other categories.
        map["expense"] = mutableMapOf<String, Any>(expenseCategory.id to expenseCategory)

        firestoreHelper.getBusinessRef(businessId).set(map, SetOptions.merge())
    }

    /**
     * Removes the category key from the "expense" map, then removes every expense that references
     * it.
     */
    fun deleteExpenseCategory(businessId: String, categoryId: String) {
        val map = mutableMapOf<String, Any>()
        map["uAt"] = FieldValue.serverTimestamp()

        map["expense"] = mutableMapOf<String, Any>(categoryId to FieldValue.delete())

        firestoreHelper.getBusinessRef(businessId).set(map, SetOptions.merge())

        deleteExpensesWithCategoryId(businessId, categoryId)
    }

    /**
     * Reads every day document of the business, not just a date range, and collects per document
     * the expense fields whose categoryId matches. It then deletes them with batched updates. The
     * work happens in the success callback after this method returns.
     */
    private fun deleteExpensesWithCategoryId(businessId: String, categoryId: String) {

        firestoreHelper.getExpensesByDatesRef(businessId).get().addOnSuccessListener {

            if (it == null || it.isEmpty) return@addOnSuccessListener

            val expenseBatches = mutableMapOf<String, MutableMap<String, Any>>()

            it.forEach { document ->
                if (!document.exists() || document.data.isEmpty()) return@forEach

                document.data.forEach { (expenseKey: String, expenseValue: Any) ->
                    if (expenseKey.equals("date", ignoreCase = true)) return@forEach

                    val dataMap: Map<String, Any?> = expenseValue as Map<String, Any?>
                    // Deletions are grouped by document id, so a day with several matching
                    // expenses becomes one update.
                    if (dataMap["categoryId"] != null && dataMap["categoryId"].toString() == categoryId) {
                        val batch = expenseBatches[document.id] ?: mutableMapOf()
                        batch[expenseKey] = FieldValue.delete()
                        expenseBatches[document.id] = batch
                    }
                }
            }

            // Updates are committed in write batches of this many documents
            val MAX_BATCH_SIZE = 500

            var batch = FirebaseFirestore.getInstance().batch()
            var ops = 0

            val commits = ArrayList<Task<Void>>()
            // Each document adds one operation; a batch is committed and replaced whenever the
            // count reaches a multiple of the limit. For example, 1200 documents commit at 500 and
            // 1000, and the remaining 200 commit after the loop.
            expenseBatches.forEach { (docId, docData) ->
                batch.update(firestoreHelper.getExpensesByDatesRef(businessId).document(docId), docData)
                ops++
                if (ops % MAX_BATCH_SIZE == 0) {
                    commits.add(batch.commit())
                    batch = FirebaseFirestore.getInstance().batch()
                }
            }

            // A leftover partial batch is committed here. With exactly 500 or with zero matches,
            // nothing further is committed.
            if (ops % MAX_BATCH_SIZE != 0) {
                commits.add(batch.commit())
            }

        }
    }

    /**
     * Same as deleteExpenseCategory but on the "income" map, and it clears expenses whose
     * categoryId matches.
     */
    fun deleteIncomeCategory(businessId: String, categoryId: String) {

        val map = mutableMapOf<String, Any>()
        map["uAt"] = FieldValue.serverTimestamp()

        map["income"] = mutableMapOf<String, Any>(categoryId to FieldValue.delete())

        firestoreHelper.getBusinessRef(businessId).set(map, SetOptions.merge())

        deleteExpensesWithCategoryId(businessId, categoryId)

    }

    /**
     * Income categories reuse the ExpenseCategory model, stored under "income" instead of
     * "expense".
     */
    fun createIncomeCategory(businessId: String, expenseCategory: ExpenseCategory) {
        val map = mutableMapOf<String, Any>()
        map["uAt"] = FieldValue.serverTimestamp()

        map["income"] = mutableMapOf<String, Any>(expenseCategory.id to expenseCategory)

        firestoreHelper.getBusinessRef(businessId).set(map, SetOptions.merge())
    }

    /**
     * Builds the custom income categories from the "income" map of the business document and marks
     * each one custom.
     */
    fun getCustomIncomeCategories(businessId: String, callback: SingleObjectListener<List<ExpenseCategory>>) {

        val customExpenseCategories = ArrayList<ExpenseCategory>()

        // Source.CACHE reads only the local cache; if the document is not cached, the task fails
        // and the failure listener reports it.
        firestoreHelper.getBusinessRef(businessId).get(Source.CACHE).addOnSuccessListener {

            if (it == null) {
                callback.onFailure(
                    RepositoryException("Invalid State: Business is null.", RepositoryException.Code.UNKNOWN)
                )
                return@addOnSuccessListener
            }

            val customExpenseCategoryMap = it.get("income") as Map<String, Map<String, Any?>>?

            if (customExpenseCategoryMap == null) {
                callback.onSuccess(emptyList())
                return@addOnSuccessListener
            }

            customExpenseCategoryMap.forEach { category ->

                val name = category.value["name"].toString()
                // A missing "name" or "id" becomes the string "null" through Any?.toString(),
                // while a missing color falls back to "blue".
                val id = category.value["id"].toString()
                val color = category.value["color"]?.toString() ?: "blue"

                val cat = ExpenseCategory(name, id, color)
                cat.isCustom = true
                customExpenseCategories.add(cat)
            }

            callback.onSuccess(customExpenseCategories)

        }.addOnFailureListener {
            callback.onFailure(RepositoryException(it))
        }

    }

    /**
     * Same as getCustomIncomeCategories, but it reads the "expense" map.
     */
    fun getCustomExpenseCategories(businessId: String, callback: SingleObjectListener<List<ExpenseCategory>>) {
        val customExpenseCategories = ArrayList<ExpenseCategory>()

        firestoreHelper.getBusinessRef(businessId).get(Source.CACHE).addOnSuccessListener {

            if (it == null) {
                callback.onFailure(
                    RepositoryException("Invalid State: Business is null.", RepositoryException.Code.UNKNOWN)
                )
                return@addOnSuccessListener
            }

            val json = Gson().toJson(it.data)
            println(json)

            val customExpenseCategoryMap = it.get("expense") as Map<String, Map<String, Any?>>?

            if (customExpenseCategoryMap == null) {
                callback.onSuccess(emptyList())
                return@addOnSuccessListener
            }

            customExpenseCategoryMap.forEach { category ->
                val name = category.value["name"].toString()
                val id = category.value["id"].toString()
                val color = category.value["color"]?.toString() ?: "blue"

                val cat = ExpenseCategory(name, id, color)
                cat.isCustom = true
                customExpenseCategories.add(cat)
            }

            callback.onSuccess(customExpenseCategories)

        }.addOnFailureListener {
            callback.onFailure(RepositoryException(it))
        }
    }

    /**
     * Detaches the today listener, sends null to current observers, and swaps in a new LiveData
     * for a later setupTodayExpensesListener call.
     */
    fun cleanUp() {
        listenerRegistration?.remove()
        todayExpensesLiveData.value = null
        todayExpensesLiveData = MutableLiveData()
    }

}
