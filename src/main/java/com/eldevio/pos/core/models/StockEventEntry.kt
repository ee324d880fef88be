/*
 * Firestore stock event stored under short keys f, h and u, with sold quantities kept as lists of
 * maps.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

class StockEventEntry {
    @get:PropertyName("f")
    @set:PropertyName("f")
    var fractionsSold: List<Map<String, Double>>? = null

    @get:PropertyName("h")
    @set:PropertyName("h")
    var timestamp: Timestamp? = null
    var id = ""

    @get:PropertyName("u")
    @set:PropertyName("u")
    var unitsSold: List<Map<String, Long>>? = null
}
