/*
 * Firestore-mapped, serializable record of one sellable product variant, covering price, cost,
 * stock, expiry, images and display details. Stored fields the class does not declare are ignored
 * on read, and PropertyName on both getter and setter pins the stored key for renamed fields.
 * Read-only properties derive the stock figure from soldInFraction and pick an image from the
 * first entry of images, falling back to itemImage. clone produces a copy that shares every list
 * with the original except modifiers.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import java.io.Serializable

@IgnoreExtraProperties
class ProductVariant : Cloneable, Serializable {
    var cost: Double? = 0.0
    var isDynamicPrice: Boolean = false
    var mrp: Double? = 0.0
    var modifiers: MutableList<String>? = ArrayList()
    var images: MutableList<VariantImages>? = ArrayList()
    /**
     * The annotation fixes the stored key to exactly "uId" for both reading and writing, so it
     * does not depend on how the getter name is derived.
     */
    @get:PropertyName("uId")
    @set:PropertyName("uId")
    var uId: String = ""
    var itemId: String = ""
    var itemName: String = ""
    var categoryId: String = ""
    var id: String? = null

    /**
     * The property is name in Kotlin but is stored under the key unitString.
     */
    @get:PropertyName("unitString")
    @set:PropertyName("unitString")
    var name: String? = null
    var barcode: String? = null
    var sku: String? = null
    var note: String? = null
    var color: String? = null
    var t = 0.0
    var price = 0.0
    var recipe: List<RecipeEntry>? = null

    /**
     * Expiry values are stored under snake_case keys.
     */
    @get:PropertyName("expiry_date")
    @set:PropertyName("expiry_date")
    var expiryDate = 0L

    @get:PropertyName("expiry_alert_day")
    @set:PropertyName("expiry_alert_day")
    var expiryAlertDays = 0

    var spaces: MutableList<String>? = null
    var tags: MutableList<String>? = null
    var itemShape: String? = null
    var shape: String? = null
    var itemColor: String? = null
    var itemImage: String? = null
    var soldInFraction = false
    var f = 0.0
    var trackIngredient = false
    var i = false
    var isEmpty = false
    var c = false
    var sa = 0.0
    var instant = false
    var s = 0
    var u = false
    var sfAdded = false
    var sfDescription: String? = null
    var sfSpecialPrice: Double? = null

    // The stock flags and the fractional stock under their short stored names u, c and f
    val trackStock: Boolean get() = u
    val preventNegativeStock: Boolean get() = c
    val fractionalStock: Double get() = f

    // Fractional stock when sold in fractions, otherwise the whole-unit count
    val stock: Double
        get() = if (soldInFraction) f else s.toDouble()
    val image: String?
        get() {
            // Only the first image is examined: a non-blank thumbnail wins, otherwise a non-blank
            // url is used, otherwise null, even if later images have usable urls.
            if (images != null && images?.isNotEmpty() == true) {
                if (images?.get(0)?.thumbnail != null && images?.get(0)?.thumbnail!!.isNotBlank()) {
                    return images!![0].thumbnail
                } else if (images?.get(0)?.url != null && images?.get(0)?.url!!.isNotBlank()) {
                    return images!![0].url
                }
            }
            return null
        }

    /**
     * Falls back to itemImage when the variant has no usable first image.
     */
    fun getDisplayImage(): String? = image ?: itemImage

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ProductVariant {
        // super.clone copies the object shallowly, so images, recipe, spaces and tags stay shared
        // with the original.
        val productVariant = super.clone() as ProductVariant
        // Only modifiers gets its own list, so adding to or removing from the clone's modifiers
        // leaves the original unchanged.
        productVariant.modifiers = productVariant.modifiers?.toMutableList()
        return productVariant
    }

}
