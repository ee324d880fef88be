/*
 * Models one point-of-sale sale: its item lines, sale-level discounts, taxes, charges, payments,
 * customer and table details, and the totals derived from them. The add, remove and set methods
 * only edit the lists or lines, usually looked up by line id. The stored totals change only when
 * updateTotals is called, so it must run after any edit before those fields are read. updateTotals
 * works in a fixed chain: item subtotals, then capped discounts, then item-level and sale-level
 * taxes, then charges, then optional rounding. Each stage reads the results of the stage before
 * it.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.eldevio.pos.core.utils.PriceHelper
import java.io.Serializable
import kotlin.math.min

class SaleState : Cloneable, Serializable {
    var id: String = ""
    var bill: String = "" // Bill Number
    var createdServerTs: Long = 0L
    var createdClientTs: Long = 0L
    var updatedServerTs: Long = 0L
    var updatedClientTs: Long = 0L
    var syncTsFirestore: Timestamp? = null
    var createdByUserId: String = "" // uid of who created it
    var editedByuserId: String = "" // uid of who edited it
    var version: Int = 0  // version number
    var edited: Boolean = false
    var isoCurrencyCode: String = "" // ISO currency code
    var cashierEmail: String = ""
    var cashierName: String = ""
    var currencySymbol: String = "" // symbol for the above code

    var invoiceMemoId: String? = null
    var invoiceId: String? = null

    var items: MutableList<SaleItem> = mutableListOf()

    var customerId: String? = null
    var customerName: String? = null
    var customerPhoneCode: String? = null
    var customerPhoneNumber: String? = null

    var customerEmail: String? = null
    var customerAddress: String? = null
    var status: String? = null

    var notes: List<SaleNote> = listOf()

    // tax & discount & charges
    var taxes: MutableList<SaleTax> = mutableListOf()
    var charges: MutableList<SaleCharge> = mutableListOf()
    var discounts: MutableList<SaleDiscount> = mutableListOf()

    /**
     * The getter always returns totalDiscount, which is recomputed on each read. A value assigned
     * to this property is stored but never returned.
     */
    var discount: Double = 0.0 // reads as the total discount
        get() = totalDiscount

    // Sub Totals : computed in updateTotals
    var totalQuantity: Double = 0.0 // sum of all items quantity

    // subtotal = total of all SaleItem's discountedAmount
    var subtotal: Double = 0.0

    // subtotal after discounts = subTotal - total of complete discounts using "discounts" array
    var subtotalAfterDiscounts: Double = 0.0

    // taxable subTotal for items and at sale level
    var taxableSubtotalAtItemLevel: Double = 0.0
    var taxAmountAtItemLevel: Double = 0.0
    var taxableSubtotalAtSaleLevel: Double = 0.0
    var taxAmountAtSaleLevel: Double = 0.0
    var totalTaxableSubtotal: Double = 0.0
    var totalTaxAmount: Double = 0.0

    // subtotal after discount + total of taxes
    var subtotalAfterDiscountAndTax: Double = 0.0
    /**
     * Holds the rounded total minus the unrounded total. It is reset to 0.0 on every updateTotals,
     * so it stays 0.0 whenever rounding does not apply.
     */
    var roundingDifference: Double = 0.0

    // totalAmount = subtotalAfterDiscountAndTax + charges, rounded when rounding applies
    var totalAmount: Double = 0.0
    /**
     * Written by updateTotals from the first payment's tenderedAmount when that payment's mode is
     * "Cash". Otherwise it keeps its previous value.
     */
    var cashReceivedAmount: Double = 0.0

    // payments array
    var payments: MutableList<SalePayment> = mutableListOf()

    var tableId: String? = null
    var tableName: String? = null
    var tableOrderStatus: String? = null

    // settings
    var saleSettings: SaleSettings = SaleSettings()

    /**
     * Only customerId decides this. Name or phone fields alone do not count as having a customer.
     */
    fun hasCustomer(): Boolean {
        if (customerId.isNullOrEmpty())
            return false
        return true
    }

    fun hasItem(itemUid: String) = items.find { it.id == itemUid } != null

    fun getItem(itemUid: String) = items.find { it.id == itemUid }

    /**
     * Unlike hasItem and getItem, which match a line's id, this matches itemId.
     */
    fun hasAnyOfItem(itemId: String) = items.any { it.itemId == itemId }

    /**
     * A zero or negative quantity throws IllegalStateException. The id is not checked for
     * duplicates, so getItem would then find only the first match.
     */
    fun addSaleItem(item: SaleItem) {
        if (item.quantity <= 0)
            error("Quantity of item should be above 0")
        items.add(item)
    }

    fun removeSaleItem(id: String) {
        items.removeAll { it.id == id }
    }

    /**
     * An unknown id does nothing. A quantity of zero or less removes the line rather than storing
     * it.
     */
    fun updateSaleItemQuantity(id: String, quantity: Double) {
        val item = getItem(id) ?: return

        if (quantity <= 0.0)
            removeSaleItem(id)
        else
            item.quantity = quantity
    }

    /**
     * Only the first entry of the line's discounts is set, and one is created when the list is
     * empty. Any further entries stay untouched.
     */
    fun setItemDiscount(id: String, percent: Boolean, discountValue: Double) {
        val item = getItem(id) ?: return

        if (item.discounts.isEmpty())
            item.discounts.add(SaleItemDiscount())

        // here we can always have 1 discount only
        item.discounts[0].value = discountValue
        item.discounts[0].isPercentage = percent
    }

    fun resetItemDiscount(id: String) {
        getItem(id)?.discounts?.clear()
    }

    fun setItemModifiers(id: String, modifiers: List<SaleItemModifier>) {
        val item = getItem(id) ?: return
        item.modifiers = modifiers.toMutableList()
    }

    /**
     * Gift and free are kept mutually exclusive by these setters, which clear the other flag.
     */
    fun setItemAsGift(id: String) {
        val item = getItem(id) ?: return
        item.isGift = true
        item.isFree = false
    }

    fun setItemAsFree(id: String) {
        val item = getItem(id) ?: return
        item.isFree = true
        item.isGift = false
    }

    fun clearItemGiftOrFree(id: String) {
        val item = getItem(id) ?: return
        item.isFree = false
        item.isGift = false
    }

    fun addTax(tax: SaleTax) {
        taxes.add(tax)
    }

    fun addCharge(charge: SaleCharge) {
        charges.add(charge)
    }

    fun addDiscount(discount: SaleDiscount) {
        discounts.add(discount)
    }

    fun removeDiscount(discountId: String) {
        discounts.removeAll { it.id == discountId }
    }

    fun removeTax(taxId: String) {
        taxes.removeAll { it.id == taxId }
    }

    fun removeCharge(chargeId: String) {
        charges.removeAll { it.id == chargeId }
    }

    fun addPayment(payment: SalePayment) {
        payments.add(payment)
    }

    fun removePayment(paymentId: String) {
        payments.removeAll { it.id == paymentId }
    }

    /**
     * Taken from the first payment only; null when there are no payments.
     */
    val paymentMode: String? get() {
        if (payments.isEmpty())
            return null
        return payments[0].modeId
    }

    val itemsCount: Int
        get() {
            return items.size
        }

    /**
     * For each line with a positive list price, it adds (list price − selling price) × quantity,
     * then the line's discountAmount, then the sale-level discount amounts from the last
     * updateTotals. Example: list 10, selling 8, quantity 3 and discountAmount 1 give 7 for that
     * line.
     */
    val amountSaved: Double
        get() {
            var value = 0.0
            items.forEach {
                val mrp = it.baseListPrice
                if (mrp > 0)
                    value += ((mrp - it.baseSellingPrice) * it.quantity)
                value += it.discountAmount
            }
            discounts.forEach {
                value += it.amount
            }
            return value
        }

    /**
     * Computed as (selling price − cost price) × quantity, e.g. selling 12, cost 9, quantity 2
     * gives 6. No line, sale-level or other discount is subtracted.
     */
    val profitWithoutDiscount: Double
        get() {
            // this will contain sum of profit from all items
            // if costprice is null or not above zero, or the item is zero priced, it is not added to the profit
            return items.sumOf {
                (if (it.baseCostPrice != null
                    && (it.baseCostPrice ?: 0.0) > 0.0
                    && !it.isZeroPrice
                )
                    ((it.baseSellingPrice - (it.baseCostPrice ?: 0.0))
                            * it.quantity)
                else
                    0.0).toDouble()
            }
        }

    /**
     * Line discounts count only when above zero. Sale-level amounts are the capped values written
     * by the last updateTotals.
     */
    val totalDiscount: Double
        get() {
            var value = 0.0
            items.forEach {
                if (it.discountAmount > 0.0)
                    value += it.discountAmount
            }
            discounts.forEach {
                value += it.amount
            }
            return value
        }

    fun updateTotals() {
        var totalSubtotalAmount = 0.0
        var totalItemDiscounts = 0.0
        var totalQty = 0.0

        // recalculate each item
        items.forEach {
            // Each line recalculates first, so the discountedAmount summed here is current.
            it.updateSubTotals(saleSettings)

            totalSubtotalAmount += it.discountedAmount
            totalQty += it.quantity
        }

        subtotal = totalSubtotalAmount
        // Tracks what is still left to discount, so the discounts together can never exceed the
        // subtotal.
        var dynamicDynamicSubTotal = totalSubtotalAmount

        // Percentages use the full subtotal, not the remainder. Example: subtotal 100 with 10%
        // then a flat 95 gives 10, then min(90, 95) = 90, so subtotalAfterDiscounts is 0. List
        // order matters for which discount gets capped.
        discounts.forEach {
            // discounts do NOT have tax, they are applied first & reflected in tax calculation
            // percentages are taken on the full subtotal, capped by what is still left
            val calculated: Double = if (it.isPercentage) {
                (it.value * totalSubtotalAmount) / 100.0
            } else {
                it.value
            }
            it.amount = min(
                dynamicDynamicSubTotal,
                PriceHelper.roundToPrecision(
                    saleSettings.roundingMode,
                    saleSettings.priceDecimalPrecision,
                    calculated
                )
            )

            dynamicDynamicSubTotal -= it.amount
            totalItemDiscounts += it.amount
        }

        subtotalAfterDiscounts = subtotal - totalItemDiscounts

        // update taxAmount for each item that is inclusive of taxes or has taxes
        // tax = ((finalItemPrice * taxPercent) / 100.0)

        var totalTaxableAmountAtItemLevel = 0.0
        var totalTaxAmountAtItemLevel = 0.0

        // Sale discounts are applied before any tax, so the whole taxable base is the discounted
        // subtotal.
        totalTaxableSubtotal = subtotalAfterDiscounts

        items.filter { it.isInclusiveOfTaxes || it.taxes.isNotEmpty() }
            .forEach {

                // share of the sale level discounts for this item
                val itemDiscountForReducing = if (subtotal <= 0.0) 0.0
                else
                    (it.discountedAmount / subtotal) * totalItemDiscounts
                val dynamicDiscountedAmount = it.discountedAmount - itemDiscountForReducing

                it.taxes.forEach { tax ->
                    tax.amount = PriceHelper.roundToPrecision(
                        saleSettings.roundingMode,
                        saleSettings.priceDecimalPrecision,
                        ((tax.value * dynamicDiscountedAmount) / 100.0)
                    )

                    tax.taxableAmount = dynamicDiscountedAmount
                    totalTaxAmountAtItemLevel += tax.amount
                }
                totalTaxableAmountAtItemLevel += dynamicDiscountedAmount
            }

        taxableSubtotalAtItemLevel = totalTaxableAmountAtItemLevel
        taxAmountAtItemLevel = totalTaxAmountAtItemLevel

        // Now calculate Sale level taxes using subtotal - taxableAmount at item level

        taxableSubtotalAtSaleLevel = totalTaxableSubtotal - taxableSubtotalAtItemLevel
        var totalTaxAmountAtSaleLevel = 0.0
        // Every sale-level tax uses the same base, so taxes do not compound on one another.
        taxes.forEach {
            it.amount = PriceHelper.roundToPrecision(
                saleSettings.roundingMode,
                saleSettings.priceDecimalPrecision,
                ((it.value * taxableSubtotalAtSaleLevel) / 100.0)
            )
            totalTaxAmountAtSaleLevel += it.amount
        }

        taxAmountAtSaleLevel = totalTaxAmountAtSaleLevel

        totalTaxAmount = taxAmountAtItemLevel + taxAmountAtSaleLevel

        subtotalAfterDiscountAndTax = subtotalAfterDiscounts + totalTaxAmount


        var totalChargesAmount = 0.0

        // now add charges
        charges.forEach {
            val calculated = if (it.isPercentage)
                (subtotalAfterDiscounts * it.value) / 100.0
            else
                it.value
            it.amount = PriceHelper.roundToPrecision(
                saleSettings.roundingMode,
                saleSettings.priceDecimalPrecision,
                calculated
            )
            totalChargesAmount += it.amount
        }

        totalAmount = subtotalAfterDiscountAndTax + totalChargesAmount

        totalQuantity = totalQty

        // final roundoff check
        val holdOnCash = payments.size == 1 && payments[0].modeId == "Cash"

        // This checks only the first payment, so it also fires when a cash payment comes first
        // among several.
        if (payments.isNotEmpty() && payments[0].modeId == "Cash")
            this.cashReceivedAmount = payments[0].tenderedAmount

        roundingDifference = 0.0

        // Rounding needs roundingEnabled plus either roundingAlways, or roundingOnCash with a
        // single cash payment.
        if (saleSettings.roundingEnabled &&
            (saleSettings.roundingAlways ||
                    (saleSettings.roundingOnCash && holdOnCash))
        ) {
            // The total is rounded to the step, and the difference is kept at price precision.
            // Example: 10.4 rounded to 10.0 stores −0.4.
            val rounded =
                PriceHelper.roundToStep(
                    saleSettings.roundingMode,
                    saleSettings.roundingStepSize,
                    totalAmount
                )
            roundingDifference = PriceHelper.roundToPrecision(
                saleSettings.roundingMode,
                saleSettings.priceDecimalPrecision,
                rounded - totalAmount
            )

            totalAmount = rounded
        }

    }

    /**
     * Only item lines are checked, so a sale holding just charges or payments still counts as
     * empty.
     */
    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    /**
     * The four list fields are replaced with copies of each element. super.clone copies the object
     * shallowly, so payments, notes and saleSettings still refer to the same objects as the
     * original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleState {
        val copy = super.clone() as SaleState
        copy.items = items.map { it.clone() }.toMutableList()
        copy.charges = charges.map { it.clone() }.toMutableList()
        copy.taxes = taxes.map { it.clone() }.toMutableList()
        copy.discounts = discounts.map { it.clone() }.toMutableList()
        return copy
    }

    // set if customerId is not set
    fun updateCustomerId() {
        if (customerId.isNullOrEmpty()) {
            if (!customerPhoneCode.isNullOrEmpty() && !customerPhoneNumber.isNullOrEmpty()) {
                customerId = "$customerPhoneCode$customerPhoneNumber"
            }
        }
    }

    /**
     * The getter ignores the backing field, and blank parts give null. This differs from
     * updateCustomerId, which checks only for empty strings.
     */
    var customerPhoneWithCode: String? = null
        get() {
            if (customerPhoneNumber.isNullOrBlank() || customerPhoneCode.isNullOrBlank())
                return null

            return customerPhoneCode + customerPhoneNumber
        }

    val profit: Double
        get() {
            return profitWithoutDiscount
        }

    /**
     * Forces rounding to whole units on the next updateTotals, regardless of payment mode.
     */
    fun enableRoundOff() {
        saleSettings.roundingAlways = true
        saleSettings.roundingEnabled = true
        saleSettings.roundingStepSize = 1.0
    }

    /**
     * The step size and roundingOnCash are left as they were. Clearing roundingEnabled alone stops
     * all rounding.
     */
    fun disableRoundOff() {
        saleSettings.roundingAlways = false
        saleSettings.roundingEnabled = false
    }

    /**
     * Replaces any existing notes, so firstNote returns this note afterwards.
     */
    fun setSaleNote(note: SaleNote) {
        notes = mutableListOf(note)
    }

    val firstNote: String? get() {
        return if (notes.isEmpty()) null
        else
            notes.first().value
    }

    /**
     * Change to give back, e.g. 50 received against 43 gives 7. Both values come from the last
     * updateTotals.
     */
    val amountReturned: Double
        get() {
            return if (cashReceivedAmount > totalAmount)
                cashReceivedAmount - totalAmount
            else 0.0
        }
}
