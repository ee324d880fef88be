/*
 * Firestore-mapped, serializable record for one variant of an item, covering price, tax, stock
 * settings, expiry, tags, images, modifiers, ingredient amounts and sf settings. Every property
 * has a default, so the class gets the no-argument constructor that Firestore object mapping
 * needs. clone gives a shallow copy.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName
import java.io.Serializable

class ItemVariant : Cloneable, Serializable {
    var barcode: String? = null
    var categoryId: String? = null
    var color: String? = null
    var cost = 0.0
    var description: String? = null
    var disePrice = 0.0
    var expAlertBefore = 0
    var expDate: Long = 0
    var id: String? = null
    var inclTax = false
    var instant = false
    var intNote: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var mrp = 0.0
    var note: String? = null
    var position = 0
    var price = 0.0
    var sf = false
    var shape: String? = null
    var sAlert = 0.0
        /**
         * Firestore takes field names from getter and setter names, so this annotation fixes the
         * stored key as sAlert for both reads and writes.
         */
        @PropertyName("sAlert") get() = field
        @PropertyName("sAlert") set(value) {
            field = value
        }
    var sCtrl = false
        @PropertyName("sCtrl") get() = field
        @PropertyName("sCtrl") set(value) {
            field = value
        }
    var sTrk = false
        @PropertyName("sTrk") get() = field
        @PropertyName("sTrk") set(value) {
            field = value
        }
    var sku: String? = null
    var stock = 0.0
    var tax = 0.0
    var trackIngredient = false
    var type: String? = null
    var tags: List<String> = ArrayList()
    var vName: String? = null
        @PropertyName("vName") get() = field
        @PropertyName("vName") set(value) {
            field = value
        }
    var ingredientMap: HashMap<String, Double> = hashMapOf()
    var modifiers: List<String>? = ArrayList()
    var images: List<VariantImages> = ArrayList()
    var sfConfig: ItemSfConfigLegacy = ItemSfConfigLegacy()

    /**
     * Returns false when type is null, and matches "FRACTION" or any other casing.
     */
    fun isFraction(): Boolean {
        return type.equals(
            "fraction", ignoreCase = true
        )
    }

    val stockInInt: Int
        get() = Math.round(stock).toInt()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ItemVariant {
        // Object.clone is shallow, so the copy shares tags, images, modifiers, ingredientMap and
        // sfConfig with the original.
        return super.clone() as ItemVariant
    }
}
