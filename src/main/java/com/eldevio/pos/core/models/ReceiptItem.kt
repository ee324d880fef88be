/*
 * Maps one line of a receipt to the short keys stored inside Receipt.items. Each property carries
 * matching get and set PropertyName annotations, so the Kotlin name can differ freely from the
 * stored key. Every property has a default, which gives the mapper a no-argument constructor. Most
 * optional values are nullable, so an absent key reads back as null rather than as zero or false.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName

class ReceiptItem {
    /**
     * The stored key "id" belongs to variantId below, not to this property, so a query on "id"
     * matches the variant id.
     */
    @get:PropertyName("riId")
    @set:PropertyName("riId")
    var id: String = "" // riId

    @get:PropertyName("oid")
    @set:PropertyName("oid")
    var itemId: String = ""// oid

    @get:PropertyName("name")
    @set:PropertyName("name")
    var itemName: String? = null// name

    @get:PropertyName("id")
    @set:PropertyName("id")
    var variantId: String? =null // id

    @get:PropertyName("unit")
    @set:PropertyName("unit")
    var variantName: String? = null // unit

    @get:PropertyName("cid")
    @set:PropertyName("cid")
    var categoryId: String = "" // cid

    @get:PropertyName("price")
    @set:PropertyName("price")
    var sellingPrice: Double = 0.0// price

    /**
     * Null means no override was stored; sellingPrice keeps its own separate key, "price".
     */
    @get:PropertyName("ePrice")
    @set:PropertyName("ePrice")
    var sellingPriceOverride: Double? = null // ePrice

    @get:PropertyName("modifierList")
    @set:PropertyName("modifierList")
    var modifiers: MutableList<SaleItemModifier>? = null

    @get:PropertyName("t")
    @set:PropertyName("t")
    var taxRate: Double? = null// t

    @get:PropertyName("tPrice")
    @set:PropertyName("tPrice")
    var taxPrice: Double? = null// tPrice

    @get:PropertyName("i")
    @set:PropertyName("i")
    var isInclusiveOfTaxes: Boolean? = null// i

    @get:PropertyName("listPrice")
    @set:PropertyName("listPrice")
    var listPrice: Double? = null// listPrice

    @get:PropertyName("baseSellingPrice")
    @set:PropertyName("baseSellingPrice")
    var baseSellingPrice: Double? = null// baseSellingPrice

    @get:PropertyName("c")
    @set:PropertyName("c")
    var costPrice: Double? = null // c

    /**
     * Stock and quantity are each kept as a whole-unit Long and a fractional Double, and ff is a
     * separate flag; nothing in this class keeps those values in step.
     */
    @get:PropertyName("s")
    @set:PropertyName("s")
    var remainingStockUnit: Long? = null // s

    @get:PropertyName("q")
    @set:PropertyName("q")
    var quantityUnit: Long? = null // q

    @get:PropertyName("ft")
    @set:PropertyName("ft")
    var remainingStockFraction: Double? = null// ft

    @get:PropertyName("f")
    @set:PropertyName("f")
    var quantityFraction: Double? = null// f

    @get:PropertyName("ff")
    @set:PropertyName("ff")
    var isQtyAFraction: Boolean = false // ff

    @get:PropertyName("u")
    @set:PropertyName("u")
    var isTrackStock: Boolean? = null // u

    @get:PropertyName("p")
    @set:PropertyName("p")
    var isDiscountInPercentage: Boolean? = null // p

    @get:PropertyName("g")
    @set:PropertyName("g")
    var zeroPriceType: String? = null// g

    @get:PropertyName("img")
    @set:PropertyName("img")
    var imageUrl: String? = null // img

    @get:PropertyName("shape")
    @set:PropertyName("shape")
    var displayShape: String? = null // shape

    @get:PropertyName("colour")
    @set:PropertyName("colour")
    var displayColor: String? = null // colour

    @get:PropertyName("timeAdded")
    @set:PropertyName("timeAdded")
    var timeAdded: Long = 0 // timeAdded


    @get:PropertyName("modifier")
    @set:PropertyName("modifier")
    var enabledModifierSetIds: List<String> = emptyList()

    /**
     * Both the list and its entries may be null, so a reader must check each RecipeEntry before
     * using it.
     */
    @get:PropertyName("recipe")
    @set:PropertyName("recipe")
    var recipe: MutableList<RecipeEntry?>? = null

    /**
     * This discount is stored as a String under "d", next to the Double amount under "nPrice", so
     * it is not treated as a number here.
     */
    @get:PropertyName("d")
    @set:PropertyName("d")
    var discountValue: String? = null // d

    @get:PropertyName("nPrice")
    @set:PropertyName("nPrice")
    var discountAmount:Double? = null //nPrice

}
