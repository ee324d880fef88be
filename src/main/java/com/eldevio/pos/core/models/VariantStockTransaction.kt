/*
 * Holds one stock transaction record for a variant, read from and written to Firestore. Each
 * property setter except u's also copies the new value into child under a short key, so child ends
 * up holding only the fields that have been assigned. @IgnoreExtraProperties makes Firestore skip
 * document fields that have no matching property here.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.eldevio.pos.core.utils.Uid

@IgnoreExtraProperties
class VariantStockTransaction {
    /**
     * Goes through the id setter, so the new Uid.newId() value is also recorded in child under
     * "id".
     */
    fun setId() {
        id = Uid.newId()
    }

    /**
     * Starts empty because property initializers set backing fields directly without running
     * setters, so default values never reach it; for example, assigning cu = 5 adds the entry "cu"
     * to 5.
     */
    var child: MutableMap<String, Any?> = HashMap()

    var id: String = ""// transac ID
        set(id) {field = id; child["id"] = id}

    var oId: String = ""
        /**
         * The annotations on both accessors fix the Firestore field name to "oId" for reading and
         * for writing.
         */
        @PropertyName("oId")
        get() = field
        @PropertyName("oId")
        set(oId) { field = oId; child["oId"] = oId }

    var rid: String? = null
        set(value) { field = value; child["rid"] = value }

    var cu: Int = 0
        set(value) { field = value; child["cu"] = value }
    var nu: Int = 0
        set(value) { field = value; child["nu"] = value }
    var ou: Int = 0
        set(value) { field = value; child["ou"] = value }
    var com: String? = null
        set(value) { field = value; child["com"] = value }

    var delta: Long = 0
        set(value) { field = value; child["delta"] = value }
    var i: String? = null
        set(value) { field = value; child["i"] = value }
    /**
     * The child keys for isRm, isE and isA drop the "is" prefix and become "rm", "e" and "a".
     */
    var isRm: Boolean = false
        set(value) { field = value; child["rm"] = value }
    var isE: Boolean = false
        set(value) { field = value; child["e"] = value }

    var isA: Boolean = false
        set(value) { field = value; child["a"] = value}


    var itemId: String? = null
        set(value) { field = value; child["itemId"] = value }
    var b: String? = null
        set(value) { field = value; child["b"] = value }

    var d: Timestamp? = null
        set(value) { field = value; child["d"] = value }
    var by: String? = null
        set(value) { field = value; child["by"] = value }

    var s: Boolean = false
        set(value) { field = value; child["s"] = value }
    var f: Boolean = false
        set(value) { field = value; child["f"] = value }
    var r: Boolean = false
        set(value) { field = value; child["r"] = value }

    var of: Double = 0.0
        set(value) { field = value; child["of"] = value }
    var nf: Double = 0.0
        set(value) { field = value; child["nf"] = value }

    var cf: Double = 0.0
        set(value) { field = value; child["cf"] = value }

    var del: Boolean = false
        set(value) { field = value; child["del"] = value }

    // Not mirrored into child
    var u: Boolean = false




}
