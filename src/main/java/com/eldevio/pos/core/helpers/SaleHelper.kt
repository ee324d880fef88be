/*
 * Converts sales to and from flat receipt records, builds display labels for discounts, taxes and
 * charges, and computes debit or credit invoice memos between two states of a sale. getInvoiceMemo
 * matches a before and an after SaleState by id, using getItemChanges and one change-entry helper
 * per adjustment kind; each amount's sign follows whether the memo is a debit or a credit.
 * saleToReceipt flattens items and every adjustment into a receipt whose charges are string-keyed
 * maps. receiptToSale reads those maps back into taxes, discounts and charges, then has the state
 * recompute its totals. getSaleItemsPrintWidths and getSaleSettings supply print column widths and
 * rounding settings.
 */
package com.eldevio.pos.core.helpers

import android.content.Context
import com.google.firebase.Timestamp
import com.eldevio.pos.core.R
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.ChargeChangeEntry
import com.eldevio.pos.core.models.DiscountChangeEntry
import com.eldevio.pos.core.models.InvoiceMemo
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.ReceiptItem
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SaleNote
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleSettings
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.models.TaxChangeEntry
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import com.eldevio.pos.core.utils.QtyFormatOptions
import com.eldevio.pos.core.utils.Uid
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class SaleHelper {

    /**
     * Every member sits in the companion object and keeps no state between calls, so the helpers
     * can be called in any order.
     */
    companion object {

        /**
         * Builds a label from the discount name, or the literal "discount" when the name is blank,
         * followed by the amount in parentheses. For example, name "Promo", a percentage value of
         * 10 and a subtotal of 250 give "Promo (10% of " plus the formatted 250 and ")". A fixed
         * discount shows its value as money with the currency.
         */
        fun getSaleDiscountDescription(
            localeUtil: LocaleUtil,
            saleDiscount: SaleDiscount,
            subtotal: Double
        ): String {
            var str = ""
            if (saleDiscount.name.isNotBlank()) {
                str += saleDiscount.name
            } else {
                str += "discount"
            }

            // For a percentage discount, the caller's subtotal is shown as the base the percentage
            // applies to. That subtotal is formatted without MoneyFormatOptions, while the fixed
            // branch asks for the currency.
            if (saleDiscount.isPercentage) {
                str += " (" + localeUtil.toFractionalQty(saleDiscount.value, true) + "% of " + localeUtil.formatMoney(
                    subtotal
                ) + ")"
            } else {
                str += " (" + localeUtil.formatMoney(saleDiscount.value, MoneyFormatOptions.withCurrency()) + ")"
            }
            return str
        }

        /**
         * Builds an item-level label of the form "name - item title (amount)". For example, a
         * blank name, item title "Tea" and a percentage value of 5 give "discount - Tea (5%)". A
         * fixed value is formatted with MoneyFormatOptions(true, true).
         */
        fun getSaleItemDiscountDescription(
            localeUtil: LocaleUtil,
            saleDiscount: SaleItemDiscount,
            saleItem: SaleItem
        ): String {
            var str = ""
            if (saleDiscount.name.isNotBlank()) {
                str += saleDiscount.name
            } else {
                str += "discount"
            }

            str += " - "
            str += saleItem.title

            if (saleDiscount.isPercentage) {
                str += " (" + localeUtil.toFractionalQty(saleDiscount.value, true) + "%)"
            } else {
                str += " (" + localeUtil.formatMoney(saleDiscount.value, MoneyFormatOptions(true, true)) + ")"
            }
            return str
        }

        /**
         * A blank tax name falls back to the raw taxType string, not a localized one. The
         * percentage is shown against the tax's own taxableAmount rather than the item price, so
         * the text reads "name - title (value% of taxable)".
         */
        fun getSaleItemTaxDescription(
            saleItem: SaleItem,
            saleItemTax: SaleItemTax,
            localeUtil: LocaleUtil,
            context: Context,
        ): String {
            var str = ""
            if (saleItemTax.name.isNotBlank()) {
                str += saleItemTax.name
            } else {
                str += saleItemTax.taxType
            }
            str += " - "
            str += saleItem.title + " (" + localeUtil.toFractionalQty(saleItemTax.value, true) + "% of " + localeUtil.formatMoney(
                saleItemTax.taxableAmount
            ) + ")"
            return str
        }

        /**
         * Sale-level counterpart of the item tax label. No item title is added, and the percentage
         * is shown against the subtotal the caller passes, formatted with the currency.
         */
        fun getSaleTaxDescription(
            saleTax: SaleTax,
            subtotal: Double,
            localeUtil: LocaleUtil,
            context: Context,
        ): String {
            var str = ""
            if (saleTax.name.isNotBlank()) {
                str += saleTax.name
            } else {
                str += saleTax.taxType
            }
            str += " - "
            str += " (" + localeUtil.toFractionalQty(saleTax.value, true) + "% of " + localeUtil.formatMoney(
                subtotal,
                MoneyFormatOptions.withCurrency()
            ) + ")"
            return str
        }

        /**
         * A blank charge name falls back to its chargeId. Percentage values go through formatQty,
         * not the fractional formatter used for discounts and taxes. Fixed values are formatted as
         * money.
         */
        fun getSaleChargeDescription(
            saleCharge: SaleCharge,
            localeUtil: LocaleUtil,
            context: Context
        ): String {
            var str = ""
            if (saleCharge.name.isNotBlank()) {
                str += saleCharge.name
            } else {
                str += saleCharge.chargeId
            }

            if (saleCharge.isPercentage) {
                str += " (" + localeUtil.formatQty(saleCharge.value) + "%)"
            } else {
                str += " (" + localeUtil.formatMoney(saleCharge.value, MoneyFormatOptions(true, true)) + ")"
            }
            return str
        }

        /**
         * Only the keys "gst", "vat" and "tax" map to string resources. Any other id, including a
         * differently cased one, gives null, so callers must supply their own fallback.
         */
        fun getStringResourceFromTaxType(taxId: String): Int? = when (taxId) {
            "gst" -> R.string.tax_type_gst
            "vat" -> R.string.tax_type_vat
            "tax" -> R.string.tax_type_tax
            else -> null
        }

        /**
         * Returns false whenever item1 is tax-inclusive, whatever item2 holds. Otherwise a
         * different tax count counts as a change; for example, [A 5%] against [A 5%, B 2%] returns
         * true. With equal counts, each item1 tax is looked up by id in item2, and a missing match
         * counts as a change because null never equals a value. Matched taxes are compared by
         * value only, not by amount.
         */
        fun hasItemTaxChanged(item1: SaleItem, item2: SaleItem): Boolean {
            if (item1.isInclusiveOfTaxes) {
                return false
            }

            if (item1.taxes.count() != item2.taxes.count()) {
                return true
            }

            for (it in item1.taxes) {
                val afterTax = item2.taxes.find { tax -> tax.id == it.id }
                if (afterTax?.value != it.value) {
                    return true
                }
            }

            // Catches item2 tax ids that have no counterpart in item1.
            for (it in item2.taxes) {
                if (item1.taxes.find { tax -> tax.id == it.id } == null) {
                    return true
                }
            }

            return false
        }

        /**
         * Returns null when nothing is to be reported. An added item yields its full quantity as a
         * positive itemQuantityAdded, and a removed item yields a negative one. At least one
         * argument must be non-null, because a null beforeItem dereferences afterItem with !!.
         */
        private fun getItemChanges(
            beforeItem: SaleItem?,
            afterItem: SaleItem?
        ): SaleItemChanges? {
            val saleItemChanges = SaleItemChanges()
            if (beforeItem == null) {
                saleItemChanges.itemQuantityAdded = afterItem!!.quantity
                return saleItemChanges
            }

            if (afterItem == null) {
                saleItemChanges.itemQuantityAdded = beforeItem.quantity * -1
                return saleItemChanges
            }

            // A change to the zero-price flag, the title, the discounted selling price or the
            // taxes marks the item for reset. This check runs before the quantity comparison, so a
            // reset wins even when the quantity also changed.
            if (beforeItem.isZeroPrice != afterItem.isZeroPrice || beforeItem.title != afterItem.title || beforeItem.discountedSellingPrice != afterItem.discountedSellingPrice || hasItemTaxChanged(
                    beforeItem,
                    afterItem
                )
            ) {
                saleItemChanges.shouldResetItem = true
                return saleItemChanges
            }

            if (beforeItem.quantity == afterItem.quantity) {
                return null
            }

            // For example, a quantity going from 3 to 5 gives itemQuantityAdded 2, and one going
            // from 5 to 3 gives -2.
            saleItemChanges.itemQuantityAdded = afterItem.quantity - beforeItem.quantity
            return saleItemChanges
        }

        /**
         * Amounts are signed relative to the memo direction. In a debit memo an increase is
         * positive; in a credit memo a decrease is positive. For example, a tax going from 10 to
         * 15 gives 5 in a debit memo, and one going from 15 to 10 gives 5 in a credit memo. A tax
         * added in a credit memo therefore comes out negative. Equal amounts give null, and
         * passing two nulls throws at the !!.
         */
        private fun getTaxChangeEntry(
            beforeTax: SaleTax?,
            afterTax: SaleTax?,
            isDebit: Boolean
        ): TaxChangeEntry? {
            if (beforeTax == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = afterTax!!.id
                taxChangeEntry.name = afterTax.name
                taxChangeEntry.taxType = afterTax.taxType
                // A newly added tax carries its whole amount, and isDebit decides the sign.
                taxChangeEntry.amount = if (isDebit) afterTax.amount else afterTax.amount * -1
                return taxChangeEntry
            }

            if (afterTax == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = beforeTax.id
                taxChangeEntry.name = beforeTax.name
                taxChangeEntry.taxType = beforeTax.taxType
                // A removed tax gives the mirror sign of an added one: negative in a debit memo,
                // positive in a credit memo.
                taxChangeEntry.amount = if(isDebit) beforeTax.amount * -1 else beforeTax.amount
                return taxChangeEntry
            }

            if (afterTax.amount == beforeTax.amount) {
                return null
            }

            val taxChangeEntry = TaxChangeEntry()
            taxChangeEntry.id = afterTax.id
            taxChangeEntry.name = afterTax.name
            taxChangeEntry.taxType = afterTax.taxType
            // For example, before 8 and after 12 give 4 with isDebit and -4 without.
            taxChangeEntry.amount = if(isDebit) afterTax.amount - beforeTax.amount else beforeTax.amount - afterTax.amount
            return taxChangeEntry
        }

        /**
         * Follows the same sign rules as getTaxChangeEntry, applied to discount amounts. The id
         * and name are taken from the after discount when it exists, otherwise from the before
         * discount.
         */
        private fun getDiscountChangeEntry(
            beforeDiscount: SaleDiscount?,
            afterDiscount: SaleDiscount?,
            isDebit: Boolean
        ): DiscountChangeEntry? {
            if (beforeDiscount == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = afterDiscount!!.id
                discountChangeEntry.name = afterDiscount.name
                discountChangeEntry.amount = if(isDebit) afterDiscount.amount else afterDiscount.amount * -1
                return discountChangeEntry
            }

            if (afterDiscount == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = beforeDiscount.id
                discountChangeEntry.name = beforeDiscount.name
                discountChangeEntry.amount = if(isDebit) beforeDiscount.amount * -1 else beforeDiscount.amount
                return discountChangeEntry
            }

            if (afterDiscount.amount == beforeDiscount.amount) {
                return null
            }

            val discountChangeEntry = DiscountChangeEntry()
            discountChangeEntry.id = afterDiscount.id
            discountChangeEntry.name = afterDiscount.name
            // For example, a discount going from 20 to 5 in a credit memo gives 15.
            discountChangeEntry.amount = if(isDebit) afterDiscount.amount - beforeDiscount.amount else beforeDiscount.amount - afterDiscount.amount
            return discountChangeEntry
        }

        /**
         * Follows the same sign rules as getTaxChangeEntry for sale charges. It also copies
         * chargeId, so the entry keeps its charge kind.
         */
        private fun getChargeChangeEntry(
            beforeCharge: SaleCharge?,
            afterCharge: SaleCharge?,
            isDebit: Boolean
        ): ChargeChangeEntry? {
            if (beforeCharge == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = afterCharge!!.id
                chargeChangeEntry.chargeId = afterCharge.chargeId
                chargeChangeEntry.name = afterCharge.name
                chargeChangeEntry.amount = if(isDebit) afterCharge.amount else afterCharge.amount * -1
                return chargeChangeEntry
            }

            if (afterCharge == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = beforeCharge.id
                chargeChangeEntry.chargeId = beforeCharge.chargeId
                chargeChangeEntry.name = beforeCharge.name
                chargeChangeEntry.amount = if(isDebit) beforeCharge.amount * -1 else beforeCharge.amount
                return chargeChangeEntry
            }

            if (afterCharge.amount == beforeCharge.amount) {
                return null
            }

            val chargeChangeEntry = ChargeChangeEntry()
            chargeChangeEntry.id = afterCharge.id
            chargeChangeEntry.chargeId = afterCharge.chargeId
            chargeChangeEntry.name = afterCharge.name
            // For example, a delivery charge going from 30 to 50 in a debit memo gives 20.
            chargeChangeEntry.amount = if (isDebit) afterCharge.amount - beforeCharge.amount else beforeCharge.amount - afterCharge.amount
            return chargeChangeEntry
        }

        /**
         * Builds a memo that records only the differences between two states of one sale, with a
         * fresh id and the current client time, and links both state ids. Totals are compared with
         * exact Double equality. Identical totals throw IllegalStateException, even when items
         * moved, so the caller must handle that case.
         */
        fun getInvoiceMemo(
            beforeState: SaleState,
            afterState: SaleState
        ): InvoiceMemo {
            if (beforeState.totalAmount == afterState.totalAmount) {
                throw IllegalStateException(
                    "Invoice amount is same. Please return this invoice and create a new Invoice"
                )
            }

            val invoiceMemo = InvoiceMemo()
            invoiceMemo.id = Uid.newId()
            invoiceMemo.createdClientTs = System.currentTimeMillis()
            invoiceMemo.previousSaleStateId = beforeState.id
            invoiceMemo.saleStateId = afterState.id

            // Because equal totals were rejected above, this is effectively a strict increase. A
            // higher after total makes a debit memo, and a lower one makes a credit memo.
            val isDebit = beforeState.totalAmount <= afterState.totalAmount
            invoiceMemo.memoType = if(isDebit) "debit" else "credit"

            // The first pass walks the before items and matches each by id in the after state. A
            // missing match is passed as null, which getItemChanges reports as a negative
            // quantity. Unchanged items return null and are skipped.
            for (beforeItem in beforeState.items) {
                val afterItem = afterState.items.firstOrNull { it.id == beforeItem.id }
                val itemChanges = getItemChanges(beforeItem, afterItem) ?: continue

                // afterItem is non-null here because getItemChanges sets shouldResetItem only
                // after both null checks. A debit memo records the old line as removed and the new
                // line as added; a credit memo swaps them.
                if (itemChanges.shouldResetItem) {
                    if (isDebit) {
                        invoiceMemo.itemsRemoved.add(beforeItem)
                        invoiceMemo.itemsAdded.add(afterItem!!)
                    } else {
                        invoiceMemo.itemsRemoved.add(afterItem!!)
                        invoiceMemo.itemsAdded.add(beforeItem)
                    }
                } else if (itemChanges.itemQuantityAdded > 0) {
                    val clonedItem = afterItem!!.clone()
                    clonedItem.quantity = itemChanges.itemQuantityAdded
                    clonedItem.updateSubTotals(SaleSettings())
                    if (isDebit) {
                        invoiceMemo.itemsAdded.add(clonedItem)
                    } else {
                        invoiceMemo.itemsRemoved.add(clonedItem)
                    }
                } else if (itemChanges.itemQuantityAdded < 0) {
                    val clonedItem = afterItem?.clone() ?: beforeItem.clone()
                    clonedItem.quantity = (itemChanges.itemQuantityAdded * -1)
                    clonedItem.updateSubTotals(SaleSettings())
                    if (isDebit) {
                        invoiceMemo.itemsRemoved.add(clonedItem)
                    } else {
                        invoiceMemo.itemsAdded.add(clonedItem)
                    }
                }
            }

            // items present only in the after state
            for (afterItem in afterState.items) {
                // Items already handled in the first pass are skipped. Only ids that exist only in
                // the after state continue.
                val beforeItem = beforeState.items.firstOrNull { it.id == afterItem.id }
                if (beforeItem != null) {
                    continue
                }
                // getItemChanges(null, item) always returns a value, so the !! holds. The clone
                // keeps the item's full quantity.
                val itemChanges = getItemChanges(null, afterItem)!!
                val clonedItem = afterItem.clone()
                clonedItem.quantity = itemChanges.itemQuantityAdded

                if (isDebit) {
                    invoiceMemo.itemsAdded.add(clonedItem)
                } else {
                    invoiceMemo.itemsRemoved.add(clonedItem)
                }
            }

            // Taxes, discounts and charges use the same two passes. The first catches changed or
            // removed entries by id, and the second adds entries that exist only in the after
            // state. The !! in the second pass holds because a null before value never yields
            // null.
            val taxChangeEntries = ArrayList<TaxChangeEntry>()
            for (beforeTax in beforeState.taxes) {
                val afterTax = afterState.taxes.firstOrNull { it.id == beforeTax.id }
                val taxChangeEntry = getTaxChangeEntry(beforeTax, afterTax, isDebit)
                if (taxChangeEntry != null) {
                    taxChangeEntries.add(taxChangeEntry)
                }
            }

            for (afterTax in afterState.taxes) {
                if (beforeState.taxes.find { it.id == afterTax.id } != null) {
                    continue
                }
                val taxChangeEntry = getTaxChangeEntry(null, afterTax, isDebit)!!
                taxChangeEntries.add(taxChangeEntry)
            }
            invoiceMemo.taxChangeEntries = taxChangeEntries

            val discountChangeEntries = ArrayList<DiscountChangeEntry>()
            for (beforeDiscount in beforeState.discounts) {
                val afterDiscount = afterState.discounts.firstOrNull { it.id == beforeDiscount.id }
                val discountChangeEntry = getDiscountChangeEntry(beforeDiscount, afterDiscount, isDebit)
                if (discountChangeEntry != null) {
                    discountChangeEntries.add(discountChangeEntry)
                }
            }

            for (afterDiscount in afterState.discounts) {
                if (beforeState.discounts.find { it.id == afterDiscount.id } != null) {
                    continue
                }
                val discountChangeEntry = getDiscountChangeEntry(null, afterDiscount, isDebit)!!
                discountChangeEntries.add(discountChangeEntry)
            }
            invoiceMemo.discountChangeEntries = discountChangeEntries

            val chargeChangeEntries = ArrayList<ChargeChangeEntry>()
            for (beforeCharge in beforeState.charges) {
                val afterCharge = afterState.charges.firstOrNull { it.id == beforeCharge.id }
                val chargeChangeEntry = getChargeChangeEntry(beforeCharge, afterCharge, isDebit)
                if (chargeChangeEntry != null) {
                    chargeChangeEntries.add(chargeChangeEntry)
                }
            }

            for (afterCharge in afterState.charges) {
                if (beforeState.charges.find { it.id == afterCharge.id } != null) {
                    continue
                }
                val chargeChangeEntry = getChargeChangeEntry(null, afterCharge, isDebit)!!
                chargeChangeEntries.add(chargeChangeEntry)
            }
            invoiceMemo.chargeChangeEntries = chargeChangeEntries

            // Both figures are stored as positive magnitudes in the memo's direction. For example,
            // totals of 100 before and 80 after make a credit memo with a total of 20.
            invoiceMemo.subtotal = if (isDebit) afterState.subtotal - beforeState.subtotal else beforeState.subtotal - afterState.subtotal
            invoiceMemo.total = if (isDebit) afterState.totalAmount - beforeState.totalAmount else beforeState.totalAmount - afterState.totalAmount

            return invoiceMemo
        }

        //region model convert
        private fun getReceiptItemsFromSaleItems(saleItems: List<SaleItem>): List<ReceiptItem> {
            val receiptItems = saleItems.map {
                val item = ReceiptItem()
                item.id = it.id
                item.itemId = it.itemId
                item.variantId = it.variantId
                item.costPrice = it.costPrice
                item.sellingPrice = it.sellingPrice
                item.sellingPriceOverride = it.sellingPriceOverride
                item.variantName = it.variantName
                item.isQtyAFraction = it.isQtyAFraction
                if (it.isQtyAFraction) {
                    item.quantityFraction = it.quantity
                    item.remainingStockFraction = it.remainingStock
                } else {
                    item.quantityUnit = it.quantity.toLong()
                    item.remainingStockUnit = it.remainingStock?.toLong()
                }
                item.itemName = it.itemName
                item.imageUrl = it.imageUrl
                item.displayShape = it.displayShape
                item.displayColor = it.displayColor
                item.isTrackStock = it.isTrackStock
                item.variantId = it.variantId
                item.isInclusiveOfTaxes = it.isInclusiveOfTaxes
                if (it.taxes.isNotEmpty()) {
                    // Only the first tax is carried. taxPrice is that tax's amount spread per
                    // unit; for example, an amount of 6 over quantity 3 gives 2. A quantity of
                    // zero gives a non-finite Double rather than an exception.
                    item.taxRate = it.taxes[0].value
                    item.taxPrice = (it.taxes[0].amount) / (it.quantity)
                }
                item.enabledModifierSetIds = it.enabledModifierSetIds
                item.modifiers = it.modifiers
                item.categoryId = it.categoryId
                item.listPrice = it.listPrice
                if (it.discounts.isNotEmpty()) {
                    item.discountValue = it.discounts[0].value.toString()
                    item.isDiscountInPercentage = it.discounts[0].isPercentage
                    item.discountAmount = it.discountedAmount
                }
                item.baseSellingPrice = it.baseSellingPrice

                // A zero-price item is tagged "free" when isFree is set and "gift" otherwise.
                // getCartToSaleItems maps these two words back to the flags.
                if (it.isZeroPrice) {
                    item.zeroPriceType = if(it.isFree) "free" else "gift"
                }
                // toMutableList gives the receipt its own list, so later changes to the receipt's
                // recipe list do not reach the sale's list.
                item.recipe = it.recipe?.toMutableList()
                item.timeAdded = it.timeAdded
                item
            }
            return receiptItems.toList()
        }

        /**
         * Flattens every adjustment into maps, in this order: item discounts, sale discounts, item
         * taxes, sale taxes, sale charges. "a" holds the configured value, "v" the computed
         * amount, "t" the kind ("discount", "tax" or the charge's chargeId) and "p" the percentage
         * flag. Item-level entries also carry "r" set to the variant id, and the reading functions
         * below skip such entries.
         */
        private fun getReceiptChargesFromSale(sale: Sale, localeUtil: LocaleUtil): List<Map<String, Any?>> {
            val charges = ArrayList<Map<String, Any?>>()

            // item discounts
            for (item in sale.state.items) {
                for (discount in item.discounts) {
                    // Item discounts store a built description under "name" and have no
                    // "chargeName". Only sale-level discounts are rebuilt from receipts.
                    charges.add(
                        hashMapOf(
                            "a" to discount.value,
                            "v" to discount.amount,
                            "t" to "discount",
                            "name" to getSaleItemDiscountDescription(localeUtil, discount, item),
                            "p" to discount.isPercentage,
                            "r" to item.variantId,
                        )
                    )
                }
            }

            // sale discount
            for (discount in sale.state.discounts) {
                // Sale discounts store both the built description and the raw name. The
                // description uses the state subtotal as its percentage base.
                charges.add(
                    hashMapOf(
                        "a" to discount.value,
                        "v" to discount.amount,
                        "t" to "discount",
                        "name" to getSaleDiscountDescription(localeUtil, discount, sale.state.subtotal),
                        "chargeName" to discount.name,
                        "p" to discount.isPercentage,
                    )
                )
            }

            // item tax
            for (item in sale.state.items) {
                for (tax in item.taxes) {
                    DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
                    // Item taxes are always marked as percentages.
                    charges.add(
                        hashMapOf(
                            "a" to tax.value,
                            "v" to tax.amount,
                            "t" to "tax",
                            "chargeName" to tax.name,
                            "p" to true,
                            "r" to item.variantId,
                        )
                    )
                }
            }

            // sale tax
            for (tax in sale.state.taxes) {
                // Sale taxes also store taxType, which getSaleTaxesFromReceipt reads back with
                // "tax" as the default.
                charges.add(
                    hashMapOf(
                        "a" to tax.value,
                        "v" to tax.amount,
                        "t" to "tax",
                        "chargeName" to tax.name,
                        "p" to true,
                        "taxType" to tax.taxType
                    )
                )
            }

            // sale charges
            for (saleCharge in sale.state.charges) {
                // The charge's own chargeId becomes "t". getSaleChargesFromReceipt accepts only
                // the delivery, packing, service and other ids.
                charges.add(
                    hashMapOf(
                        "a" to saleCharge.value,
                        "v" to saleCharge.amount,
                        "t" to saleCharge.chargeId,
                        "chargeName" to saleCharge.name,
                        "p" to saleCharge.isPercentage,
                    )
                )
            }
            return charges
        }

        private fun getSaleTaxesFromReceipt(receipt: Receipt): MutableList<SaleTax> {
            val taxes = ArrayList<SaleTax>()
            receipt.charges?.let {
                for (charge in it) {
                    if (charge["r"] != null) {
                        continue
                    }

                    val chargeId = charge["t"].toString()
                    if (chargeId != "tax") {
                        continue
                    }

                    val saleTax = SaleTax()
                    saleTax.id = Uid.newId()
                    saleTax.taxType = (charge["taxType"] ?: "tax").toString()
                    saleTax.name = charge["chargeName"]?.toString() ?: ""
                    saleTax.value = charge["a"].toString().toDouble()
                    saleTax.amount = charge["v"].toString().toDouble()
                    taxes.add(saleTax)
                }
            }
            return taxes
        }

        /**
         * Uses the same filter as taxes, but for "discount" entries. The percentage flag is parsed
         * from its text form, so only a case-insensitive "true" counts, and an absent flag means
         * false.
         */
        private fun getSaleDiscountsFromReceipt(receipt: Receipt): MutableList<SaleDiscount> {
            val discounts = ArrayList<SaleDiscount>()
            receipt.charges?.let {
                for (charge in it) {
                    if (charge["r"] != null) {
                        continue
                    }
                    if (charge["t"].toString() != "discount") {
                        continue
                    }
                    val saleDiscount = SaleDiscount()
                    saleDiscount.id = Uid.newId()
                    saleDiscount.name = charge["chargeName"].toString()
                    saleDiscount.value = charge["a"].toString().toDouble()
                    saleDiscount.amount = charge["v"].toString().toDouble()
                    saleDiscount.isPercentage = charge["p"]?.toString()?.toBoolean() ?: false
                    discounts.add(saleDiscount)
                }
            }

            return discounts
        }

        /**
         * Filters on "t" alone, without checking "r". Item-level entries are still excluded
         * because their kinds are "discount" or "tax".
         */
        private fun getSaleChargesFromReceipt(receipt: Receipt): MutableList<SaleCharge> {
            val charges = ArrayList<SaleCharge>()
            receipt.charges?.let {
                for (charge in it) {
                    val chargeId = charge["t"].toString()
                    if (chargeId != "delivery" && chargeId != "packing" && chargeId != "service" && chargeId != "other") {
                        continue
                    }
                    val saleCharge = SaleCharge()
                    saleCharge.id = Uid.newId()
                    saleCharge.name = charge["chargeName"].toString()
                    saleCharge.value = charge["a"].toString().toDouble()
                    saleCharge.amount = charge["v"].toString().toDouble()
                    saleCharge.chargeId = chargeId
                    saleCharge.isPercentage = charge["p"]?.toString()?.toBoolean() ?: false
                    charges.add(saleCharge)
                }
            }
            return charges
        }

        /**
         * Reads payments[0] for both the mode and the credit flag, so a sale with no payments
         * throws IndexOutOfBoundsException. The credit flag is set only when that mode id is
         * exactly "Credit".
         */
        @JvmStatic
        fun saleToReceipt(sale: Sale, localeUtil: LocaleUtil): Receipt {
            val mode = sale.state.payments[0].modeId

            val receipt = Receipt()
            receipt.oId = sale.invoiceId
            receipt.items = getReceiptItemsFromSaleItems(sale.state.items)
            receipt.bill = sale.state.bill
            receipt.saleId = sale.id
            receipt.by = sale.state.createdByUserId
            receipt.byE = sale.state.cashierEmail
            receipt.byN = sale.state.cashierName
            // Client timestamps in milliseconds become Firebase Timestamps. Server timestamps are
            // copied as they are.
            receipt.cAt = Timestamp(Date(sale.state.createdClientTs))
            receipt.uAt = Timestamp(Date(sale.state.updatedClientTs))
            receipt.createdServerTs = sale.state.createdServerTs
            receipt.updatedServerTs = sale.state.updatedServerTs
            receipt.credit = sale.state.payments[0].modeId == "Credit"
            receipt.currency = sale.state.currencySymbol
            receipt.itemCount = sale.state.itemsCount
            receipt.mode = mode
            receipt.mReceived = sale.state.cashReceivedAmount
            receipt.subtotal = sale.state.subtotal
            receipt.total = sale.state.totalAmount
            receipt.unitCount = sale.state.totalQuantity
            // The date key is an eight-digit year, month and day string, formatted with the US
            // locale from the client creation time, so the digits do not depend on the device
            // locale.
            receipt.date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(sale.state.createdClientTs))
            receipt.charges = getReceiptChargesFromSale(sale, localeUtil)
            // Both flags are always false here. receiptToSale reads isSplitBoolean only when the
            // receipt has no payments list.
            receipt.isOnline = false
            receipt.isSplitBoolean = false
            receipt.edited = sale.state.edited
            receipt.note = sale.state.firstNote
            receipt.phoneCode = sale.state.customerPhoneCode
            receipt.userName = sale.state.customerName?: ""
            receipt.userNumber = sale.state.customerPhoneNumber ?: ""
            receipt.userAddress = sale.state.customerAddress ?: ""
            receipt.userEmail = sale.state.customerEmail ?: ""
            receipt.userId = sale.state.customerId
            receipt.profit = sale.state.profit
            receipt.discount = sale.state.discount
            receipt.tax = sale.state.totalTaxAmount
            receipt.tableNumber = sale.state.tableName
            receipt.tableId = sale.state.tableId
            receipt.payments = sale.state.payments
            receipt.status = sale.state.tableOrderStatus
            receipt.v = sale.state.version
            return receipt
        }

        /**
         * Rebuilds sale items from receipt items. The id is recomposed as itemId + "|" +
         * variantId, for example "i1" and "v2" give "i1|v2", rather than taken from the receipt
         * item's id. Missing optional fields get defaults: stock tracking and tax inclusion
         * default to true, and prices and quantities default to 0.0.
         */
        private fun getCartToSaleItems(cartItems: List<ReceiptItem>): List<SaleItem> {
            val saleItems = cartItems.map {
                val saleItem = SaleItem()
                saleItem.itemId = it.itemId
                saleItem.variantId = it.variantId.toString()
                saleItem.id = saleItem.itemId + "|" + saleItem.variantId
                val id = saleItem.id
                saleItem.costPrice = it.costPrice
                saleItem.sellingPrice = it.sellingPrice
                saleItem.sellingPriceOverride = it.sellingPriceOverride
                saleItem.listPrice = it.listPrice?.toDouble() ?: 0.0
                saleItem.variantName = it.variantName ?: ""
                if (it.isQtyAFraction) {
                    saleItem.quantity = it.quantityFraction?.toDouble() ?: 0.0
                    saleItem.remainingStock = it.remainingStockFraction ?: 0.0
                } else {
                    // quantityUnit is required for unit items. A null value throws here, while a
                    // null fraction quantity falls back to 0.0.
                    saleItem.quantity = it.quantityUnit!!.toDouble()
                    saleItem.remainingStock = it.remainingStockUnit?.toDouble() ?: 0.0
                }

                saleItem.itemName = it.itemName ?: ""
                saleItem.imageUrl = it.imageUrl
                saleItem.displayShape = it.displayShape
                saleItem.displayColor = it.displayColor ?: ""
                saleItem.isTrackStock = it.isTrackStock ?: true
                saleItem.variantId = it.variantId.toString()
                saleItem.isInclusiveOfTaxes = it.isInclusiveOfTaxes ?: true

                // A tax is recreated only for a positive rate, and it carries just the rate, the
                // inclusion flag and the item id. Its amount is not set here.
                if ((it.taxRate ?: 0.0) > 0.0) {
                    val tax = SaleItemTax()
                    tax.value = it.taxRate!!
                    tax.isIncludedInPrice = saleItem.isInclusiveOfTaxes
                    tax.saleItemId = id
                    saleItem.taxes = mutableListOf(tax)
                }

                saleItem.timeAdded = it.timeAdded

                val discount = it.discountValue
                if (discount != null && discount.toDouble() > 0) {
                    val claim = SaleItemDiscount()
                    claim.value = discount.toDouble()
                    claim.isPercentage = it.isDiscountInPercentage!!
                    saleItem.discounts = mutableListOf(claim)
                }

                saleItem.isQtyAFraction = it.isQtyAFraction

                // The stored lists are cast without checks. A modifier entry that is not a HashMap
                // fails at the cast, and a missing price becomes 0.0.
                saleItem.enabledModifierSetIds = (it.enabledModifierSetIds as MutableList<String>?) ?: ArrayList()
                if (it.modifiers != null) {
                    // receipts keep modifiers as raw maps
                    saleItem.modifiers = (it.modifiers as List<HashMap<String, Any?>>).map {
                        val modifier = SaleItemModifier()
                        modifier.id = it["id"].toString()
                        modifier.name = it["name"]?.toString() ?: ""
                        modifier.price = it["price"]?.toString()?.toDouble() ?: 0.0
                        modifier
                    }.toMutableList()
                }
                saleItem.categoryId =  it.categoryId ?: ""

                // Any zeroPriceType other than "free" or "gift" leaves both flags unset.
                if (it.zeroPriceType != null) {
                    if (it.zeroPriceType == "free") {
                        saleItem.isFree = true
                    } else if(it.zeroPriceType == "gift") {
                        saleItem.isGift = true
                    }
                }
                saleItem
            }

            return saleItems
        }

        /**
         * Computes print column widths as character counts. An empty sale returns the default
         * widths.
         */
        fun getSaleItemsPrintWidths(sale: Sale, localeUtil: LocaleUtil): SaleItemsPrintWidths {
            val sorted = sale.state.items.sortedBy { it.title.length }
            if (sorted.isEmpty()) {
                return SaleItemsPrintWidths()
            }

            // The title width uses the 80th-percentile title length rather than the longest, so a
            // few long titles do not widen the column. For example, 5 items give ceil(4.0) - 1 =
            // 3, the fourth shortest title, and 1 item gives ceil(0.8) - 1 = 0.
            val titlePos = (ceil(sorted.size * 0.8).toInt()) - 1
            val maxTitleSize = sorted[titlePos].title.length

            // The price, amount and rate variables track the largest values, not lengths. Their
            // widths are measured only after formatting, at the end.
            var maxPriceSize = 0.0
            var maxQtySize = 0
            var maxAmountSize = 0.0
            var maxSellingPrice = 0.0
            for (item in sorted) {
                if (maxPriceSize < item.listPrice) {
                    maxPriceSize = item.listPrice
                }

                // Whole-number quantities drop trailing zeros and fractional ones keep them, so
                // each quantity's width is measured as it would be printed.
                val formatQty = localeUtil.formatQty(
                    item.quantity, QtyFormatOptions().apply {
                        removeTrailingZeros = !item.isQtyAFraction
                    }
                ).length
                if (maxQtySize < formatQty) {
                    maxQtySize = formatQty
                }

                if (maxAmountSize < item.baseAmount) {
                    maxAmountSize = item.baseAmount
                }

                if (maxSellingPrice < item.baseSellingPrice) {
                    maxSellingPrice = item.baseSellingPrice
                }
            }

            val saleItemWidths = SaleItemsPrintWidths()
            saleItemWidths.titleSize = maxTitleSize
            // Money widths come from formatting the largest value without currency and with
            // trailing zeros kept, then taking the string length.
            saleItemWidths.listPriceSize = localeUtil.formatMoney(maxPriceSize, MoneyFormatOptions().apply {
                removeTrailingZeros = false
                showCurrency = false
            }).length
            saleItemWidths.amountSize = localeUtil.formatMoney(maxAmountSize, MoneyFormatOptions().apply {
                removeTrailingZeros = false
                showCurrency = false
            }).length
            saleItemWidths.rateSize = localeUtil.formatMoney(maxSellingPrice, MoneyFormatOptions().apply {
                removeTrailingZeros = false
                showCurrency = false
            }).length
            saleItemWidths.qtySize = maxQtySize
            return saleItemWidths
        }

        /**
         * The business roundOff flag switches on both rounding flags together. The step size is
         * fixed at 1.0 in standard mode, and rounding is not limited to cash.
         */
        fun getSaleSettings(decimalPrecision: Int, business: Business): SaleSettings {
            val saleSettings = SaleSettings()
            saleSettings.priceDecimalPrecision = decimalPrecision
            saleSettings.roundingEnabled = business.roundOff
            saleSettings.roundingAlways = business.roundOff
            saleSettings.roundingOnCash = false
            saleSettings.roundingStepSize = 1.0
            saleSettings.roundingMode = "standard"
            return saleSettings
        }

        /**
         * Rebuilds a Sale from a receipt. Client and server timestamps both come from cAt and uAt,
         * in milliseconds, or 0 when absent. Every state field is filled in first, and totals are
         * recomputed as the last step.
         */
        fun receiptToSale(receipt: Receipt, localeUtil: LocaleUtil, business: Business): Sale {
            val sale = Sale()
            sale.id = (receipt.saleId ?: Uid.newId())
            sale.invoiceId = receipt.oId
            sale.createdClientTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            sale.updatedClientTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            sale.createdServerTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            sale.updatedServerTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            sale.createdByUserId = receipt.by ?: ""
            val state = SaleState()
            // The settings come from the locale's money precision and the business rounding flag,
            // and they are in place before updateTotals runs at the end.
            state.saleSettings = getSaleSettings(localeUtil.moneyPrecisionPlaces, business)
            // A receipt without items throws here.
            state.items = getCartToSaleItems(receipt.items!!).toMutableList()
            state.id = Uid.newId()
            state.bill = receipt.bill ?: ""
            state.createdByUserId = receipt.by ?: ""
            state.cashierEmail = receipt.byE ?: ""
            state.cashierName = receipt.byN ?: ""
            state.currencySymbol = receipt.currency ?: ""
            state.createdClientTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            state.updatedClientTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            state.createdServerTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            state.updatedServerTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            // Payments are chosen in priority order: the stored payments list first, then one
            // payment built from mode, mReceived and total, then split entries. The single-payment
            // path requires mode. The split path requires split and reads "m" as the mode and "a"
            // as the amount.
            if (!receipt.payments.isNullOrEmpty()) {
                state.payments = receipt.payments!!
            } else if (!receipt.isSplitBoolean) {
                val payment = SalePayment()
                payment.modeId = receipt.mode!!
                payment.tenderedAmount = receipt.mReceived
                payment.amount = receipt.total
                payment.id = Uid.newId()
                payment.description = receipt.mode!!
                state.payments = mutableListOf(payment)
            } else {
                for (splitEntry in receipt.split!!) {
                    val payment = SalePayment()
                    payment.modeId = splitEntry["m"].toString()
                    payment.amount = splitEntry["a"].toString().toDouble()
                    // Only an exact "Cash" mode gets a tendered amount equal to its amount. For
                    // example, splits of Cash 50 and Card 30 give two payments, and only the cash
                    // one is tendered at 50.
                    if (payment.modeId == "Cash") {
                        payment.tenderedAmount = payment.amount
                    }
                    payment.id = Uid.newId()
                    payment.description = payment.modeId
                    state.payments.add(payment)
                }
            }
            // These figures are copied from the receipt before updateTotals runs at the end of
            // this method.
            state.subtotal = receipt.subtotal
            state.totalAmount = receipt.total
            state.totalQuantity = receipt.unitCount
            // Adjustments are read back from the flattened charge maps. Item-level taxes and
            // discounts are not restored this way; they come back through the items themselves.
            state.charges = getSaleChargesFromReceipt(receipt)
            state.taxes = getSaleTaxesFromReceipt(receipt)
            state.discounts = getSaleDiscountsFromReceipt(receipt)
            state.edited = receipt.edited
            // A note is attached only when the receipt's note is non-blank, and it is stamped with
            // the receipt's creation time or 0.
            if (!receipt.note.isNullOrBlank()) {
                val saleNote = SaleNote()
                saleNote.value = receipt.note ?: ""
                saleNote.addedClientTs =
                    if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
                state.setSaleNote(saleNote)
            }
            state.customerId = receipt.userId
            state.customerName = receipt.userName
            state.customerPhoneNumber = receipt.userNumber
            state.customerPhoneCode = receipt.phoneCode
            state.customerEmail = receipt.userEmail
            state.customerAddress = receipt.userAddress
            state.tableName = receipt.tableNumber
            state.tableId = receipt.tableId
            state.tableOrderStatus = receipt.status
            state.version = receipt.v
            // The sync timestamp is copied only when present, so the state's default is kept
            // otherwise.
            if (receipt.ts != null) {
                state.syncTsFirestore = receipt.ts
            }
            sale.state = state

            // The receipt's bill doubles as the invoice number. Both fall back to an empty string.
            sale.invoiceNumber = receipt.bill ?: ""
            sale.createdByUserId = receipt.by ?: ""
            sale.createdClientTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            sale.updatedClientTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            sale.createdServerTs =
                if (receipt.cAt != null) receipt.cAt!!.toDate().time else 0L
            sale.updatedServerTs =
                if (receipt.uAt != null) receipt.uAt!!.toDate().time else 0L
            sale.version = "2020-01-01"
            if (receipt.ts != null) {
                sale.syncTsFirestore = receipt.ts
            }
            // These run last, once the items, adjustments, payments and settings are all in place
            // on the state.
            sale.state.updateCustomerId()
            sale.state.updateTotals()

            return sale
        }
        //endregion
    }
}
