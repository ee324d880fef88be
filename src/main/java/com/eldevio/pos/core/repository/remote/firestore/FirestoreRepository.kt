/*
 * Stores per-instance sync state in Firestore at business/{businessId}/instanceState/{instanceId}.
 * Reads convert the Firestore model to the shared remote model, and writes convert back. Every
 * call suspends on the Firestore task with await, so a failed task surfaces as an exception. The
 * methods never return false. The update path needs the document to exist, so createSyncState must
 * run first.
 */
package com.eldevio.pos.core.repository.remote.firestore

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.eldevio.pos.core.repository.remote.CoreRemoteRepository
import com.eldevio.pos.core.repository.remote.firestore.models.FirestoreInstanceSyncState
import com.eldevio.pos.customer.repository.remote.dbModels.RemoteInstanceSyncState
import kotlinx.coroutines.tasks.await

class FirestoreRepository() : CoreRemoteRepository {
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    override suspend fun getInstanceState(
        businessId: String,
        instanceId: String
    ): RemoteInstanceSyncState? {
        val ref = db.collection("business").document(businessId)
            .collection("instanceState").document(instanceId);
        // The exists filter makes an absent document return null rather than an empty object.
        return ref.get().await().takeIf {
            it.exists()
        }?.let {
            it.toObject(FirestoreInstanceSyncState::class.java)!!
        }?.toRemoteInstanceSyncState();
    }

    override suspend fun createSyncState(
        businessId: String,
        instanceId: String,
        state: RemoteInstanceSyncState
    ): Boolean {
        val ref = db.collection("business").document(businessId)
            .collection("instanceState").document(instanceId);
        // Merge writes only the fields in the converted object and leaves other stored fields as
        // they are.
        ref.set(FirestoreInstanceSyncState.fromRemoteInstanceSyncState(state), SetOptions.merge()).await()
        return true;
    }

    override suspend fun updateCustomerSyncState(
        businessId: String,
        instanceId: String,
        lastDocUpdateTimeInMillis: Long,
        fullSync: Boolean
    ): Boolean {
        // Timestamp fields are server-side placeholders. With fullSync false, three fields are
        // written, and with true, customersFullSyncedAtServerTs is added as a fourth.
        val data: Map<String, Any> = mapOf(
            "updatedAtTs" to FieldValue.serverTimestamp(),
            "customersSyncedAtServerTs" to FieldValue.serverTimestamp(),
            "customersLastDocUpdateTimeInMillis" to lastDocUpdateTimeInMillis,
        ).plus(
            if (fullSync) {
                mapOf(
                    "customersFullSyncedAtServerTs" to FieldValue.serverTimestamp()
                )
            } else {
                mapOf()
            }
        )
        // Firestore update fails on a missing document, unlike set, and await then throws.
        db.collection("business").document(businessId)
            .collection("instanceState").document(instanceId).update(
                data
            ).await()
        return true
    }


}
