/*
 * Deletes Firestore documents in write batches and reports progress as a cold Flow of percentages,
 * so nothing runs until it is collected; each chunk is committed and awaited before the running
 * share is emitted.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

@Singleton
class ResetHelper @Inject constructor() {
    private val db = FirebaseFirestore.getInstance()

    private fun getProgress(total: Int, done: Int): Int {
        // Integer division rounds down, so 1200 refs after the first 500 gives 41.
        return (done * 100) / total
    }

    // Deletes the documents in batches of 500, emitting the percentage done after each batch
    fun batchDelete(
        refs: List<DocumentReference>
    ): Flow<Int> {
        return flow {
            // Returning here also keeps getProgress from dividing by zero.
            if (refs.isEmpty()) {
                emit(100)
                return@flow
            }
            val chunkedRefs = refs.chunked(500)
            var done = 0;
            for (chunk in chunkedRefs) {
                val batch = db.batch()
                for (ref in chunk) {
                    batch.delete(ref)
                }
                // A failed commit throws out of the flow, and chunks already committed stay
                // deleted.
                batch.commit().await()
                done += chunk.size
                emit(getProgress(refs.size, done))
            }
        }
    }
}
