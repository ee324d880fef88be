/*
 * Serializable holder of one special price, exposed as a plain Java field through JvmField, with
 * extra Firestore fields ignored on read.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties
import java.io.Serializable
import kotlin.jvm.JvmField

@IgnoreExtraProperties
class ItemSfConfigLegacy: Serializable {

    @JvmField
    var specialPrice: Double = 0.0

}
