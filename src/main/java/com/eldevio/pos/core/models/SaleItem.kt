/*
 * Holds one line of a sale: the companion `from` copies a product variant into a new item, and
 * `updateSubTotals` then fills in its derived prices. `updateSubTotals` strips tax-inclusive rates
 * from the selling, cost and list prices. It then adds rounded modifier prices per unit, applies
 * discounts to that per-unit amount, and writes per-unit values and quantity-scaled rounded totals
 * back onto the item, its modifiers and its discounts. Derived fields are not recomputed when
 * read, so call `updateSubTotals` again after changing quantity, prices, taxes, modifiers or
 * discounts.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.PriceHelper

class SaleItem : Cloneable {
    var id: String = ""
    var itemId: String = ""
    var variantId: String = ""
    var categoryId: String = ""
    var itemName: String = ""
    var variantName: String? = null
    var displayColor: String? = ""
    var displayShape: String? = ""
    var imageUrl: String? = null
    /**
     * Multiplies into every total in `updateSubTotals`; `from` starts it at 0.0, so all totals
     * stay zero until it is set.
     */
    var quantity: Double = 0.0
    var listPrice: Double = 0.0
    var sellingPrice: Double = 0.0
    var costPrice: Double? = null
    var taxes: MutableList<SaleItemTax> = mutableListOf()
    var isFree: Boolean = false
    var isGift: Boolean = false
    var modifiers: MutableList<SaleItemModifier> = mutableListOf()
    var enabledModifierSetIds: MutableList<String> = mutableListOf()
    var isTrackStock: Boolean = false
    var preventNegativeStock: Boolean = false
    var remainingStock: Double? = null
    var recipe: MutableList<RecipeEntry>? = null
    /**
     * When non-null it replaces `sellingPrice` in `finalSellingPrice`.
     */
    var sellingPriceOverride: Double? = null
    var isInstant: Boolean = false
    var timeAdded: Long = 0
    var baseAmount: Double = 0.0 // Variant sellingPrice
    var itemAmount: Double = 0.0 // Variant + Modifier Selling Price
    var discountedAmount: Double = 0.0 // item amount - discounts
    var sku: String? = null

    val title: String
        get() = "$itemName $variantName".trim()

    val displayName: String
        get() = "$itemName $variantName".trim()

    var baseListPrice: Double = 0.0 // variant mrp (listPrice)
    var itemListPrice: Double = 0.0 // Variant + Modifier listPrice

    var baseSellingPrice: Double = 0.0

    var itemSellingPrice: Double = 0.0
    var baseCostPrice: Double? = null
    var itemCostPrice: Double? = null

    /**
     * A free or gift item prices its variant at 0.0, but `updateSubTotals` still adds modifier
     * prices on top.
     */
    val finalSellingPrice: Double
        get() = if (!isFree && !isGift) (sellingPriceOverride ?: sellingPrice) else 0.0

    /**
     * Per-unit, unrounded: `itemSellingPrice` minus the sum of per-unit discounts, set by
     * `updateSubTotals`.
     */
    var discountedSellingPrice: Double = 0.0
    var discounts: MutableList<SaleItemDiscount> = mutableListOf()

    var isQtyAFraction: Boolean = false

    /**
     * Only the first discount is read here and in the next two getters; an empty list gives false
     * or 0.0.
     */
    val isDiscountPercentage: Boolean
        get() = if (discounts.isEmpty()) false else discounts[0].isPercentage

    val discountValue: Double
        get() = if (discounts.isEmpty()) 0.0 else discounts[0].value

    val discountAmount: Double
        get() = if (discounts.isEmpty()) 0.0 else discounts[0].amount

    var isInclusiveOfTaxes: Boolean = false

    var isDynamicPrice: Boolean = false

    // the setter stores a value, but reading always derives it from isFree / isGift
    var isZeroPrice: Boolean = false
        get() = isFree || isGift

    /**
     * Builds "Tax- <title> (<rate>%)", with the rate formatted by `localeUtil` as a fractional
     * quantity.
     */
    fun getItemTaxShortDescription(tax: SaleItemTax, localeUtil: LocaleUtil): String {
        val prefix = "Tax- $title"
        val suffix = "(" + localeUtil.toFractionalQty(tax.value, true) + "%)"
        return "$prefix $suffix"
    }

    fun getItemTaxSuffix(tax: SaleItemTax, localeUtil: LocaleUtil): String {
        val suffix = "(" + localeUtil.toFractionalQty(tax.value, true) + "%)"
        return "- $title $suffix"
    }

    /**
     * Reads `quantity`, prices, taxes, modifiers and discounts, and overwrites every derived price
     * field plus each `m.amount` and `d.amount`.
     */
    fun updateSubTotals(settings: SaleSettings) {
        // item amount is amount per selling unit - variant + modifier
        // base amount is base amount for variant
        var variantBaseSellingPrice = finalSellingPrice
        var variantCostPrice = costPrice
        var variantListPrice = listPrice

        // remove tax from prices
        for (tax in taxes) {
            if (tax.isIncludedInPrice) {
                variantBaseSellingPrice = variantBaseSellingPrice * 100 / (100 + tax.value)
                if (variantCostPrice != null && variantCostPrice!! > 0) {
                    variantCostPrice = variantCostPrice!! * 100 / (100 + tax.value)
                }

                if (variantListPrice > 0) {
                    variantListPrice = variantListPrice * 100 / (100 + tax.value)
                }
            }
        }

        var totalModifierSellingPrice = 0.0
        // Each modifier's per-unit price is rounded before summing and is not tax-stripped;
        // `m.amount` rounds `quantity` × price once, so it can differ from quantity × the rounded
        // unit price.
        for (m in modifiers) {
            totalModifierSellingPrice += PriceHelper.roundToPrecision(
                settings.roundingMode,
                settings.priceDecimalPrecision,
                m.price,
            )
            m.amount =
                PriceHelper.roundToPrecision(
                    settings.roundingMode,
                    settings.priceDecimalPrecision,
                    quantity * m.price,
                )
        }
        val itemAmount = variantBaseSellingPrice + totalModifierSellingPrice

        // Stays null when cost is missing or not positive; otherwise it adds modifier selling
        // prices to the stripped variant cost.
        var itemCostPrice: Double? = null
        if (variantCostPrice != null && variantCostPrice!! > 0) {
            itemCostPrice = variantCostPrice!! + totalModifierSellingPrice
        }

        // A non-positive list price leaves this at 0.0, without modifier prices.
        var itemListPrice: Double = 0.0
        if (variantListPrice > 0) {
            itemListPrice = variantListPrice + totalModifierSellingPrice
        }

        // calculate discounts
        var itemTotalDiscount = 0.0

        // A percentage applies to the per-unit amount including modifiers; a flat value counts per
        // unit. Example: `itemAmount` 100, 10% gives `amt` 10, and with `quantity` 3 `d.amount` is
        // 30. Zero-price items keep their discounts but with `amt` 0.
        for (d in discounts) {
            var amt = 0.0
            if (!isZeroPrice) {
                amt = if (d.isPercentage) {
                    PriceHelper.roundToPrecision(
                        settings.roundingMode,
                        settings.priceDecimalPrecision,
                        d.value * itemAmount / 100,
                    )
                } else {
                    PriceHelper.roundToPrecision(
                        settings.roundingMode,
                        settings.priceDecimalPrecision,
                        d.value,
                    )
                }
            }

            d.amount = PriceHelper.roundToPrecision(
                settings.roundingMode,
                settings.priceDecimalPrecision,
                quantity * amt,
            )
            // The sum is built from per-unit `amt`, not the quantity-scaled `d.amount`.
            itemTotalDiscount += amt
        }

        discountedSellingPrice = itemAmount - itemTotalDiscount

        this.baseCostPrice = variantCostPrice
        this.itemCostPrice = itemCostPrice

        this.baseListPrice = variantListPrice
        this.itemListPrice = itemListPrice

        baseSellingPrice = variantBaseSellingPrice
        itemSellingPrice = itemAmount
        // The three totals are rounded after multiplying by `quantity`, so they may not equal
        // rounded unit prices times quantity.
        this.baseAmount =
            PriceHelper.roundToPrecision(
                settings.roundingMode,
                settings.priceDecimalPrecision,
                baseSellingPrice * quantity,
            )
        this.itemAmount =
            PriceHelper.roundToPrecision(
                settings.roundingMode,
                settings.priceDecimalPrecision,
                itemSellingPrice * quantity,
            )
        this.discountedAmount =
            PriceHelper.roundToPrecision(
                settings.roundingMode,
                settings.priceDecimalPrecision,
                discountedSellingPrice * quantity,
            )
    }

    /**
     * The copy gets its own cloned tax entries, so editing them leaves this item's taxes
     * unchanged; other fields are copied as `Object.clone` does.
     */
    public override fun clone(): SaleItem {
        val cloned = super.clone() as SaleItem
        cloned.taxes = taxes.map { it.clone() }.toMutableList()
        return cloned
    }

    companion object {
        /**
         * Returns an item with quantity 0.0 and no override; `v.id` must be non-null or `!!`
         * throws.
         */
        fun from(v: ProductVariant): SaleItem {
            val s = SaleItem()
            s.id = v.uId
            s.itemId = v.itemId
            s.variantId = v.id!!
            s.categoryId=v.categoryId
            s.itemName = v.itemName
            s.variantName = v.name ?: ""
            s.displayColor=v.itemColor
            s.displayShape=v.itemShape
            s.imageUrl = if (!v.images.isNullOrEmpty()) v.images!![0].url else null
            s.isQtyAFraction = v.soldInFraction
            s.quantity = 0.0
            // Falls back to the selling price when `mrp` is missing or not positive, e.g. `mrp`
            // null and price 50 gives `listPrice` 50.
            s.listPrice = if (v.mrp != null && v.mrp!! > 0) v.mrp!! else v.price
            s.costPrice = v.cost
            s.sellingPrice = v.price
            s.sellingPriceOverride = null
            s.enabledModifierSetIds = v.modifiers ?: mutableListOf()
            s.isInclusiveOfTaxes = v.i
            s.isInstant = false
            s.isTrackStock = v.u
            s.preventNegativeStock = v.c
            // Fraction-sold variants take `v.f`; others convert `v.s` to Double.
            s.remainingStock =
                if (v.soldInFraction) v.f else v.s.toDouble()
            s.recipe= v.recipe?.toMutableList()
            s.sku=v.sku
            s.isDynamicPrice = v.isDynamicPrice

            // A single tax entry is added only when `v.t` is positive; its inclusion flag matches
            // `isInclusiveOfTaxes`.
            if (v.t > 0) {
                s.taxes.add(SaleItemTax().also { t ->
                    t.isIncludedInPrice = v.i
                    t.saleItemId = v.uId
                    t.value = v.t
                })
            }
            return s
        }
    }
}
