/*
 * Turns a SaleReceipt into printer markup text for a compact customer receipt and for a KOT. Each
 * output line starts with an alignment tag ([C], [L] or [R]), and some lines carry font or bold
 * tags. Lines are collected in a list and joined with newlines. Money is formatted through the
 * injected LocaleUtil, and column layout is delegated to EscPosPrinterSize. Flags on
 * receipt.config decide which optional sections appear. The class keeps no mutable state, and date
 * formatters are created inside each call.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context

import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.pos.core.helpers.LocaleHelper
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

class ReceiptTextCompact
@Inject
constructor(@ApplicationContext val context: Context, val localeUtil: LocaleUtil) {

    // Prints up to two decimals, drops trailing zeros and keeps at least one integer digit: 2.0
    // gives "2", 1.5 gives "1.5", 0.333 gives "0.33" and 0.5 gives "0.5". Separators come from
    // LocaleHelper's symbols.
    private fun formatQuantity(quantity: Double): String {
        return DecimalFormat("#0.##", LocaleHelper.getDecimalFormatSymbols()).format(quantity)
    }

    // Builds an indented item-discount row. The label starts as "Disc", is replaced by the
    // discount name when that is non-empty, and gets the item title appended. For example, name
    // "Promo", title "Tea" and a 10 percent discount give "  - Promo - Tea (10%)". The amount
    // column shows the negated discount amount.
    private fun getItemDiscountEntry(
            item: SaleItem,
            size: EscPosPrinterSize,
            discount: SaleItemDiscount
    ): String {
        var desc = "Disc"
        if (discount.name.isNotEmpty()) desc = discount.name
        if (item.title.isNotEmpty()) desc = "$desc - ${item.title}"
        val descText: String =
                if (discount.isPercentage)
                        "  - " + "$desc (${discount.value}%)"
                else "  - " + "$desc (${discount.value})"
        return size.justifyString(descText, localeUtil.formatMoney(-1 * discount.amount))
    }

    // Shared row builder for discounts, charges, item taxes and global taxes. It formats the value
    // with formatMoney's default options and hands both parts to size.justifyString.
    fun getTotalEntry(size: EscPosPrinterSize, description: String, value: Double): String {
        return size.justifyString(description, localeUtil.formatMoney(value))
    }

    // The parentheses show the configured discount.value, either a rate or a flat figure. The
    // amount column shows discount.amount negated, so a discount reads as a deduction.
    fun getDiscountEntry(size: EscPosPrinterSize, discount: SaleDiscount): String {
        val desc =
                if (discount.name.isNotEmpty()) discount.name else "Discount"
        val descText: String =
                if (discount.isPercentage) "$desc (${discount.value}%)"
                else "$desc (${discount.value})"
        val value: Double = -1 * discount.amount
        return getTotalEntry(size, descText, value)
    }

    fun getChargeEntry(size: EscPosPrinterSize, charge: SaleCharge): String {
        // Falls back to chargeId when the charge has no name. The amount is printed unnegated
        // because a charge adds to the bill.
        val desc = if (charge.name.isNotEmpty()) charge.name else charge.chargeId
        val descText: String =
                if (charge.isPercentage) "$desc (${charge.value}%)" else "$desc (${charge.value})"
        val value: Double = charge.amount
        return getTotalEntry(size, descText, value)
    }

    // The label comes entirely from SaleItem.getItemTaxShortDescription, and the value is the tax
    // amount.
    fun getItemTaxEntry(size: EscPosPrinterSize, item: SaleItem, tax: SaleItemTax): String {
        val desc = item.getItemTaxShortDescription(tax, localeUtil)
        val value = tax.amount
        return getTotalEntry(size, desc, value)
    }

    // Repeats "- " width/2 times. Width 32 gives 32 characters, odd width 33 gives 32, and width 0
    // or 1 gives an empty string.
    fun getLineOfDashes(width: Int): String? {
        return buildString {
            repeat(width / 2) { append("- ") }
        }
    }

    // Same rule as getLineOfDashes but with "= " pairs, used once under the total.
    fun getLineOfDoubleDash(width: Int): String? {
        return buildString {
            repeat(width / 2) { append("= ") }
        }
    }

    // Builds the receipt in fixed order: store header, bill info, customer, item table,
    // adjustments, total, cash, savings, payments, end note and footer. Each optional section is
    // gated by its config flag and by non-empty data.
    fun getCommandsForReceipt(size: EscPosPrinterSize, receipt: SaleReceipt): String {
        val config = receipt.config
        val sale = receipt.sale
        val lines = mutableListOf<String>()
        // Computed once and reused as the separator between sections.
        val lineOfDashes = getLineOfDashes(size.printerNbrCharactersPerLine)

        // Locale.US keeps month abbreviations in English whatever the device locale is.
        val formatter = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)

        // header
        lines += "[C]<font size='tall'>${receipt.storeTitle}</font>"

        // A multi-line address prints as one centered line per newline-separated part, and blank
        // parts are skipped.
        if (config.showStoreAddress) {
            val address = receipt.storeAddress
            if (!address.isNullOrBlank()) {
                val addressLines = address.split("\n")
                addressLines.forEach { line ->
                    if (!line.isBlank()) {
                        lines += "[C]$line"
                    }
                }
            }
        }

        // The phone, website and tax line each need both their flag and a non-empty value.
        if (config.showBusinessPhone && receipt.storePhone.isNotEmpty()) {
            lines += "[C]${receipt.storePhone}"
        }

        if (config.showBusinessWebsite && receipt.storeWebsite.isNotEmpty()) {
            lines += "[C]${receipt.storeWebsite}"
        }

        if (config.showBusinessTaxNo && receipt.storeTaxLine.isNotEmpty()) {
            lines += "[C]${receipt.storeTaxLine}"
        }

        lines += "[C]$lineOfDashes"

        // sale info
        val date = formatter.format(receipt.sale.state.createdClientTs)
        // The uppercased bill number is the left part and the formatted creation time the right
        // part of one justified line.
        lines +=
                "[L]" +
                        size.justifyString(
                                "Bill# ${receipt.sale.state.bill.uppercase()}",
                                date
                        )

        // The table line is bold and appears only when the table name is neither null nor blank.
        if (!receipt.sale.state.tableName.isNullOrBlank()) {
            lines += ("[L]Table: <b>${receipt.sale.state.tableName}</b>")
        }

        if (config.showCashierName && receipt.sale.state.cashierName.isNotEmpty()) {
            lines += "[L]Cashier: ${receipt.sale.state.cashierName}"
        }

        lines += "[C]$lineOfDashes"

        // customer info
        if (!sale.state.customerName.isNullOrEmpty() ||
                        (config.showCustomerPhone &&
                                !sale.state.customerPhoneWithCode.isNullOrEmpty()) ||
                        (config.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty())
        ) {
            // The customer block opens if a name exists, or if an enabled phone or address exists.
            // The "Customer: " label is then printed even when the name is empty.
            lines +=
                    "[L]Customer: " +
                            if (sale.state.customerName.isNullOrEmpty()) ""
                            else sale.state.customerName

            if (config.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty()) {
                lines += "[L]Address: ${sale.state.customerAddress}"
            }

            if (config.showCustomerPhone && !sale.state.customerPhoneWithCode.isNullOrEmpty()) {
                lines += "[L]Phone: ${sale.state.customerPhoneWithCode}"
            }

            lines += "[C]$lineOfDashes"
        }

        // item headers

        if (config.showNumberOfItems) {
            lines += "[L]Items: ${sale.state.itemsCount}"
            lines += "[C]$lineOfDashes"
        }

        // The header goes through the same justifyCompactItemDetails call as the item rows, so the
        // columns use the same layout.
        lines += "[L]" + size.justifyCompactItemDetails("Item", "Rate", "Qty", "Amount")
        lines += "[C]$lineOfDashes"

        // items
        sale.state.items.forEach { item ->
            val rowData =
                    size.justifyCompactItemDetails(
                            item.title,
                            localeUtil.formatMoney(item.finalSellingPrice),
                            formatQuantity(item.quantity),
                            localeUtil.formatMoney(item.baseAmount)
                    )
            // Splitting on newlines gives every physical line its own [L] tag if the justified row
            // spans several lines.
            rowData.split("\n").forEach { row -> lines += "[L]$row" }

            // All modifiers share one line. The sign is chosen before abs() so formatMoney
            // receives a non-negative value: price 20 gives "Cheese(+20)" and -5 gives "(-5)" in
            // money format. A price of 0 shows "+".
            if (item.modifiers.isNotEmpty()) {
                lines +=
                        "[L]" +
                                item.modifiers.joinToString(", ") { modifier ->
                                    val modifierPrice = "(${if (modifier.price >= 0) "+" else "-"}${localeUtil.formatMoney(kotlin.math.abs(modifier.price))})"
                                    "${modifier.name}$modifierPrice"
                                }
            }

            // Item-level discounts follow that item's row and modifiers.
            item.discounts.forEach { discount ->
                lines += "[L]" + getItemDiscountEntry(item, size, discount)
            }
        }
        // A subtotal line appears only when something sits between the items and the total: global
        // discounts, any item tax, global taxes, charges or a non-zero rounding. Otherwise the
        // total follows the items directly.
        if (sale.state.discounts.isNotEmpty() ||
                        sale.state.items.filter { it.taxes.isNotEmpty() }.isNotEmpty() ||
                        sale.state.taxes.isNotEmpty() ||
                        sale.state.charges.isNotEmpty() ||
                        sale.state.roundingDifference != 0.0
        ) {
            // subtotal
            lines += "[C]$lineOfDashes"
            lines += "[L]" + getTotalEntry(size, "Subtotal", sale.state.subtotal)
        }
        // global discounts
        sale.state.discounts.forEach { discount -> lines += "[L]" + getDiscountEntry(size, discount) }
        // item taxes
        sale.state.items.forEach { item ->
            item.taxes.forEach { tax -> lines += "[L]" + getItemTaxEntry(size, item, tax) }
        }
        // global taxes
        sale.state.taxes.forEach { tax ->
            val desc = tax.name.ifBlank { tax.taxType } + "@ ${tax.value}%"
            // The label is the tax name, or taxType when the name is blank, followed by "@ " and
            // the rate, so name "VAT" with value 5 reads "VAT@ 5" plus "%" in the value's own
            // string form.
            val value = tax.amount
            lines += "[L]" + getTotalEntry(size, desc, value)
        }
        // charges
        sale.state.charges.forEach { charge -> lines += "[L]" + getChargeEntry(size, charge) }

        // A short right-aligned rule separates the adjustments from round-off and the total.
        lines += "[R]- - - - - - - -"
        // Round-off appears only when non-zero and is printed with its own sign.
        if (sale.state.roundingDifference != 0.0) {
            lines +=
                    "[L]" +
                            size.justifyString(
                                    "Round off",
                            localeUtil.formatMoney(sale.state.roundingDifference)
                            )
        }
        // The grand total is bold and prefixed with config.currencyText, unlike the itemised
        // amounts above it.
        lines +=
                "[L]<b>" +
                        size.justifyString(
                                "Total Amount",
                                config.currencyText +
                                        localeUtil.formatMoney(sale.state.totalAmount)
                        ) +
                        "</b>"
        lines += "[C]${getLineOfDoubleDash(size.printerNbrCharactersPerLine)}"

        // amount received and changed returned
        if (config.showChangeReturned && sale.state.cashReceivedAmount > 0.0) {
            lines +=
                    "[L]" +
                            size.justifyString(
                                    "Amount Received",
                            localeUtil.formatMoney(sale.state.cashReceivedAmount)
                            )
            if (sale.state.amountReturned >= 0.5) {
                lines +=
                        "[L]" +
                                size.justifyString(
                                        "Change Returned",
                                localeUtil.formatMoney(sale.state.amountReturned)
                                )
            }
        }

        // amount saved
        val amountSaved = sale.state.amountSaved
        // The section is skipped when the flag is off, the template is blank or nothing was saved.
        // String.replace substitutes every "#total" with currencyText plus the amount formatted
        // without trailing zeros.
        if (config.showAmountSaved &&
                        config.amountSavedTemplate.isNotBlank() &&
                        amountSaved > 0.0
        ) {
            val text =
                    config.amountSavedTemplate.replace(
                            "#total",
                            config.currencyText +
                                    localeUtil.formatMoney(
                                            amountSaved,
                                            MoneyFormatOptions.noTrailingZeros()
                                    )
                    )
            lines += "[L]$text"
        }
        // payment details
        if (config.showPaymentDetails && sale.state.payments.isNotEmpty()) {
            // The heading's underline is a fixed 17 dashes and does not follow the printer width.
            lines += "[L]Payment Details :"
            lines += "[L]-----------------"
            sale.state.payments.forEach { payment ->
                lines += "[L]" + size.justifyString(payment.modeId, config.currencyText)
            }
        }

        // endnote
        if (!config.endNote.isNullOrEmpty()) {
            // The end note is emitted as one centered line, and any embedded newlines are left as
            // they are.
            lines += "[C]${config.endNote}"
        }

        // powered by
        if (config.showPoweredBy) {
            lines += "[C]$lineOfDashes"
            lines += "[C]Powered by Eldevio :)"
        }

        // Two empty left-aligned lines pad the end of the output. The join below adds no trailing
        // newline.
        lines += "[L]"
        lines += "[L]"

        return lines.joinToString("\n")
    }

    // Builds the KOT. It uses sale.invoiceNumber instead of the bill number and shows no prices:
    // only identifiers, cashier, time, customer, and item quantities with modifier names.
    fun getPrinterFormatForKot(size: EscPosPrinterSize, receipt: SaleReceipt): String {
        val config = receipt.config
        val sale = receipt.sale

        val lines = mutableListOf<String>()

        val lineOfDashes = getLineOfDashes(size.printerNbrCharactersPerLine)

        lines += "[C]<font size='big'>${sale.invoiceNumber.uppercase()}</font>"
        if (!sale.state.tableName.isNullOrBlank()) {
            lines += ("[C]<font size='big'>Table: ${sale.state.tableName}</font>")
        }
        // The cashier line is always added, even when the name is empty.
        lines += "[L]by: ${sale.state.cashierName}"
        lines +=
                "[L]${SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(receipt.sale.state.createdClientTs)}"
        lines += "[L]$lineOfDashes"

        // customer
        if (!sale.state.customerName.isNullOrEmpty() ||
                        (config.showCustomerPhone &&
                                !sale.state.customerPhoneWithCode.isNullOrEmpty()) ||
                        (config.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty())
        ) {
            // Once the customer block opens, the "Customer:" label always prints, with or without
            // a name.
            lines +=
                    if (sale.state.customerName.isNullOrEmpty()) {
                        "[L]Customer:"
                    } else "[L]Customer: " + sale.state.customerName

            if (config.showCustomerPhone) {
                lines += "[L]${sale.state.customerPhoneWithCode}"
            }
            lines += "[C]$lineOfDashes"
        }

        // Each item shows its title on the left and its formatted quantity on the right. Modifier
        // names follow on their own indented lines without prices.
        sale.state.items.forEach { item ->
            lines +=
                    "[L]" +
                            size.justifyString("${item.title}", formatQuantity(item.quantity))
            item.modifiers.forEach { modifier -> lines += "[L]  - ${modifier.name}" }
        }

        lines += "[C]$lineOfDashes"

        // The KOT ends with the same two empty padding lines as the receipt.
        lines += "[L]"
        lines += "[L]"
        return lines.joinToString("\n")
    }
}
