/*
 * Firestore model of a category. Unknown stored fields are ignored, oId and cAt keep their short
 * stored names, and a null cAt is filled with the server time on write.
 */
package com.eldevio.pos.core.models

import android.text.TextUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class Category {
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""
    var name: String? = null
    var colour: String? = null
    var position: Int = 0
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    var shape: String = ""

    /**
     * Categories with the same oId are equal even when their name, colour or position differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Category) return false
        return TextUtils.equals(oId, other.oId)
    }

    override fun hashCode(): Int = oId.hashCode()
}
