/*
 * Pairs two maps with a date and rId, and exposes each map under rId alongside a numeric date
 * entry.
 */
package com.eldevio.pos.core.models

class PushToReports(
    private val a1: Map<String, Any?>,
    private val a2: Map<String, Any?>,
    private val date: String,
    private val rId: String
) {
    val a1Map: Map<String, Any> get() {
        val aa1Map = HashMap<String, Any>()
        aa1Map[rId] = a1
        // toLong throws a NumberFormatException for a non-numeric date, and an rId of "date" would
        // be overwritten by this entry.
        aa1Map["date"] = date.toLong()
        return aa1Map
    }

    val a2Map: Map<String, Any> get() {
        val aa2Map = HashMap<String, Any>()
        aa2Map[rId] = a2
        aa2Map["date"] = date.toLong()
        return aa2Map
    }

    val dateStr: String get() {
        return date
    }
}
