/*
 * Callback receiving a Firestore query snapshot on success, possibly null.
 */
package com.eldevio.pos.core.callbacks

import com.google.firebase.firestore.QuerySnapshot

interface TableRepoListener {
    fun onSuccess(value: QuerySnapshot?)
}
