/*
 * Firestore-mapped expense category whose unknown document fields are ignored on read, with
 * creation and update times stored under the keys cAt and uAt.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class ExpenseCategory {
    var id: String = ""
    var color: String? = "blue"
    var name: String = ""

    var isCustom: Boolean = false
    var createdBy: String? = null

    /**
     * Left null on write so that Firestore fills in the server time; uAt below works the same way.
     */
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null


    constructor() {} // needed for Firebase
    /**
     * Builds a category with the given colour in place of the default blue, while isCustom and
     * createdBy keep their defaults.
     */
    constructor(name: String, id: String, color: String) {
        this.id = id
        this.name = name
        this.color = color
    }
}
