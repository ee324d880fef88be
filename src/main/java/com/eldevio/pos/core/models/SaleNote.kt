/*
 * Holds a note's text and client timestamp; clone gives an independent field copy.
 */
package com.eldevio.pos.core.models

import java.io.Serializable

class SaleNote : Cloneable, Serializable {
    var value = ""
    var addedClientTs: Long = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
