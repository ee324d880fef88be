/*
 * Maps a catalogue item from Firestore, ignoring unknown fields and storing isSoldInFraction and
 * variants under the names f and price_unit. Reading productVariants writes item-level data into
 * each stored variant: its combined uId, name, image, shape and category, its stock or fraction
 * count chosen by isSoldInFraction, and its description, tags, special price and added flag taken
 * from variantConfig or else sfAdded. Products sort by oId, and clone gives the copy its own list
 * of cloned variants.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.eldevio.pos.core.utils.Uid
import java.io.Serializable

@IgnoreExtraProperties
class Product :Comparable<Product>, Serializable, Cloneable{
    var catId: String? = null

    var name = ""

    var notes: String? = null

    var img: String? = null

    var itemMode: String? = null

    var shape: String? = null

    var colour: String? = null

    var soldByUnitName: String? = null

    var fav = false

    var instant = false

    var uAt: Timestamp? = null

    var bList: MutableList<String> = mutableListOf()

    var stocks: Map<String, Any> = emptyMap()

    var fractions: Map<String, Any> = HashMap()

    var sfAdded: MutableMap<String, Boolean> = HashMap()

    var variantConfig: Map<String, ItemVariant> = emptyMap()


    /**
     * super.clone copies field references, so both products share bList, stocks, fractions,
     * sfAdded and variantConfig; only variants is rebuilt.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Product {
        // Shallow copy, then deep-copy the variants
        val result = super.clone() as Product
        val variantsClone: MutableList<ProductVariant> = ArrayList()
        for (variant in variants) {
            variantsClone.add(variant.clone())
        }
        result.variants = variantsClone
        return result
    }

    /**
     * Rewrites and returns the same objects held in variants rather than copies, so every read
     * mutates them; with no variants it returns a new empty list.
     */
    val productVariants: List<ProductVariant> get() {
        if (variants != null && variants.isNotEmpty()) {
            val variantConfig = variantConfig ?: mutableMapOf()
            val isFractional = isSoldInFraction
            val list = variants
            list.forEach { variant ->
                variant.soldInFraction = isFractional
                // For oId A1 and variant id v2 this gives A1|v2.
                variant.uId = this.oId + "|" + variant.id
                variant.itemColor = colour ?: ""
                variant.itemId = oId
                variant.itemImage = img
                variant.itemName = name
                variant.itemShape = shape
                variant.categoryId = catId ?: ""
                if (!isFractional && stocks[variant.id] != null) {
                    // The value goes through its text, so 5 or "5" gives 5, while 5.0 makes toInt
                    // throw.
                    variant.s = ("" + stocks[variant.id]).toInt()
                } else if (isFractional && fractions[variant.id] != null) {
                    variant.f = ("" + fractions[variant.id]).toDouble()
                }
                // An entry in variantConfig wins over sfAdded, and a special price of 0.0 or less
                // leaves the variant's own value untouched.
                if (variantConfig.containsKey(variant.id)) {
                    val config = variantConfig[variant.id]!!
                    variant.sfDescription = config.description
                    variant.tags = config.tags.toMutableList()
                    if (config.sfConfig.specialPrice > 0.0) {
                        variant.sfSpecialPrice = config.sfConfig.specialPrice
                    }
                    variant.sfAdded = config.sf
                } else if (sfAdded.containsKey(variant.id)) {
                    variant.sfAdded = sfAdded[variant.id]!!
                }
            }
            // Only the first variant falls back to the product's image, shape and colour, and only
            // where its own is empty.
            val singleItem = variants[0]
            if (img != null && singleItem.images!!.isEmpty()) {
                val vImage = VariantImages().also {
                    it.id = Uid.newId()
                    it.url = img
                }
                singleItem.images!!.add(vImage)
            }
            if (!shape.isNullOrEmpty() && singleItem.shape.isNullOrEmpty())
                singleItem.shape = shape
            if (!colour.isNullOrEmpty() && singleItem.color.isNullOrEmpty())
                singleItem.color = colour
            return variants
        } else return mutableListOf()
    }

    /**
     * Compares oId as text, so A10 sorts before A2.
     */
    override fun compareTo(product: Product): Int = oId.compareTo(product.oId)

    constructor()

    @get:PropertyName("f")
    @set:PropertyName("f")
    var isSoldInFraction: Boolean = false

    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId = ""

    @get:PropertyName("price_unit")
    @set:PropertyName("price_unit")
    var variants: List<ProductVariant> = emptyList()
        set(value) {
            field = value
        }
        get() {
            return field
        }



    fun getItemImage(): String? {
        // The first variant's image wins over img whenever it is set.
        return if ((variants.isNullOrEmpty()) || variants[0].image == null) img
        else variants[0].image
    }

    fun validate(): ObjectValidationResult {
        // Always reports valid, with null as the second value.
        return ObjectValidationResult(true, null)
    }
}
