/*
 * Firestore-mapped expense or income record stored under short keys, for example a for amount and
 * d for the created date.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

class ExpenseEntry {
    var id: String = ""
    var categoryId: String? = null
    /**
     * A stored type wins; otherwise the sign of amount decides, so -12.5 gives expense and 0 or 40
     * give income, and the empty-string branch is reached only when amount is NaN.
     */
    var type: String? = null
        get() {
            if (field != null) {
                return field
            } else if (amount < 0) {
                return "expense"
            } else if (amount >= 0) {
                return "income"
            } else {
                return ""
            }
        }
    @get:PropertyName("c")
    @set:PropertyName("c")
    var categoryName:String =""
    @get:PropertyName("d")
    @set:PropertyName("d")
    var createdDate: Timestamp? = null

    @get:PropertyName("a")
    @set:PropertyName("a")
    var amount: Double = 0.0

    @get:PropertyName("n")
    @set:PropertyName("n")
    var note: String? = null

    /**
     * This has no PropertyName, so it maps to ts and receives the server time when it is null on
     * write.
     */
    @ServerTimestamp
    var ts: Timestamp? = null

    // Created by information
    @get:PropertyName("bId")
    @set:PropertyName("bId")
    var createdById: String? = null

    @get:PropertyName("bE")
    @set:PropertyName("bE")
    var createdByEmail: String? = null

    @get:PropertyName("bN")
    @set:PropertyName("bN")
    var createdByName: String? = null

}
