/*
 * Reads and writes table order documents stored under a business in Firestore. One live snapshot
 * listener, filtered by creation time, is kept in a field. Setting it up again replaces the old
 * one, and cleanUp removes it. getTableOrders runs the same query against the local cache only,
 * and print data is appended to an order's array field.
 */
package com.eldevio.pos.core.repository

import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Source
import com.eldevio.pos.core.callbacks.TableRepoListener
import com.eldevio.pos.core.services.ServerTimeService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TablesRepo @Inject constructor(val serverTimeService: ServerTimeService) {

    /**
     * Holds the single active table order listener, so that it can be replaced or removed later.
     */
    private var tableOrdersListener: ListenerRegistration? = null
    private val databaseReference = FirebaseFirestore.getInstance()


    /**
     * Every method here works on the path business/{businessId}/tableOrdersV2.
     */
    private fun getTablesReference(businessId: String): CollectionReference{
        return databaseReference.collection("business").document(businessId).collection(
            "tableOrdersV2")
    }


    fun setUpTablesListener(businessId: String, startTs: Timestamp, callback: TableRepoListener){
        // Removing the old registration first stops repeated calls from stacking several live
        // listeners.
        tableOrdersListener?.remove()
        // Only orders whose cAt is strictly after startTs match, and every snapshot, the first one
        // included, goes to callback.onSuccess.
        tableOrdersListener = getTablesReference(businessId)
            .whereGreaterThan("cAt", startTs)
            .addSnapshotListener { value, error ->
                callback.onSuccess(value)
            }
    }

    /**
     * Uses the same cAt filter but reads only from the local cache, so it returns what the device
     * already holds, and the callback runs only on success.
     */
    fun getTableOrders(businessId: String, startTs: Timestamp, callback: TableRepoListener){
        getTablesReference(businessId)
            .whereGreaterThan("cAt", startTs)
            .get(Source.CACHE)
            .addOnSuccessListener { value ->
                callback.onSuccess(value)
            }
    }

    /**
     * arrayUnion adds printMap to printData unless an equal map is already there, and update fails
     * if the order document does not exist.
     */
    fun saveDueTableOrderPrintData(businessId: String, tableOrderId: String, printMap: HashMap<String, Any>){
        getTablesReference(businessId).document(tableOrderId).update("printData",
            FieldValue.arrayUnion(printMap))
    }

    internal fun cleanUp(){
        tableOrdersListener?.remove()
        tableOrdersListener = null
    }
}
