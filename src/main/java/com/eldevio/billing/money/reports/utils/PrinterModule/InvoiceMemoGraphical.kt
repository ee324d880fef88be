/*
 * Builds a credit or debit note as an HTML page from an InvoiceMemo and the store's receipt
 * settings, then renders that page to a bitmap scaled for an ESC/POS printer. getBitmap is the
 * entry point. It starts from receiptStructureHtml and fills each {{...}} placeholder with a
 * fragment from a private builder: store header, memo and invoice numbers, item rows, totals, end
 * note and QR image. Items removed from the invoice are shown with negated amounts and items added
 * with their amounts as stored. The QR payload comes from the memo's total, tax, date and the
 * store's tax line, and is embedded as a base64 image. Each call to getBitmap starts again from
 * the unchanged template, so no state carries over between calls.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.SaleReceiptConfig
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.ChargeChangeEntry
import com.eldevio.pos.core.models.DiscountChangeEntry
import com.eldevio.pos.core.models.InvoiceMemo
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.TaxChangeEntry
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Created through injection with the application context, which is used for resource lookup and
 * HTML rendering. localeUtil formats every money amount and quantity on the receipt and supplies
 * the localized Resources that getBitmap uses.
 */
class InvoiceMemoGraphical @Inject constructor(
    @ApplicationContext val context: Context,
    var localeUtil: LocaleUtil,
) {
    /**
     * Wraps a base64 image in a centered memo-qr block. The lineSpaceClass is added as a CSS
     * class, so passing "large" selects the .memo-qr.large rule and its taller max-height.
     */
    private fun getQrHtml(
        qrBase64: String?,
        lineSpaceClass: String,
    ): String {
        // A null or blank image gives an empty string, so no QR block appears when getQrBase64
        // could not produce a bitmap.
        return if (qrBase64.isNullOrBlank()) {
            ""
        } else {
            val structure =
                """
            <div class="memo-qr $lineSpaceClass">
                <div class="image-center">
                    <img src="data:image/png;base64,{{logo_png_in_base_64}}" />
                </div>
            </div>
                """.trimIndent()
            return structure.replace("{{logo_png_in_base_64}}", qrBase64)
        }
    }

    /**
     * Same image wrapper as the QR block but with the store-logo class, which uses padding-bottom
     * 33% to reserve a box one third as tall as it is wide. A null or blank input gives an empty
     * string.
     */
    private fun getLogoSectionHtml(logoBase64: String?): String {
        return if (logoBase64.isNullOrBlank()) {
            ""
        } else {
            val structure =
                """
            <div class="store-logo">
                <div class="image-center">
                    <img src="data:image/png;base64,{{logo_png_in_base_64}}" />
                </div>
            </div>
                """.trimIndent()
            structure.replace("{{logo_png_in_base_64}}", logoBase64)
        }
    }

    /**
     * A null secondary title becomes an empty string, so the subtitle div is always emitted but
     * may be empty. getBitmap passes "".
     */
    private fun getTitlePart(
        primaryTitle: String,
        secondaryTitle: String?,
    ): String {
        val structure =
            """
            <div class="store-title">
                <h1 class="title-text">{{store_title}}</h1>
            </div>
            <div class="store-subtitle">{{store_subtitle}}</div>
            """.trimIndent()
        return structure
            .replace("{{store_title}}", primaryTitle)
            .replace("{{store_subtitle}}", secondaryTitle ?: "")
    }

    /**
     * Returns nothing when the address is hidden by config or is null or blank. Otherwise each
     * line becomes its own paragraph inside the compact address block.
     */
    private fun getAddressPart(
        showAddress: Boolean,
        address: String?,
    ): String {
        if (!showAddress || address.isNullOrBlank()) {
            return ""
        } else {
            // Splits only on "\n". For example "Main St\nCity" gives two <p
            // class="address-multiline"> elements, which are substituted together into the
            // template's inner paragraph.
            val addressArray = address.split("\n")

            var addressHtml = ""

            addressArray.forEach {
                addressHtml += "<p class=\"address-multiline\">$it</p>"
            }

            val structure =
                """
                <div class="store-address very-compact">
                    <p class="address-multiline">{{store_address}}</p>
                </div>
                """.trimIndent()
            return structure.replace("{{store_address}}", addressHtml)
        }
    }

    /**
     * Shows the phone line and the website line independently. A line appears only when its flag
     * is on and its value is non-blank.
     */
    private fun getStoreContactPart(
        showPhone: Boolean,
        showWebsite: Boolean,
        phone: String?,
        website: String?,
    ): String {
        // The block is skipped only when neither line qualifies. For example, showPhone true with
        // a blank phone and showWebsite false gives an empty string rather than an empty div.
        return if ((!showPhone || phone.isNullOrBlank()) && (!showWebsite || website.isNullOrBlank())) {
            ""
        } else {
            val structure =
                """
                <div class="store-address very-compact">
                ${if (showPhone && !phone.isNullOrBlank()) "<p class=\"phone-number\">$phone</p>" else ""}
                ${if (showWebsite && !website.isNullOrBlank()) "<p class=\"website\">$website</p>" else ""}
                </div>
                """.trimIndent()
            return structure
        }
    }

    /**
     * Inserts the tax line text as given, after a micro spacer. getBitmap calls this only when
     * showBusinessTaxNo is set, and a blank line still yields nothing.
     */
    private fun getTaxNumberLine(taxLine: String?): String {
        return if (taxLine.isNullOrBlank()) {
            ""
        } else {
            val structure =
                """
                <div class="spacer-micro"></div>
                <div class="tax-details compact-font">
                    <div class="tax-number">{{tax_number}}</div>
                </div>
                """.trimIndent()
            return structure.replace("{{tax_number}}", taxLine)
        }
    }

    /**
     * Builds the block with the memo number, the invoice number, the timestamp and an optional
     * cashier line. When secondaryResources is non-null, each label gets an extra second-lang row.
     * getBitmap always passes null here, so only primary-language labels are rendered on that
     * path.
     */
    private fun getReceiptNumberSection(
        receipt: InvoiceMemo,
        billConfig: SaleReceiptConfig,
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds. The US locale
        // keeps month abbreviations in English whatever the device language.
        val dateAsString = SimpleDateFormat("dd MMM yy HH:mm", Locale.US).format(receipt.createdClientTs)

        // The cashier block is built only when the config enables it and the name is non-blank.
        // Otherwise the placeholder is filled with an empty string.
        val cashierName =
            if (billConfig.showCashierName && receipt.cashierName.isNotBlank()) {
                """
            <div class="cashier-name truncate">
                        <span>${primaryResources.getString(R.string.cashier)}: </span><span class="cashier-name-value">{{cashier_name}}</span>
                    </div>
                    ${if (secondaryResources != null) "<div class=\"cashier-name second-lang\"><span>${secondaryResources.getString(
                    R.string.cashier
                )} </span></div>" else ""}
                    """.replace("{{cashier_name}}", receipt.cashierName)
            } else {
                ""
            }

        // Any memoType other than the exact string "credit" is labeled as a debit note, including
        // null or unexpected values.
        val structure =
            """
            <div class="receipt-details compact-font">
            <div class="left-right">
                <div class="left">
                <div class="memo-number">
                    <span>            
                        ${if (receipt.memoType != "credit") primaryResources.getString(
                R.string.debit_note
            ) else primaryResources.getString(R.string.credit_note)}             
                    </span>
                    <span class="bill-number-value"><b>{{memo_number}}</b></span>
                </div>
            ${if (secondaryResources != null) "<div class=\"memo-number second-lang\"><span>${if (receipt.memoType != "credit") primaryResources.getString(
                R.string.debit_note
            ) else primaryResources.getString(R.string.credit_note)} </span></div>" else ""}
                </div>
                <div class="right"></div>
            </div>
                    <div class="left-right">
                        <div class="left">
                            <div class="bill-number">
                                <span>${primaryResources.getString(R.string.invoice_receipt)} </span><span class="bill-number-value"><b>{{bill_number}}</b></span>
                            </div>
                            ${if (secondaryResources != null) "<div class=\"bill-number second-lang\"><span>${secondaryResources.getString(
                        R.string.invoice_receipt
                    )} </span></div>" else ""}
                        </div>
                        <div class="right mw60">
                            <div class="receipt-date">
                                <span></span><span class="date-value">{{date_and_time}}</span>
                            </div>
                        </div>
                    </div>
                    <div class="spacer-small"></div>
                    {{cashier_section_placeholder}}
                    <div class="dotted-divider"></div>
                </div>
        """.trimIndent()
        // The cashier fragment is substituted last, so text already placed in it is not scanned
        // for the memo, bill or date placeholders. The invoice number is upper-cased, while the
        // memo number is inserted unchanged.
        return structure
            .replace("{{bill_number}}", receipt.invoiceNumber.uppercase())
            .replace("{{memo_number}}", receipt.memoNumber)
            .replace("{{date_and_time}}", dateAsString)
            .replace("{{cashier_section_placeholder}}", cashierName)
    }

    /**
     * Row template for one sale item: a full-width description row, an optional modifiers row,
     * then a row with rate, quantity and line amount. getReceiptItemHtml fills every placeholder.
     * Because this is a public var, a replacement template must keep the same placeholder names or
     * those values will not appear.
     */
    var singleItemTemplate =
        """<tr>
                                    <td colspan="3">{{item_description}}</td>
                                </tr>
                                {{modifiers_entry}}
                                <tr>
                                    <td style="text-align: left;">{{item_rate}}&nbsp;</td>
                                    <td style="text-align: right;">{{item_quantity}}&nbsp;</td>
                                    <td style="text-align: right;">{{item_amount}}</td>
                                </tr>"""

    /**
     * Indented sub-row under an item. The description spans the first two columns and the amount,
     * formatted by localeUtil, is right-aligned in the third. The caller decides the sign.
     */
    private fun getItemSubEntry(
        entryString: String,
        amount: Double,
    ): String {
        val entryTemplate =
            """
            <tr>
                <td colspan="2" style="text-align:left;">
                    <div style="margin-left:2em;text-indent:-2em">&nbsp; - {{description}}</div>
                </td>
                <td style="text-align: right;">{{amount}}</td>
            </tr>
            """.trimIndent()
        return entryTemplate
            .replace("{{description}}", entryString)
            .replace("{{amount}}", localeUtil.formatMoney(amount))
    }

    /**
     * Header row with three columns at 30/30/40 percent widths to match the item rows. A second
     * translated header row is added only when secondaryResources is given.
     */
    private fun getItemsHeaderHtml(
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        var structure =
            """
            <thead>
                                <tr>
                                    <th style="width:  30%;text-align: left;margin:0" >${primaryResources.getString(R.string.item)}</th>
                                    <th style="width: 30%; text-align: center;margin:0" >${primaryResources.getString(R.string.qty)}</th>
                                    <th style="width:  40%;text-align: right;margin:0">${primaryResources.getString(R.string.amount)}</th>
                                </tr>
        """
        // The closing </thead> is appended after the optional row, so both header rows sit inside
        // the same thead.
        if (secondaryResources != null) {
            structure +=
                """
                                <tr>
                                    <th style="width:  30%;text-align: left;margin:0">${secondaryResources.getString(R.string.item)}</th>
                                    <th style="width: 30%; text-align: center;margin:0">${secondaryResources.getString(R.string.quantity)}</th>
                                    <th style="width:  40%;text-align: right;margin:0">${secondaryResources.getString(R.string.selling_price)}</th>
                                </tr>"""
        }
        structure += "</thead>"
        return structure.trimIndent()
    }

    /**
     * Labels a per-item discount with its value, followed by "%" only for percentage discounts.
     * For example, a 10 percent discount named Promo reads "Promo (10%)".
     */
    private fun getItemDiscountEntry(
        itemDiscount: SaleItemDiscount,
        isMinus: Boolean,
    ): String {
        val entry =
            if (itemDiscount.isPercentage) {
                itemDiscount.name + " (" + itemDiscount.value + "%)"
            } else {
                itemDiscount.name + " (" + itemDiscount.value + ")"
            }
        // The sign is inverted relative to the item. A discount amount of 2 shows as -2 under an
        // added item and as 2 under a removed item, because removing the item gives that discount
        // back.
        return getItemSubEntry(entry, if (isMinus) itemDiscount.amount else itemDiscount.amount * -1)
    }

    /**
     * Renders one item through singleItemTemplate. When isMinus is true the line amount is
     * negated, while the unit rate and quantity are always shown as stored.
     */
    private fun getReceiptItemHtml(
        item: SaleItem,
        isMinus: Boolean,
    ): String {
        val modifiersEntry: String =
            if (item.modifiers.isNotEmpty()) {
                // Modifiers are joined into one line such as "Cheese(+1.50), Sauce(0.00)". The "+"
                // is added only for prices above zero, so zero or negative prices show whatever
                // sign formatMoney produces.
                val modifiersText =
                    item.modifiers.joinToString(", ") {
                        "${it.name}(${if (it.price > 0) "+" else ""}${localeUtil.formatMoney(
                            it.price
                        )})"
                    }
                """<tr>
                    <td colspan="3" style="text-align:left;"><div style="margin-left:2em;text-indent:-2em">+ $modifiersText</div></td>
                    </tr>"""
            } else {
                ""
            }
        // Removed items show a negated amount. For example, itemAmount 12 on a removed item prints
        // as -12.
        val itemAmount = if (isMinus) -1 * item.itemAmount else item.itemAmount
        return singleItemTemplate
            .replace("{{item_description}}", item.title)
            .replace("{{item_rate}}", localeUtil.formatMoney(item.itemSellingPrice))
            .replace("{{item_quantity}}", localeUtil.toFractionalQty(item.quantity, true))
            .replace("{{item_amount}}", localeUtil.formatMoney(itemAmount))
            .replace("{{modifiers_entry}}", modifiersEntry)
    }

    /**
     * Produces the table body rows. Removed items are listed before added items, each followed by
     * its discount sub-rows and a micro spacer row, after a leading divider row.
     */
    private fun getReceiptItemsSectionHtml(receiptData: InvoiceMemo): String {
        var outputStructure =
            """
        <tr><td colspan="4"><div class="dotted-divider"></div></td></tr>
        <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
        """.trimIndent()

        // Removed items pass isMinus = true, so their line amounts are negated and their discount
        // rows keep the stored sign.
        receiptData.itemsRemoved.forEach {
            outputStructure += getReceiptItemHtml(it, true)
            it.discounts.forEach { itemDiscount ->
                outputStructure += getItemDiscountEntry(itemDiscount, true)
            }
            outputStructure +=
                """
                <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
                """.trimIndent()
        }

        // Added items pass isMinus = false, so line amounts keep their sign and discount rows are
        // negated.
        receiptData.itemsAdded.forEach {
            outputStructure += getReceiptItemHtml(it, false)
            it.discounts.forEach { itemDiscount ->
                outputStructure += getItemDiscountEntry(itemDiscount, false)
            }
            outputStructure +=
                """
                <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
                """.trimIndent()
        }
        return outputStructure
    }

    /**
     * Renders a memo-level tax row. Unlike discounts, the tax amount is shown with its stored
     * sign.
     */
    private fun getTaxHtml(
        tax: TaxChangeEntry,
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        var secondaryTaxName: String? = null
        // An explicit name wins. Only when the name is blank is the tax type mapped to a string
        // resource, and if there is no mapping the raw taxType text is shown.
        val primaryTaxName =
            tax.name.ifBlank {
                val stringResource =
                    SaleHelper.getStringResourceFromTaxType(tax.taxType)
                // A secondary name is set only when both a resource was found and secondary
                // resources exist. That assignment inside the ifBlank lambda is what makes the
                // extra cell appear below.
                if (stringResource != null && secondaryResources != null) {
                    secondaryTaxName = secondaryResources.getString(stringResource)
                }
                stringResource?.let { primaryResources.getString(it) } ?: tax.taxType
            }
        return """
            <tr>
                <td style="min-width: 30%;">${primaryTaxName}</td>
                <td style="text-align: right;min-width: 30%;"></td>
                <td style="max-width: 40%;text-align: right;">${localeUtil.formatMoney(tax.amount)}</td>
            </tr>
            ${
            if (secondaryTaxName != null) "<td style=\"min-width: 30%;\">" +
                    "${secondaryTaxName}</td>" else ""
        }"""
    }

    /**
     * Maps a fixed set of charge keys to labels. Any other key returns null, and the caller then
     * shows the key itself.
     */
    private fun getStringResourceFromChargeType(chargeType: String): Int? {
        return when (chargeType) {
            "service" -> R.string.service
            "packing" -> R.string.packing
            "delivery" -> R.string.delivery
            "other" -> R.string.other_charges
            else -> null
        }
    }

    /**
     * Same naming fallback as getTaxHtml, but the lookup uses chargeId rather than a type field.
     * The charge amount is printed with its stored sign.
     */
    private fun getChargeHtml(
        charge: ChargeChangeEntry,
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        var secondaryChargeName: String? = null
        val primaryChargeName =
            charge.name.ifBlank {
                val stringResource =
                    getStringResourceFromChargeType(charge.chargeId)
                if (stringResource != null && secondaryResources != null) {
                    secondaryChargeName = secondaryResources.getString(stringResource)
                }
                stringResource?.let { primaryResources.getString(it) } ?: charge.chargeId
            }
        return """
            <tr>
                <td style="min-width: 30%;">${primaryChargeName}</td>
                <td style="text-align: right;min-width: 30%;"></td>
                <td style="max-width: 40%;text-align: right;">${localeUtil.formatMoney(charge.amount)}</td>
            </tr>
            ${
            if (secondaryChargeName != null) "<td style=\"min-width: 30%;\">" +
                    "${secondaryChargeName}</td>" else ""
        }"""
    }

    /**
     * Memo-level discount. A blank name falls back to the localized "discount" label in each
     * available language.
     */
    private fun getDiscountHtml(
        discount: DiscountChangeEntry,
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        var secondaryDiscountName: String? = null
        val primaryDiscountName =
            discount.name.ifBlank {
                secondaryDiscountName = secondaryResources?.getString(R.string.discount)
                primaryResources.getString(
                    R.string.discount
                )
            }
        // The amount is negated so that a discount reduces the displayed totals. For example,
        // amount 5 renders as -5.
        val discountAmount = -1 * discount.amount
        return getTotalEntry(
            primaryDiscountName,
            secondaryDiscountName,
            discountAmount
        )
    }

    /**
     * Per-item tax row in the totals section. The label is the resolved tax name plus the item's
     * suffix from getItemTaxSuffix, and the amount is negated for removed items.
     */
    private fun getItemTaxHtml(
        item: SaleItem,
        tax: SaleItemTax,
        primaryResources: Resources,
        secondaryResources: Resources?,
        isMinus: Boolean,
    ): String {
        var secondaryTaxName: String? = null
        val primaryTaxName =
            tax.name.ifBlank {
                val stringResource =
                    SaleHelper.getStringResourceFromTaxType(tax.taxType)
                if (stringResource != null && secondaryResources != null) {
                    secondaryTaxName = secondaryResources.getString(stringResource)
                }
                stringResource?.let { primaryResources.getString(it) } ?: tax.taxType
            }
        return getTotalEntry(
            primaryTaxName + item.getItemTaxSuffix(tax, localeUtil),
            secondaryTaxName,
            if (isMinus) (-1 * tax.amount) else tax.amount,
        )
    }

    /**
     * Shared row builder for totals: label in the first column, an empty middle cell, and the
     * formatted amount on the right, followed by a small spacer row.
     */
    private fun getTotalEntry(
        primaryType: String,
        secondaryType: String?,
        amount: Double,
    ): String {
        // When a secondary label exists, it gets its own single-cell row under the main row.
        // Passing null gives just the main row.
        val secondaryTypeEntry = if (secondaryType != null) {
            """
            <tr>
                                    <td style="min-width: 30%;">{{total_type}}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;">{{total_amount}}</td>
                                </tr>
            
                        <tr><td style="min-width: 30%;">$secondaryType</td></tr>"""
        } else {
            """
            <tr>
                                    <td style="min-width: 30%;">{{total_type}}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;">{{total_amount}}</td>
                                </tr>
            """
        }
        // The spacer is appended before the placeholders are replaced, so every call yields the
        // total row(s) plus exactly one spacer row.
        val template =
            secondaryTypeEntry +
                """
                <tr>
                    <td colspan="3" class="spacer-small"></td>
                </tr>
                """.trimIndent()

        return template
            .replace("{{total_type}}", primaryType)
            .replace("{{total_amount}}", localeUtil.formatMoney(amount))
    }

    /**
     * Assembles the totals table in a fixed order: subtotal, memo discounts, taxes on removed
     * items, taxes on added items, memo-level taxes, charges, then a divider and the bold grand
     * total.
     */
    private fun getTotalsSection(
        receiptData: InvoiceMemo,
        billConfig: SaleReceiptConfig,
        primaryResources: Resources,
        secondaryResources: Resources?,
    ): String {
        var totalEntries = ""

        // secondaryResources?.run yields null when there is no secondary language, which makes
        // getTotalEntry choose its single-row form.
        totalEntries +=
            getTotalEntry(
                primaryResources.getString(R.string.sub_total),
                secondaryResources?.run {
                    secondaryResources.getString(
                        R.string.sub_total
                    )
                },
                receiptData.subtotal
            )

        // Every memo discount becomes its own negated row. An empty list adds nothing.
        receiptData.discountChangeEntries.forEach {
            totalEntries += getDiscountHtml(
                it,
                primaryResources,
                secondaryResources
            )
        }

        // Each tax on each removed item becomes a negated row, so a removed item with two taxes
        // adds two rows.
        receiptData.itemsRemoved.forEach { saleItem ->
            saleItem.taxes.forEach { tax ->
                totalEntries += getItemTaxHtml(
                    saleItem, tax,
                    primaryResources, secondaryResources, true
                )
            }
        }
        receiptData.itemsAdded.forEach { saleItem ->
            saleItem.taxes.forEach { tax ->
                totalEntries += getItemTaxHtml(
                    saleItem, tax,
                    primaryResources, secondaryResources, false
                )
            }
        }

        // Memo-level taxes follow the per-item taxes and use the separate TaxChangeEntry model.
        receiptData.taxChangeEntries.forEach {
            totalEntries += getTaxHtml(it, primaryResources, secondaryResources)
        }

        receiptData.chargeChangeEntries.forEach {
            totalEntries += getChargeHtml(it, primaryResources, secondaryResources)
        }

        // {{totals_placeholder}} takes all the accumulated rows, and the bold total row follows
        // after a divider that spans the two right-hand columns.
        var structure =
            """<table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                            <tbody>
                                {{totals_placeholder}}
                                <tr>
                                    <td></td>
                                    <td colspan="2">
                                        <div class="dotted-divider"></div>
                                    </td>
                                </tr>
                                <tr>
                                    <td style="min-width: 30%;font-weight: bolder;">${primaryResources.getString(
                R.string.total
            )}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;font-weight: bolder;">{{total_amount_placeholder}}</td>
                                </tr>
                                """

        // The translated "total" label goes on its own row only when secondaryResources is
        // present.
        if (secondaryResources != null) {
            structure +=
                """<tr><td style="min-width: 30%;font-weight: bolder;">${secondaryResources.getString(
                    R.string.total
                )}</td></tr>"""
        }

        structure +=
            """
                            </tbody>
                        </table>
                        <div class="dotted-divider"></div>
                        """

        // Only the grand total uses MoneyFormatOptions.withCurrency(). All the other rows use
        // formatMoney's default options.
        structure =
            structure
                .replace("{{totals_placeholder}}", totalEntries)
                .replace(
                    "{{total_amount_placeholder}}",
                    localeUtil.formatMoney(
                        receiptData.total,
                        MoneyFormatOptions.withCurrency()
                    )
                )

        return structure
    }

    /**
     * Page template that getBitmap fills. The container's max-width of 576px matches the width
     * passed to HtmlToBitmapService, and {{root_font_size}} and {{root_line_height}} set the rem
     * base and line spacing for the whole receipt. The font file is loaded from the app's
     * android_asset fonts folder.
     */
    private val receiptStructureHtml: String =

        """<html>
<head>
    <style>
    @font-face{font-family:Iosevka;src:url(file:///android_asset/fonts/lato_bold.ttf)}
    html{font-size:{{root_font_size}};font-family:Iosevka,Helvetica,'B612 Mono','Courier New',Courier,monospace;margin:0;padding:0}
    .mono{font-family:Iosevka,monospace;font-size:1rem}
    .container,table{line-height:{{root_line_height}}}
    body{background:#fff;color:#000;margin:0;padding:0}p{margin:.5rem 0}.upper-padding{height:20px}.lower-padding{height:160px}.container{width:100%;margin:0 auto;max-width:576px}h1{font-size:1.175rem;font-weight:550}.store-logo{position:relative;width:100%;padding-bottom:33%}.store-logo>div{position:absolute;text-align:center;top:0;bottom:0;left:0;right:0;padding:0 16px;align-items:center;justify-content:center;display:flex}.store-logo img{margin:0 auto;max-width:100%;max-height:100%}.receipt-header{width:100%;padding:0;margin:0}.receipt-body{width:100%}.dotted-divider{background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 3px;background-repeat:repeat-x;margin:16px 0;height:3px}.container{font-size:1.072rem}.eldevio-branding{margin-top:20px;text-align:center}.spacer-small{height:6px;padding:0;margin:0}.spacer-micro{height:3px}.spacer-medium{height:12px}.spacer-large{height:48px}.left-right{display:flex}.left-right .left,.left-right .right{border:1px solid #fff;flex-grow:1;text-overflow:ellipsis;overflow:hidden}.left-right .right{text-align:right;padding-left:.25rem}.truncate{overflow:hidden;text-overflow:ellipsis;white-space:nowrap}.mw50{min-width:50%}.compact-font{font-size:1rem}.underlined{padding-bottom:.25rem;display:inline;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.section-title{display:inline}.items-table{width:100%}.items-table th{text-align:left}.items-table tbody tr td:first{padding-left:0;margin-left:0}.underlined-header{padding-bottom:.25rem;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.underlined-dashed{text-decoration:none;background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 3px;background-position:bottom left;background-repeat:repeat-x;padding-bottom:.25rem}.very-compact{font-size:.9125rem}.very-compact p{margin:.1rem 0}.store-title h1{margin-bottom:.3rem;font-size:1.3rem}.title-center h1{font-size:1.5rem;margin:0;padding:0}.title-center{text-align:center; margin-bottom: 1rem}.memo-qr{position:relative;width:100%;height: 80vw;max-height: 330px;}.memo-qr.large{max-height: 375px}.memo-qr>div{position:absolute;text-align:center;top:0;bottom:0;left:0;right:0;padding:0 16px;align-items:center;justify-content:center;display:flex}.memo-qr img{margin:0 auto;max-width:100%;max-height:100%}</style>
</head>

<body>
    <div class="container">
        <div class="upper-padding"></div>
        <header class="receipt-header">
            {{logo_placeholder}}
            <div class="invoice-header" style="text-align: center;">
              <h3>{{invoice_note_type}}</h3>
            </div>
            <div class="{{title_class_placeholder}}">
                {{title_placeholder}}
                {{address_placeholder}}
                {{store_contact_placeholder}}
                {{taxnumber_placeholder}}
            </div>
        </header>
        <div class="dotted-divider"></div>
        {{receipt_section_placeholder}}
        {{customer_details_placeholder}}
        <div class="receipt-body compact-font mono">
            <div class="order-details">
                <table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                    {{items_header_placeholder}}
                    {{items_list_placeholder}}
                </table>
                <div class="dotted-divider"></div>
                {{totals_section_placeholder}}
            </div>
        </div>
        <div class="footer" style="text-align: center;">
            <p> {{thankyou_note_placeholder}}</p>
        </div>
        {{qr_placeholder}}
    </div>
    <div class="dotted-divider"></div>
</body>
</html>"""

    /**
     * A blank line returns "UNSET". Otherwise every "VAT:" occurrence is removed, so "VAT:123"
     * becomes "123".
     */
    private fun getSellerTaxNumber(taxLine: String?): String {
        return if (taxLine.isNullOrBlank()) "UNSET" else taxLine.replace("VAT:", "")
    }

    /**
     * Produces the base64 QR image for the footer, or an empty string when encoding fails.
     */
    private fun getQrBase64(
        storeTitle: String,
        storeTaxLine: String,
        invoiceMemo: InvoiceMemo,
    ): String {
        // Blank tax lines are replaced with "N/A" before this call, so the "UNSET" branch of
        // getSellerTaxNumber is not reached from here.
        val taxNumber = getSellerTaxNumber(storeTaxLine.ifBlank { "N/A" })
        val date = invoiceMemo.createdClientTs
        val dateAsString = isoDateFromDate(Date(date))
        // Trailing zeros are kept and the currency is left out, so amounts go into the QR payload
        // as plain numbers with fixed decimals.
        val amount = localeUtil.formatMoney(
            invoiceMemo.total,
            MoneyFormatOptions().apply {
                removeTrailingZeros = false
                showCurrency = false
            }
        )
        val tax =
            localeUtil.formatMoney(
                invoiceMemo.getTotalTax(),
                MoneyFormatOptions().apply {
                    removeTrailingZeros = false
                    showCurrency = false
                }
            )

        val qrString = """
        $storeTitle
        $taxNumber
        Invoice #${invoiceMemo.invoiceNumber}
        $dateAsString
        TOTAL:$amount
        VAT:$tax
    """.trimMargin()

        // The builder is given the seller name, tax number, ISO date, total and tax. Its base64
        // value is what gets encoded into the QR.
        val zatca = ZatcaQRCodeGeneration.Builder()

        zatca.sellerName(storeTitle)
            .taxNumber(taxNumber)
            .invoiceDate(dateAsString)
            .totalAmount(amount)
            .taxAmount(tax)

        // The QR is requested at 512 pixels, twice the default size of getQRBitmapFromString.
        val qrBitmap = getQRBitmapFromString(zatca.base64, 512)
        // A null bitmap becomes "", which makes getQrHtml skip the QR block entirely.
        return if (qrBitmap != null) BitmapUtil.convertToBase64(qrBitmap) else ""
    }

    // Formats as ISO 8601 and inserts a colon into the zone offset (+0300 -> +03:00)
    fun isoDateFromDate(date: Date): String? {
        val df: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.US
        )
        val formatted: String = df.format(date)
        // The pattern yields 19 date-time characters followed by a five-character zone such as
        // +0300. Index 22 falls after the sign and the two hour digits, which is where the colon
        // is inserted.
        return (formatted.substring(0, 22) + ":" + formatted.substring(22))
    }

    /**
     * Encodes text into a black-and-white QR bitmap. The bitmap's dimensions come from the bit
     * matrix returned by ZXing, not directly from the size argument.
     */
    fun getQRBitmapFromString(
        content: String,
        size: Int = 256,
    ): Bitmap? {
        val qrCodeWriter = QRCodeWriter()
        return try {
            val hashMap = mutableMapOf<EncodeHintType, Any>()
            // Declares UTF-8 so that non-ASCII characters in the content are encoded as UTF-8
            // bytes.
            hashMap[EncodeHintType.CHARACTER_SET] = "utf-8"
            val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hashMap)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 has no alpha channel, which is enough for pure black and white output.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Set matrix bits become black pixels and unset bits become white, one
                    // setPixel call per module pixel.
                    bitmap.setPixel(x, y, if (!bitMatrix.get(x, y)) Color.WHITE else Color.BLACK)
                }
            }
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Entry point: fills the page template, renders it at 576 px and scales the result to the
     * printer width. It returns null if rendering does not succeed.
     */
    fun getBitmap(
        size: EscPosPrinterSize,
        config: SaleReceiptConfig,
        storeTitle: String,
        storeAddress: String,
        storePhone: String,
        storeWebsite: String,
        storeTaxLine: String,
        currencySymbol: String,
        invoiceMemo: InvoiceMemo,
    ): Bitmap? {
        // The !! means that a null from getLocalizedResources throws a NullPointerException. The
        // primary invoice language must therefore resolve to a Resources instance.
        val primaryResources =
            localeUtil.getLocalizedResources(
                context,
                localeUtil.getLocaleFromLanguageCode(
                    config.invoicePrimaryLanguage,
                ),
            )!!

        var output = receiptStructureHtml

        // Because this is empty, getLogoSectionHtml returns "" and no logo block is rendered.
        val logoSvg = ""

        // Narrow paper under 60 mm gets larger base fonts. For example, 58 mm with "medium" gives
        // 33px, and 80 mm with "medium" gives 29px. Any fontSize other than "small" or "medium"
        // uses the largest size in each group.
        val rootFontSize =
            if (config.printWidthInMm < 60) {
                when (config.fontSize) {
                    "small" -> "31px"
                    "medium" -> "33px"
                    else -> "36px"
                }
            } else {
                when (config.fontSize) {
                    "small" -> "26px"
                    "medium" -> "29px"
                    else -> "32px"
                }
            }
        // Unitless CSS line-height. A line spacing of 0 gives 1.0, and 5 gives 1.5.
        val marginHeight = 1 + config.lineSpacing * 0.1

        // Replace placeholders

        output =
            output
                .replace("{{logo_placeholder}}", getLogoSectionHtml(logoSvg))
                .replace("{{root_font_size}}", rootFontSize)
                .replace("{{root_line_height}}", "$marginHeight")
                .replace(
                    "{{title_class_placeholder}}",
                    "title-center",
                ).replace(
                    "{{title_placeholder}}",
                    getTitlePart(storeTitle, ""),
                ).replace(
                    "{{address_placeholder}}",
                    getAddressPart(
                        config.showStoreAddress,
                        storeAddress,
                    ),
                ).replace(
                    "{{store_contact_placeholder}}",
                    getStoreContactPart(
                        showPhone = config.showBusinessPhone,
                        showWebsite = config.showBusinessWebsite,
                        phone = storePhone,
                        website = storeWebsite,
                    ),
                ).replace(
                    "{{taxnumber_placeholder}}",
                    if (config.showBusinessTaxNo) {
                        getTaxNumberLine(
                            storeTaxLine,
                        )
                    } else {
                        ""
                    },
                )

        // null secondary resources here means the receipt section has no second-language rows.
        output =
            output.replace(
                "{{receipt_section_placeholder}}",
                getReceiptNumberSection(
                    invoiceMemo,
                    config,
                    primaryResources,
                    null,
                ),
            )

        // The header and totals are also built without a secondary language, so every label comes
        // from primaryResources.
        output = output.replace("{{items_header_placeholder}}", getItemsHeaderHtml(primaryResources, null))

        output = output.replace("{{items_list_placeholder}}", getReceiptItemsSectionHtml(invoiceMemo))

        output = output.replace("{{totals_section_placeholder}}", getTotalsSection(invoiceMemo, config, primaryResources, null))

        // A null endNote falls back to a fixed English thank-you line. An empty string is kept and
        // prints an empty paragraph.
        output = output.replace("{{thankyou_note_placeholder}}", config.endNote ?: "Thank you! Visit Again")

        // The "large" value selects the .memo-qr.large rule with its 375px max-height. "normal"
        // has no CSS rule of its own, so the base 330px limit applies.
        val lineSpaceClass =
            if (config.printWidthInMm < 60) {
                "large"
            } else {
                "normal"
            }
        // A failed QR encoding yields an empty base64 string, and the {{qr_placeholder}} is then
        // replaced with nothing.
        val logo = getQrHtml(getQrBase64(storeTitle, storeTaxLine, invoiceMemo), lineSpaceClass)
        output = output.replace("{{qr_placeholder}}", logo)
        // The page heading uses fixed English text, while the receipt section uses localized
        // labels. Only memoType "credit" produces "Credit Note".
        val invokeNote = if (invoiceMemo.memoType == "credit") "Credit Note" else "Debit Note"
        output = output.replace("{{invoice_note_type}}", invokeNote)
        var bmp: Bitmap? = null
        // The HTML is rendered at 576 px wide, matching the template's max container width.
        val result = HtmlToBitmapService().getBitmap(context, output, 576)
        // Only a Success result is scaled to the printer size. Any other result leaves bmp null,
        // and null is returned.
        if (result is HtmlToBitmapResult.Success) {
            bmp = size.scaleBitmapToPrinterWidth(result.data!!)
        }
        return bmp
    }
}
