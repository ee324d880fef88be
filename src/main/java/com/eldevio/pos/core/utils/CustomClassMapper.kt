package com.eldevio.pos.core.utils

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.util.CustomClassMapper as FirestoreMapper

/**
 * Converts models to and from document maps by Firestore's own mapping rules (property names,
 * @PropertyName, @ServerTimestamp), so a map built here is stored as set(model) would store it.
 */
object CustomClassMapper {

    /**
     * The model as the document map Firestore would write. Nested objects become mutable maps and
     * lists; a null @ServerTimestamp property becomes FieldValue.serverTimestamp().
     */
    @Suppress("UNCHECKED_CAST")
    fun convertToMutableMap(o: Any): MutableMap<String, Any?> =
        FirestoreMapper.convertToPlainJavaTypes(o) as MutableMap<String, Any?>

    /**
     * A [clazz] object read from a document value; docRef names the document in error messages.
     */
    fun <T> convertToCustomClass(o: Any?, clazz: Class<T>, docRef: DocumentReference): T =
        FirestoreMapper.convertToCustomClass(o, clazz, docRef)
}
