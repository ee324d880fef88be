/*
 * Keeps an in-memory view of one business's products and categories in Firestore and writes
 * changes back to those collections. initializeListeners attaches snapshot listeners on the
 * business's "items" and "category" subcollections. Each snapshot builds a new ProductsCache or
 * CategoriesCache that replaces the old reference, then publishes the list through LiveData, with
 * progress values set while items are processed. The write and delete methods go straight to
 * Firestore and report through optional callbacks; their results reach the caches only when the
 * listeners fire again. cleanUp detaches both listeners and empties the caches, so
 * initializeListeners must run again before the caches refill.
 */
package com.eldevio.pos.core.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.core.helpers.ResetHelper
import com.eldevio.pos.core.models.CategoriesCache
import com.eldevio.pos.core.models.Category
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.ProductVariant
import com.eldevio.pos.core.models.ProductsCache
import com.eldevio.pos.core.utils.Uid
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.tasks.await

/**
 * As a singleton, every injecting caller shares the same caches, listener registrations and
 * LiveData objects.
 */
@Singleton
class ProductRepo @Inject constructor(
    val businessRepo: BusinessRepo,
    val resetHelper: ResetHelper,
    val firestoreHelper: FirestoreHelper
) {
    internal val db = FirebaseFirestore.getInstance()
    /**
     * The registrations are kept so that cleanUp can detach the listeners.
     */
    private var allCategoriesSnapshotListener: ListenerRegistration? = null
    private var allItemsSnapshotListener: ListenerRegistration? = null
    /**
     * cleanUp replaces these LiveData objects with new instances, so observers attached earlier
     * stay bound to the old ones.
     */
    var itemListLiveData = MutableLiveData<List<Product>>()
    var categoriesListLiveData = MutableLiveData<List<Category>>()
    /**
     * During one item rebuild this takes 25, then 50, then values from 50 up to below 100 as
     * variants are processed.
     */
    var itemsFetchProgressLiveData = MutableLiveData<Int>()
    /**
     * Each snapshot replaces these cache objects rather than mutating them, so anyone holding an
     * older reference keeps a self-consistent copy.
     */
    var itemsCache = ProductsCache()
    var categoriesCache = CategoriesCache()
    /**
     * Both locks are only used as monitor objects for synchronized blocks in the listeners, never
     * through Mutex.lock.
     */
    private val mutex = Mutex()
    private val categoryMutex = Mutex()

    /**
     * Keys are product oIds, and only products that have variants and a non-empty catId appear
     * (see getItemsCache).
     */
    fun getProductMap(): Map<String, Product> {
        return itemsCache.allItemsMap
    }

    val productMap: Map<String, Product> @JvmName("productMap") get() = getProductMap()

    /**
     * Until the first snapshots arrive, both caches are empty and getCategoryById returns null.
     */
    fun initializeListeners(businessId: String) {
        addItemsListener(businessId)
        addCategoriesListener(businessId)
    }

    /**
     * By default Firestore delivers snapshot callbacks on the Android main thread, which the
     * LiveData.value assignments in updateItemsCache need.
     */
    private fun addItemsListener(businessId: String) {
        allItemsSnapshotListener = db.collection("business").document(businessId)
            .collection("items").addSnapshotListener { value, e ->
                if (e != null) {
                    // On error the callback returns without touching itemsCache, so the previous
                    // cache and LiveData values stay in place.
                    e.printStackTrace()
                    Log.e("logTag", "Error occurred in snapshot listener", e)
                    return@addSnapshotListener
                }
                println("Items listener called")
                synchronized(mutex) {
                    // A null or empty snapshot builds an empty cache, so deleting the last item
                    // clears the published list.
                    if (value != null && !value.isEmpty) {
                        val products = value.toObjects(Product::class.java)
                        updateItemsCache(businessId, products)
                    } else {
                        updateItemsCache(businessId, emptyList())
                    }
                }
            }
    }

    private fun addCategoriesListener(businessId: String) {
        allCategoriesSnapshotListener =
            db.collection("business").document(businessId).collection("category")
                .addSnapshotListener { value, e ->
                    if (e != null) {
                        Log.e("logTag", "Error occurred in snapshot listener", e)
                        e.printStackTrace()
                        return@addSnapshotListener
                    }
                    if (value != null && !value.isEmpty) {
                        synchronized(categoryMutex) {
                            val categories = value.toObjects(Category::class.java)
                            updateCategoriesCache(categories)
                        }
                    } else {
                        // An empty or absent snapshot rebuilds categoriesCache and the LiveData
                        // as empty.
                        synchronized(categoryMutex) {
                            updateCategoriesCache(emptyList())
                        }
                    }
                }
    }

    /**
     * Builds lookup tables from one snapshot. For example, a product p1 with catId "c1" and
     * variants whose skus are "A" and "" goes into items, itemsByCategory["c1"],
     * allItemsMap["p1"], itemsBySku["A"] and variantsBySku["A"]. The blank sku is skipped. A
     * product with no variants, or with a null or empty catId, goes into none of the tables.
     */
    private fun getItemsCache(products: List<Product>): ProductsCache {
        val newCache = ProductsCache()

        val allItemsList = mutableListOf<Product>()
        val itemMapByCategory = mutableMapOf<String, MutableList<Product>>()
        val allItemMap = mutableMapOf<String, Product>()

        val itemMapBySku = mutableMapOf<String, Product>()
        val variantMapBySku = mutableMapOf<String, ProductVariant>()
        // Only products with variants and a category are indexed
        products.forEach { product ->
            if (product.variants.isNotEmpty()) {
                if (!product.catId.isNullOrEmpty()) {
                    allItemsList.add(product)

                    // Products sharing a catId are appended in snapshot order to one list per
                    // category.
                    if (itemMapByCategory.containsKey(product.catId ?: "")) {
                        itemMapByCategory[product.catId ?: ""]?.add(product)
                    } else {
                        itemMapByCategory[product.catId ?: ""] = mutableListOf(product)
                    }

                    product.variants.forEach { variant ->
                        if (!variant.sku.isNullOrBlank()) {
                            // When two variants share a sku, the one processed later overwrites
                            // the earlier entry in both sku maps.
                            itemMapBySku[variant.sku ?: ""] = product
                            variantMapBySku[variant.sku ?: ""] = variant
                        }
                    }

                    // A repeated oId overwrites the earlier map entry, but both products stay in
                    // allItemsList.
                    allItemMap[product.oId] = product

                }
            }
        }
        newCache.allItemsMap = allItemMap
        newCache.items = allItemsList
        newCache.itemsByCategory = itemMapByCategory
        newCache.itemsBySku = itemMapBySku
        newCache.variantsBySku = variantMapBySku
        return newCache
    }

    /**
     * Builds the cache first, then fills in variant fields. The cache holds the same product and
     * variant objects, so the fields set below also show up through itemsCache.
     */
    private fun updateItemsCache(businessId: String, products: List<Product>) {
        itemsFetchProgressLiveData.value = 25
        itemsCache = getItemsCache(products)
        itemsFetchProgressLiveData.value = 50
        // index counts only products with variants but is divided by the total product count. With
        // 100 products that all have variants, progress is set at index 0, 20, 40, 60 and 80 to
        // 50, 60, 70, 80 and 90.
        var index = 0
        products.forEach {

            if (it.variants.isNotEmpty()) {
                try {
                    // Variants of every product with variants are filled in here, including
                    // products that getItemsCache left out for lacking a catId.
                    it.variants.forEachIndexed { _, variant ->
                        variant.itemColor = it.colour
                        variant.itemId = it.oId
                        variant.itemName = it.name
                        variant.itemShape = it.shape
                        variant.soldInFraction = it.isSoldInFraction
                        // For example, product oId "p1" and variant id "v1" give uId "p1|v1".
                        variant.uId = it.oId + "|" + variant.id
                        variant.categoryId = it.catId ?: ""
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // After printing, the exception is rethrown, so it leaves the snapshot
                    // callback and the remaining products are not processed.
                    throw ex
                }
                if (index % 20 == 0) {
                    val fractionUpdated: Int = (index * 50) / products.size
                    itemsFetchProgressLiveData.value = fractionUpdated + 50
                }
                index++
            }
        }
        // Observers receive the filtered list from the cache, not the raw snapshot list.
        itemListLiveData.value = itemsCache.items
    }

    /**
     * If two categories share an oId, the later one wins in categoryById, but both stay in the
     * categories list.
     */
    private fun updateCategoriesCache(categories: List<Category>) {
        val categoryById = mutableMapOf<String, Category>()
        categories.forEach {
            categoryById[it.oId] = it
        }
        val newCache = CategoriesCache()
        newCache.categories = categories
        newCache.categoryById = categoryById
        categoriesCache = newCache
        categoriesListLiveData.value = categories
    }

    /**
     * If validation fails, nothing is written and the listener is never called. set without merge
     * replaces the whole document with item.
     */
    fun createItem(businessId: String, item: Product, listener: OnWriteListener) {
        val result = item.validate()
        if (result.isValid) {
            db.collection("business").document(businessId).collection("items").document(item.oId)
                .set(item)
                .addOnSuccessListener {
                    listener.onOnlineSuccess()
                }
                .addOnFailureListener {
                    // Firestore exceptions are wrapped together with the exception itself, while
                    // any other failure is tagged Code.UNKNOWN. The same split appears in every
                    // write method below.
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
     * The lookup reads only the current categoriesCache, so it returns null for a category that no
     * snapshot or seeding has added yet.
     */
    fun getCategoryById(catId: String): Category? {
        return when {
            categoriesCache.categoryById[catId] != null -> {
                categoriesCache.categoryById[catId]
            }
            else -> {
                null
            }
        }
    }

    /**
     * Builds a one-variant "simple" product with new ids for both the product and the variant. Its
     * colour comes from the cached category, or "red" when the category is not cached. A null
     * listener lets callers ignore the outcome, and a validation failure writes nothing.
     */
    fun createLiteItem(
        businessId: String, name: String, catId: String, price: Double, sku: String,
        dynamicPrice: Boolean, barCode: String, expiryDate: Long,expiryAlertDays: Int,
        listener: OnWriteListener?
    ) {
        val category = getCategoryById(catId)
        val colour = category?.colour ?: "red"
        val product = Product().apply {
            oId = Uid.newId()
            this.name = name
            this.catId = catId
            this.itemMode = "simple"
            this.colour = colour
            this.shape = "circle_shape"
        }
        val productVariant = ProductVariant().apply {
            id = Uid.newId()
            this.price = price
            this.barcode = barCode
            this.sku = sku
            this.isDynamicPrice = dynamicPrice
            this.color = colour
            this.shape = "circle_shape"
            this.expiryDate = expiryDate
            this.expiryAlertDays = expiryAlertDays
        }
        product.variants = listOf(productVariant)

        val result = product.validate()
        if (result.isValid) {
            db.collection("business").document(businessId).collection("items")
                .document(product.oId)
                .set(product)
                .addOnSuccessListener {
                    if (listener != null) {
                        listener.onOnlineSuccess()
                    }
                }
                .addOnFailureListener {
                    if (it is FirebaseFirestoreException) {
                        if (listener != null) {
                            listener.onOnlineFailure(
                                RepositoryException(
                                    it.message ?: "Unknown error occurred",
                                    it
                                )
                            )
                        }
                    } else {
                        if (listener != null) {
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
    }

    /**
     * Reads the local cache first. If the cache holds a snapshot saying the document does not
     * exist, the result is NOT_FOUND without contacting the server. Only a failed cache read leads
     * to the server fetch below.
     */
    fun getItem(businessId: String, itemId: String, callback: SingleObjectListener<Product>) {
        db.collection("business").document(businessId).collection("items").document(itemId).get(
            Source.CACHE
        )
            .addOnSuccessListener {
                if (it.exists()) {
                    // exists() was checked just above, so toObject has a document to map here.
                    val product = it.toObject(Product::class.java)!!
                    callback.onSuccess(product)
                } else {
                    callback.onFailure(
                        RepositoryException(
                            "Product does not exist",
                            RepositoryException.Code.NOT_FOUND
                        )
                    )
                }
            }.addOnFailureListener {
                // Not in the local cache: fetch from the server instead
                db.collection("business").document(businessId).collection("items").document(itemId).get()
                    .addOnSuccessListener {
                        if (it.exists()) {
                            val product = it.toObject(Product::class.java)!!
                            callback.onSuccess(product)
                        } else {
                            callback.onFailure(
                                RepositoryException(
                                    "Product does not exist",
                                    RepositoryException.Code.NOT_FOUND
                                )
                            )
                        }
                    }
                    .addOnFailureListener {
                        if (it is FirebaseFirestoreException) {
                            // Server errors keep Firestore's numeric code through Code.fromValue,
                            // and fall back to the message "Product does not exist".
                            callback.onFailure(
                                RepositoryException(
                                    it.message ?: "Product does not exist",
                                    RepositoryException.Code.fromValue(it.code.value())
                                )
                            )
                        } else {
                            callback.onFailure(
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
     * With SetOptions.merge, fields present in item overwrite the stored ones and fields missing
     * from item are left in the document.
     */
    fun updateItem(businessId: String, item: Product, listener: OnWriteListener) {
        val result = item.validate()
        if (result.isValid) {
            db.collection("business").document(businessId).collection("items").document(item.oId)
                .set(item, SetOptions.merge())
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

    fun deleteItems(businessId: String, itemId: String, listener: OnWriteListener) {
        // Deletes only the single document itemId. The listener then delivers a snapshot without
        // it.
        db.collection("business").document(businessId).collection("items").document(itemId).delete()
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

    /**
     * Removes only the category document. Products whose catId points to it keep that catId, so
     * deleteCategoryItems or moveToCat must be called separately.
     */
    fun deleteCategory(businessId: String, catId: String, listener: OnWriteListener?) {
        db.collection("business").document(businessId).collection("category").document(catId)
            .delete()
            .addOnSuccessListener {
                if (listener != null) {
                    listener.onOnlineSuccess()
                }
            }
            .addOnFailureListener {
                if (it is FirebaseFirestoreException) {
                    if (listener != null) {
                        listener.onOnlineFailure(
                            RepositoryException(
                                it.message ?: "Unknown error occurred",
                                it
                            )
                        )
                    }
                } else {
                    if (listener != null) {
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
     * The query runs against the local cache only, so it matches only items already cached on this
     * device. The commit is neither awaited nor reported.
     */
    fun deleteCategoryItems(businessId: String, oId: String) {
        db.collection("business").document(businessId).collection("items")
            .whereEqualTo("catId", oId).get(Source.CACHE)
            .addOnSuccessListener { list ->
                val batch = db.batch()
                for (snap in list) {
                    batch.delete(snap.reference)
                }
                batch.commit()
            }
    }

    /**
     * get() without a source tries the server first. Every matching item gets catId set to
     * newCatId in one batch, and with no matches an empty batch is committed.
     */
    fun moveToCat(businessId: String, oldCatId: String, newCatId: String) {
        val colRef = db.collection("business").document(businessId).collection("items")
        val query = colRef.whereEqualTo("catId", oldCatId)
        val batch = db.batch()
        query.get().addOnSuccessListener {
            for (doc in it) {
                val docRef = colRef.document(doc.id)
                batch.update(docRef, "catId", newCatId)
            }
            batch.commit()
        }
    }

    /**
     * Integer division truncates, so part 1 of whole 3 gives 33. whole must not be zero.
     */
    fun getProgress(part: Int, whole: Int): Int {
        return (part * 100) / whole
    }

    /**
     * This is a cold flow, so nothing is read or deleted until it is collected. It gathers the
     * references of whichever collections were requested and then forwards every value that
     * resetHelper.batchDelete emits.
     */
    suspend fun reset(businessId: String, products: Boolean, categories: Boolean): Flow<Int> =
        flow {
            // With nothing requested, the flow emits 100 once and ends.
            if (!products && !categories) {
                emit(100)
                return@flow
            }
            val referenceList = mutableListOf<DocumentReference>()
            if (products) {
                // Inside this block, products refers to the query result and shadows the Boolean
                // parameter of the same name.
                val products = db.collection("business").document(businessId)
                    .collection("items").get().await()
                products.documents.forEach {
                    referenceList.add(it.reference)
                }
            }
            if (categories) {
                val categories = db.collection("business").document(businessId)
                    .collection("category").get().await()
                categories.documents.forEach {
                    referenceList.add(it.reference)
                }
            }
            resetHelper.batchDelete(referenceList).collect {
                emit(it)
                if (it == 100) {
                    // return@collect only ends the current lambda call, so collection goes on
                    // until the helper's flow completes.
                    return@collect
                }
            }
        }

    /**
     * The Task goes back to the caller to observe. No validation runs, and set replaces the whole
     * category document.
     */
    fun createCategory(businessId: String, category: Category): Task<Void> {
        return firestoreHelper.getCategoryRef(businessId, category.oId)
            .set(category)
    }

    /**
     * Writes eight categories and four sample items. The items use catList indices 7, 2, 5 and 6,
     * which are Orange, Indigo, Light Green and Yellow.
     */
    fun seedDefaultData(businessId: String) {
        val c1 = Category().apply {
            oId = Uid.newId()
            name = "Pink"
            colour = "pink"
        }

        val c2 = Category().apply {
            oId = Uid.newId()
            name = "Purple"
            colour = "purple"
        }

        val c3 = Category().apply {
            oId = Uid.newId()
            name = "Indigo"
            colour = "indigo"
        }

        val c4 = Category().apply {
            oId = Uid.newId()
            name = "Teal"
            colour = "teal"
        }

        val c5 = Category().apply {
            oId = Uid.newId()
            name = "Light Blue"
            colour = "lightblue"
        }

        val c6 = Category().apply {
            oId = Uid.newId()
            name = "Light Green"
            colour = "lightgreen"
        }

        val c7 = Category().apply {
            oId = Uid.newId()
            name = "Yellow"
            colour = "yellow"
        }

        val c8 = Category().apply {
            oId = Uid.newId()
            name = "Orange"
            colour = "orange"
        }


        val catList = mutableListOf(c1, c2, c3, c4, c5, c6, c7, c8)

        // These writes are not awaited. createLiteItem below reads its colour from categoriesCache,
        // so the seeded categories are added to it here before the listener delivers them.
        val seededCache = CategoriesCache()
        // Only categoryById gains the seeded entries. The categories list and
        // categoriesListLiveData keep their old contents until the listener replaces the whole
        // cache.
        seededCache.categories = categoriesCache.categories
        seededCache.categoryById =
            (categoriesCache.categoryById + catList.associateBy { it.oId }).toMutableMap()
        categoriesCache = seededCache
        for (c in catList) {
            firestoreHelper.getCategoryRef(businessId, c.oId)
                .set(c)
        }
        // Because the seeded categories are already in categoriesCache, getCategoryById finds
        // catList[7], so Apple gets colour "orange" instead of the "red" fallback.
        createLiteItem(
            businessId,
            "Apple",
            catId = catList[7].oId,
            10.00,
            sku = (1).toString(),
            false,
            "",0L,0,null
        )
        createLiteItem(
            businessId,
            "Coffee",
            catId = catList[2].oId,
            15.00,
            sku = (2).toString(),
            false,
            "",0L,0,null
        )
        createLiteItem(
            businessId,
            "Haircut",
            catId = catList[5].oId,
            -1.00,
            sku = (3).toString(),
            true,
            "",0L,0,null
        )
        createLiteItem(
            businessId,
            "Cola",
            catId = catList[6].oId,
            5.00,
            sku = (4).toString(),
            false,
            "",0L,0,null
        )
    }

    /**
     * Removing the listeners first stops later snapshots from refilling the caches after they are
     * reset. Setting null on the old LiveData tells the current observers to clear before the
     * instances are replaced.
     */
    internal fun cleanUp() {
        allItemsSnapshotListener?.remove()
        allItemsSnapshotListener = null
        allCategoriesSnapshotListener?.remove()
        allCategoriesSnapshotListener = null
        itemsCache = ProductsCache()
        categoriesCache = CategoriesCache()
        itemListLiveData.value = null
        categoriesListLiveData.value = null

        itemListLiveData = MutableLiveData(null)
        categoriesListLiveData = MutableLiveData(null)
    }
}
