/*
 * Nullable data holder for an add-on's description, benefits, price, currency and multiplicity
 * flag.
 */
package com.eldevio.pos.core.models

class AddOn {
    var id: String? = null
    var displayName: String? = null
    var description: String? = null
    var benefits: Benefits? = null
    var allowMultiple = false
    var price: Price? = null
    var currency: String? = null
}
