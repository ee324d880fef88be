/*
 * Gives collections, queries and documents one way to choose where a read comes from. A true flag
 * reads only from the local Firestore cache; false or null uses the default source.
 */
@file:JvmName("ExtensionsKt")

package com.eldevio.pos.core.repository

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source

fun CollectionReference.decide(isOfflineActivated: Boolean?): Task<QuerySnapshot> {
    return if (isOfflineActivated == true) {
        // A cache-only read never contacts the server, so data that has not been cached yet is not
        // fetched.
        this.get(Source.CACHE)
    } else {
        this.get()
    }
}

fun Query.decide(isOfflineActivated: Boolean?): Task<QuerySnapshot> {
    return if (isOfflineActivated == true) {
        this.get(Source.CACHE)
    } else {
        this.get()
    }
}

fun DocumentReference.decide(isOfflineActivated: Boolean?): Task<DocumentSnapshot> {
    return if (isOfflineActivated == true) {
        this.get(Source.CACHE)
    } else {
        this.get()
    }
}
