/*
 * Builds Firestore references for a business's data, all rooted at business/{businessId} except
 * the top-level users collection. Methods compose one another level by level, so
 * getProductActivityRef("b1", "p1", "x") resolves to business/b1/items/p1/activity/x. Creating a
 * reference does no reads or writes; callers run queries or get and set on the result. Ids are
 * passed to document(), which treats a slash as a path separator, so an id containing one changes
 * the nesting.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirestoreHelper @Inject constructor() {

    /**
     * Taken once at construction from the default Firebase app, so Firebase must be initialized
     * before this singleton is created.
     */
    private val db : FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Every business-scoped path below starts here, so changing the root collection name moves all
     * of them at once.
     */
    fun getBusinessRef(businessId: String): DocumentReference{
        return db.collection("business").document(businessId)
    }

    fun getProductsRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("items")
    }

    fun getProductRef(businessId: String, productId : String) : DocumentReference{
        return getProductsRef(businessId).document(productId)
    }

    fun getProductActivityRef(businessId: String, productId: String, activityId: String) : DocumentReference{
        return getProductRef(businessId, productId).collection("activity").document(activityId)
    }

    fun getCategoriesRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("category")
    }

    fun getCategoryRef(businessId: String, catId: String) : DocumentReference{
        return getCategoriesRef(businessId).document(catId)
    }

    fun getSalesRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("sales")
    }

    fun getSaleRef(businessId: String, saleId : String) : DocumentReference{
        return getSalesRef(businessId).document(saleId)
    }

    fun getReceiptsRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("receipts")
    }

    fun getReceiptRef(businessId: String, receiptId: String) : DocumentReference{
        return getReceiptsRef(businessId).document(receiptId)
    }

    /**
     * Per-business users subcollection, distinct from the top-level users collection returned by
     * getUsers.
     */
    fun getBusinessUsersRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("users")
    }

    fun getUsers() : CollectionReference{
        return db.collection("users")
    }

    fun getBusinessUserRef(businessId: String, userId: String) : DocumentReference{
        return getBusinessUsersRef(businessId).document(userId)
    }

    fun getExpensesByDatesRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("expense")
    }

    /**
     * Returns only the collection; any filtering by date is left to the caller's query.
     */
    fun getSaleEventsByDatesRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("a1")
    }

    fun getStockEventsByDatesRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("a2")
    }
    fun getStaffRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("staff")
    }

    fun getAttendanceReff(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("staff")
    }
    fun getPayrollRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("staffSalaryPayment")
    }

    /**
     * Attendance is nested one level deeper than the other collections, under a single staff
     * document, so this reference covers one staff member's records only.
     */
    fun getStaffAttendanceRef(businessId: String,staffId:String)  : CollectionReference{
        return getBusinessRef(businessId).collection("staff").document(staffId).collection("staffAttendance")
    }
    /**
     * purchases and purchaseItems are sibling collections under the business, so purchase items
     * are not a subcollection of a purchase document.
     */
    fun getPurchaseRef(businessId: String, purchaseId: String) : DocumentReference{
        return getBusinessRef(businessId).collection("purchases").document(purchaseId)
    }

    fun getPurchases(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("purchases")
    }

    /**
     * This is a plain collection reference; nothing here moves documents into trash.
     */
    fun getTrashRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("trash")
    }

    fun getPurchaseItemRef(businessId: String, purchaseItemId: String) : DocumentReference{
        return getBusinessRef(businessId).collection("purchaseItems").document(purchaseItemId)
    }

    fun getPurchaseItemsRef(businessId: String) : CollectionReference{
        return getBusinessRef(businessId).collection("purchaseItems")
    }
}
