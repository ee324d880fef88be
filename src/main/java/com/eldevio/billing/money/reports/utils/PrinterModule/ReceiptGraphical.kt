/*
 * Builds sale receipts and Kot slips as HTML from a SaleReceipt and renders them to bitmaps for
 * ESC/POS printers. getReceiptHtml fills receiptStructureHtml by replacing each {{...}} token with
 * a section from a private helper: header, bill and date, customer, items, totals, cash, amount
 * saved and payment details. getKotHtml does the same with kotStructureHtml and the Kot helpers.
 * The public entry points pass that HTML to HtmlToBitmapService at 576 pixels wide, which matches
 * the templates' container max-width. They then either scale the bitmap to the printer or turn it
 * into hex for the printer text parser. Every amount and quantity is formatted through the
 * injected localeUtil, and labels come from Resources localized to the configured primary
 * language.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.Html

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.helpers.SaleItemsPrintWidths
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Receives the application context, which is used for string and localized-resource lookups and
 * for the HTML renderer. It also receives localeUtil, which formats amounts and quantities and
 * resolves the invoice language. No per-receipt state is kept, so each call builds its HTML only
 * from the SaleReceipt it is given.
 */
class ReceiptGraphical @Inject constructor(
    @param:ApplicationContext val context: Context,
    var localeUtil: LocaleUtil
) {
    /**
     * Page template for a sale receipt, filled by getReceiptHtml. {{root_font_size}} sets the html
     * font size, so every rem size in the stylesheet scales with it, and {{root_line_height}} sets
     * line height for the container and tables. The order of sections on paper follows the order
     * of the tokens here, not the order of the replace calls. The lower-padding block leaves 160px
     * of blank paper after the footer.
     */
    private val receiptStructureHtml: String = """<html>
<head>
    <style>
    @font-face{font-family:Iosevka;src:url(file:///android_asset/fonts/lato_bold.ttf)}
    html{font-size:{{root_font_size}};font-family:Iosevka,Helvetica,'B612 Mono','Courier New',Courier,monospace;margin:0;padding:0}
    .mono{font-family:Iosevka,monospace;font-size:1rem}
    .container,table{line-height:{{root_line_height}}}
    body{background:#fff;color:#000;margin:0;padding:0}p{margin:.5rem 0}.upper-padding{height:20px}.lower-padding{height:160px}.container{width:100%;margin:0 auto;max-width:576px}h1{font-size:1.175rem;font-weight:550}.store-logo{position:relative;width:100%;padding-bottom:33%}.store-logo>div{position:absolute;text-align:center;top:0;bottom:0;left:0;right:0;padding:0 16px;align-items:center;justify-content:center;display:flex}.store-logo img{margin:0 auto;max-width:100%;max-height:100%}.receipt-header{width:100%;padding:0;margin:0}.receipt-body{width:100%}.dotted-divider{background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 3px;background-repeat:repeat-x;margin:16px 0;height:3px}.container{font-size:1.072rem}.eldevio-branding{margin-top:20px;text-align:center}.spacer-small{height:6px;padding:0;margin:0}.spacer-micro{height:3px}.spacer-medium{height:12px}.spacer-large{height:48px}.left-right{display:flex}.left-right .left,.left-right .right{border:1px solid #fff;flex-grow:1;text-overflow:ellipsis;overflow:hidden}.left-right .right{text-align:right;padding-left:.25rem}.truncate{overflow:hidden;text-overflow:ellipsis;white-space:nowrap}.mw50{min-width:50%}.compact-font{font-size:1rem}.underlined{padding-bottom:.25rem;display:inline;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.section-title{display:inline}.items-table{width:100%}.items-table th{text-align:left}.items-table tbody tr td:first{padding-left:0;margin-left:0}.underlined-header{padding-bottom:.25rem;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.underlined-dashed{text-decoration:none;background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 3px;background-position:bottom left;background-repeat:repeat-x;padding-bottom:.25rem}.very-compact{font-size:.9125rem}.very-compact p{margin:.1rem 0}.store-title h1{margin-bottom:.3rem;font-size:1.3rem}.title-center h1{font-size:1.5rem;margin:0;padding:0}.title-center{text-align:center; margin-bottom: 1rem}.memo-qr{position:relative;width:100%;height: 80vw;max-height: 330px;}.memo-qr.large{max-height: 400px}.memo-qr>div{position:absolute;text-align:center;top:0;bottom:0;left:0;right:0;padding:0 16px;align-items:center;justify-content:center;display:flex}.memo-qr img{margin:0 auto;max-width:100%;max-height:100%}</style>
</head>

<body>
    <div class="container">
        <div class="upper-padding"></div>
        <header class="receipt-header">
            {{logo_placeholder}}
            {{invoice_title_placeholder}}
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
                    {{items_section_placeholder}}
                </table>
                <div class="dotted-divider"></div>
                {{totals_section_placeholder}}
                {{cash_section_placeholder}}
            </div>
            {{amount_saved_placeholder}}
            <div class="payment-details">
                {{payment_details_placeholder}}
            </div>
        </div>
        <div class="footer" style="text-align: center;">
            <p> {{thankyou_note_placeholder}}</p>
        </div>
    </div>
    {{powered_by}}
    <div class="lower-padding"></div>
</body>
</html>"""

    /**
     * Row template for one Kot item, with the title in the left cell and the quantity
     * right-aligned. getKotItemHtml fills both tokens. Because this is a public var, changing it
     * alters every Kot this instance renders afterwards.
     */
    var kotItemTemplate: String ="""<tr>
                                 <td>{{item_description}}</td>
                                 <td style="text-align: right;">{{item_quantity}}</td>
                             </tr>"""

    /**
     * Turns user-entered text such as customer name, address or phone into plain text by parsing
     * it as HTML and keeping only the text, so tags are dropped and entities decoded. API 24 and
     * later use the overload that takes a mode; older devices use the single-argument form.
     */
    private fun getStripedHtml(s: String): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(s).toString()
        }
    }

    /**
     * Builds the thead for the multi-line item layout, where each title gets its own row and the
     * header covers only the numeric columns. Columns run list price, rate, quantity, amount, and
     * the first two appear only when enabled. The width table here must stay identical to the one
     * in getItemSegmentHtmlMutliLine, or header cells will not line up with data cells.
     */
    private fun getItemsHeaderHtml(
        showListPrice: Boolean,
        showRate: Boolean,
        listPriceLabel: String?,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        // Column widths in percent, depending on which optional columns are shown
        var qtyWidth = 40
        var listPriceWidth = 24
        val amountWidth: Int
        val rateWidth: Int
        // The widths of the columns that are shown always total 100. With neither optional column,
        // qty 40 plus amount 60. With list price only, 30 + 30 + 40. With rate only, rate 30 + qty
        // 30 + amount 40. With both, 24 + 24 + 24 + 28. Values assigned to hidden columns are
        // never read.
        if (!showRate && !showListPrice) {
            amountWidth = 60
            rateWidth = 24
        } else if (!showRate) {
            qtyWidth = 30
            listPriceWidth = 30
            amountWidth = 40
            rateWidth = 24
        } else if (!showListPrice) {
            qtyWidth = 30
            amountWidth = 40
            rateWidth = 30
        } else {
            qtyWidth = 24
            amountWidth = 28
            rateWidth = 24
        }
        val ar = ArrayList<PrintLineSegment>()
        if (showListPrice) {
            var label = listPriceLabel
            // A null label falls back to the literal "MSRP"; an empty string is kept as it is.
            if (label == null) {
                label = "MSRP"
            }
            ar.add(PrintLineSegment(listPriceWidth, label))
        }
        if (showRate) {
            ar.add(
                    PrintLineSegment(
                            rateWidth,
                            resources.getString(R.string.printer_cube_key_rate)
                    )
            )
        }
        ar.add(PrintLineSegment(qtyWidth, resources.getString(R.string.printer_cube_key_qty)))
        ar.add(PrintLineSegment(amountWidth, resources.getString(R.string.printer_cube_key_subtotal)))
        // The first column is left-aligned and the rest right-aligned. Right-aligned cells get a
        // leading &nbsp; so adjacent numbers never touch.
        val header = ar.mapIndexed { index, it ->
            getItemSectionCellHeader(it, if (index == 0) "left" else "right")
        }.joinToString("\n", "<tr>", "</tr>")
        val secondaryHeader: String
        if (secondaryResources != null) {
            val ar2 = ArrayList<PrintLineSegment>()
            if (showListPrice) {
                var label = listPriceLabel
                if (label == null) {
                    label = "MSRP"
                }
                ar2.add(PrintLineSegment(listPriceWidth, label))
            }
            if (showRate) {
                ar2.add(
                        PrintLineSegment(
                                rateWidth,
                                secondaryResources.getString(R.string.printer_cube_key_rate)
                        )
                )
            }
            ar2.add(
                    PrintLineSegment(
                            qtyWidth,
                            secondaryResources.getString(R.string.printer_cube_key_qty)
                    )
            )
            ar2.add(
                    PrintLineSegment(
                            amountWidth,
                            secondaryResources.getString(R.string.printer_cube_key_subtotal)
                    )
            )
            secondaryHeader = ar2.mapIndexed { index, it ->
                getItemSectionCellHeader(it, if (index == 0) "left" else "right")
            }.joinToString("\n", "<tr>", "</tr>")
        } else {
            secondaryHeader = ""
        }
        // Both header rows share one thead. With no second language the empty string leaves only
        // the primary row.
        return """
            <thead>
                $header
                $secondaryHeader
            </thead>
        """.trimIndent()
    }

    /**
     * Renders one item for the multi-line layout in this order: a full-width title row, an
     * optional modifiers row, the numeric row, one row per item discount, then a small spacer.
     * getItemsSection uses it when the columns do not fit on one printer line.
     */
    private fun getItemSegmentHtmlMutliLine(showListPrice: Boolean, showRate: Boolean, item: SaleItem): String {
        // Column widths in percent, depending on which optional columns are shown
        var qtyWidth = 40
        var listPriceWidth = 24
        val amountWidth: Int
        val rateWidth: Int
        if (!showRate && !showListPrice) {
            amountWidth = 60
            rateWidth = 24
        } else if (!showRate) {
            qtyWidth = 30
            listPriceWidth = 30
            amountWidth = 40
            rateWidth = 24
        } else if (!showListPrice) {
            qtyWidth = 30
            amountWidth = 40
            rateWidth = 30
        } else {
            qtyWidth = 24
            amountWidth = 28
            rateWidth = 24
        }
        // A list price of zero or less prints "-", so the column keeps a placeholder instead of a
        // zero amount.
        val listPriceString = if (item.listPrice > 0)
            localeUtil.simpleFormatMoney(item.listPrice, MoneyFormatOptions(false))
        else
            "-"
        // Rate and amount use baseSellingPrice and baseAmount formatted without currency; on the
        // receipt only the grand total carries the currency.
        val priceString = localeUtil.simpleFormatMoney(item.baseSellingPrice, MoneyFormatOptions(false))
        val amountString = localeUtil.simpleFormatMoney(item.baseAmount, MoneyFormatOptions(false))
        val quantityString = localeUtil.simpleFormatQty(item.quantity)
        val ar = ArrayList<PrintLineSegment>()
        if (showListPrice) ar.add(PrintLineSegment(listPriceWidth, listPriceString))
        if (showRate) ar.add(PrintLineSegment(rateWidth, priceString))
        ar.add(PrintLineSegment(qtyWidth, quantityString))
        ar.add(PrintLineSegment(amountWidth, amountString))
        // The first shown column is left-aligned and the rest right-aligned, the same rule the
        // header uses, so each cell sits under its heading.
        val itemLine = ar.mapIndexed { index, it ->
            getItemSectionCell(it, if (index == 0) "left" else "right")
        }.joinToString("\n", "<tr>", "</tr>")
        // All modifiers are joined into one line as name followed by the price in brackets. A "+"
        // is added only before prices above zero, so a zero-priced modifier shows no sign. The 2em
        // margin with a -2em text indent keeps wrapped lines indented under the leading "+".
        val modifierLine = if (item.modifiers.isNotEmpty()) {
            val modifiersString = item.modifiers.joinToString(", ") {
                "${it.name}(${if (it.price > 0) "+" else ""}${localeUtil.simpleFormatMoney(it.price)})"
            }
            """<tr>
                    <td colspan="${ar.size}" style="text-align:left;"><div style="margin-left:2em;text-indent:-2em">+ $modifiersString</div></td>
                </tr>"""
        } else ""
        // Each discount row spans all columns but the last, so the count of shown columns
        // (ar.size) is passed on to place the amount under the item amount.
        val discountText = item.discounts.joinToString("\n") { getItemDiscountHtml(ar.size, it) }
        // The title row spans every shown column, so a long title wraps across the full width
        // instead of squeezing the numeric cells.
        val html = """
            <tr><td colspan="${ar.size}">${item.title}</td></tr>
            $modifierLine
            $itemLine
            $discountText
            <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
        """.trimIndent()
        return html
    }

    /**
     * For a null or blank input, returns an empty string, so no empty logo area is reserved.
     * Otherwise returns an image block that embeds the string as a PNG data URI.
     */
    private fun getLogoSectionHtml(logoBase64: String?): String {
        if (logoBase64.isNullOrBlank()) return ""
        return """<div class="store-logo">
    <div class="image-center">
        <img src="data:image/png;base64,{{logo_png_in_base_64}}" />
    </div>
</div>""".replace("{{logo_png_in_base_64}}", logoBase64)
    }
    /**
     * Stacks the receipt title above the store title as two h1 headings, then the subtitle; a null
     * subtitle leaves the subtitle div empty.
     */
    private fun getTitlePart(storeTitle: String, storeSubtitle: String?, receiptTitle: String, noLogo: Boolean): String {
        val html = """<div class="store-title">
    <h1 class="title-text">{{receipt_title}}</h1>
    <h1 class="title-text">{{store_title}}</h1>
</div>
<div class="store-subtitle">{{store_subtitle}}</div>""".replace("{{store_title}}", storeTitle)
        .replace("{{store_subtitle}}", storeSubtitle ?: "")
        .replace("{{receipt_title}}", receiptTitle)
        return html
    }


    /**
     * Returns nothing when the address is hidden or blank. Otherwise each newline-separated line
     * becomes its own paragraph, so "line A\nline B" yields two paragraphs, and the result sits
     * inside the template's outer paragraph.
     */
    private fun getAddressPart(showAddress: Boolean, address: String?): String {
        if (!showAddress || address.isNullOrBlank()) return ""
        var content = ""
        address.split("\n").forEach {
            content = "$content<p class=\"address-multiline\">$it</p>"
        }
        return """<div class="store-address very-compact">
    <p class="address-multiline">{{store_address}}</p>
</div>""".replace("{{store_address}}", content)
    }

    /**
     * The block is emitted only if phone or website is both enabled and non-blank. Each inner line
     * repeats its own test, so an enabled but blank phone adds no empty paragraph next to a shown
     * website.
     */
    private fun getStoreContactPart(showPhone: Boolean, showWebsite: Boolean, phone: String?, website: String?): String {
        if ((showPhone && !phone.isNullOrBlank()) || (showWebsite && !website.isNullOrBlank())) {
            return """
            <div class="store-address very-compact">
            ${if (showPhone && !phone.isNullOrBlank()) "<p class=\"phone-number\">$phone</p>" else ""}
            ${if (showWebsite && !website.isNullOrBlank()) "<p class=\"website\">$website</p>" else ""}
            </div>
        """.trimIndent()
        }
        return ""
    }

    /**
     * A null or blank tax line yields nothing; otherwise it is placed under a micro spacer. The
     * caller also checks showBusinessTaxNo before calling.
     */
    private fun getTaxNumberLine(taxNumber: String?): String {
        if (taxNumber.isNullOrBlank()) return ""
        return """<div class="spacer-micro"></div>
<div class="tax-details compact-font">
    <div class="tax-number">{{tax_number}}</div>
</div>""".replace("{{tax_number}}", taxNumber)
    }

    /**
     * Builds the block under the header: bill number on the left, creation time on the right, then
     * optional table and cashier rows, closed by a divider. Each second-language line is a
     * separate div holding only the translated label.
     */
    private fun getReceiptNumberSection(
        receipt: SaleReceipt,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        val ts = receipt.sale.state.createdClientTs
        // Locale.US and the pattern dd MMM yy HH:mm give English month names and a two-digit year,
        // whatever the invoice language is.
        val dateString = SimpleDateFormat("dd MMM yy HH:mm", Locale.US).format(ts)
        // The cashier row needs both the config flag and a non-blank name, which is why the !! in
        // the replace below cannot throw.
        val showCashier = receipt.config.showCashierName && !receipt.sale.state.cashierName.isNullOrBlank()
        val cashierSection = if (showCashier) {
            """
            <div class="cashier-name truncate">
                        <span>${resources.getString(R.string.inv_empl)}: </span><span class="cashier-name-value">{{cashier_name}}</span>
                    </div>
                    ${if (secondaryResources != null) "<div class=\"cashier-name second-lang\"><span>${secondaryResources.getString(R.string.inv_empl)} </span></div>" else ""}
                    """.replace("{{cashier_name}}", receipt.sale.state.cashierName!!)
        } else ""
        // The table row has no config flag; it appears whenever the sale has a non-blank table
        // name.
        val showTableName = !receipt.sale.state.tableName.isNullOrBlank()
        val tableSection: String
        if (showTableName) {
            tableSection = """
            <div class="cashier-name truncate">
                        <span>${resources.getString(R.string.table)}: </span><b>{{table_name}}</b></span>
                    </div>
                    ${if (secondaryResources != null) "<div class=\"cashier-name second-lang\"><span>${secondaryResources.getString(R.string.table)} </span></div>" else ""}
                    """.replace("{{table_name}}", receipt.sale.state.tableName!!)
        } else {
            tableSection = ""
        }
        // The bill number is upper-cased before insertion. Empty cashier or table sections simply
        // remove their rows from the block.
        val section = """
            <div class="receipt-details compact-font">
                    <div class="left-right">
                        <div class="left">
                            <div class="bill-number">
                                <span>${resources.getString(R.string.inv_bill)} </span><span class="bill-number-value"><b>{{bill_number}}</b></span>
                            </div>
                            ${if (secondaryResources != null) "<div class=\"bill-number second-lang\"><span>${secondaryResources.getString(R.string.inv_bill)} </span></div>" else ""}
                        </div>
                        <div class="right mw60">
                            <div class="receipt-date">
                                <span></span><span class="date-value">{{date_and_time}}</span>
                            </div>
                        </div>
                    </div>
                    <div class="spacer-small"></div>
                    {{table_name_placeholder}}
                    {{cashier_section_placeholder}}
                    <div class="dotted-divider"></div>
                </div>
        """.trimIndent().replace(
            "{{bill_number}}",
            receipt.sale.state.bill.uppercase()
        ).replace("{{date_and_time}}", dateString)
            .replace("{{cashier_section_placeholder}}", cashierSection)
            .replace("{{table_name_placeholder}}", tableSection)
        return section
    }

    /**
     * The customer block appears when a name is set, or when phone or address is both enabled in
     * config and present. With no name, an enabled phone alone still yields the block, with an
     * empty quoted name in the title.
     */
    private fun getCustomerSectionHtml(
        receipt: SaleReceipt,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        var customerDetailsSection: String
        if (!receipt.sale.state.customerName.isNullOrEmpty() ||
                (receipt.config.showCustomerPhone && !receipt.sale.state.customerPhoneWithCode.isNullOrEmpty()) ||
                (receipt.config.showCustomerAddress && !receipt.sale.state.customerAddress.isNullOrEmpty())) {
                customerDetailsSection = """
        <div class="customer-details compact-font">
        <div class="section-title underlined-dashed">${resources.getString(R.string.inv_customer)} : <span class="customer-name-value">"${getStripedHtml(receipt.sale.state.customerName ?: "")}"</span></div>
        ${if (secondaryResources != null) "<div class=\"second-lang\"><span>${secondaryResources.getString(R.string.inv_customer)} </span></div>" else ""}
        """
            // The address row needs both a non-empty address and showCustomerAddress. The outer
            // test can pass on the name alone, so this check is still needed.
            if (!receipt.sale.state.customerAddress.isNullOrEmpty() && receipt.config.showCustomerAddress) {
                customerDetailsSection += """
                    <div class="spacer-small"></div>
            <div class="customer-address">
                <span>${resources.getString(R.string.address)}: </span><span class="customer-address-value">${getStripedHtml(receipt.sale.state.customerAddress!!)}</span>
            </div>
            ${if (secondaryResources != null) "<div class=\"second-lang\"><span>${secondaryResources.getString(R.string.address)} </span></div>" else ""}"""
            }
            customerDetailsSection += """
        
        """

            // This test uses isNullOrBlank while the outer one uses isNullOrEmpty, so a phone made
            // only of spaces can open the block without adding a phone row.
            if (!receipt.sale.state.customerPhoneWithCode.isNullOrBlank() && receipt.config.showCustomerPhone) {
                customerDetailsSection += """
                    <div class="spacer-small"></div>
                        <div class="customer-phone">
                            <span>${resources.getString(R.string.ph)}: </span><span class="customer-number-value">${getStripedHtml(receipt.sale.state.customerPhoneWithCode!!)}</span>
                        </div>
                        ${if (secondaryResources != null) "<div class=\"second-lang\"><span>${secondaryResources.getString(R.string.ph)} </span></div>" else ""}
                        """
            }
            // Closes the customer-details div opened in the first fragment and ends with a
            // divider. trimIndent then strips the indentation the fragments share.
            customerDetailsSection += """
                    <div class="dotted-divider"></div>
                </div>
        """
            return customerDetailsSection.trimIndent()
        }
        return ""
    }

    /**
     * Builds one totals row for a sale-level tax. A blank name is replaced by the localized name
     * for the tax type, and an unknown type prints the raw type string. The label is the name, "@
     * ", the value and "%". Unlike getTotalEntry, no spacer row follows.
     */
    private fun getTaxHtml(tax: SaleTax, resources: Resources, secondaryResources: Resources?): String {
        var secondaryTaxName: String? = null
        var taxName = tax.name
        if (taxName.isBlank()) {
            val id = getStringResourceFromTaxType(tax.taxType)
            taxName = id?.let { resources.getString(it) } ?: tax.taxType
            if (id != null && secondaryResources != null) {
                secondaryTaxName = secondaryResources.getString(id)
            }
        }
        val totalLabel = "$taxName@ ${tax.value}%"
        val totalEntry = """
            <tr>
                <td style="min-width: 30%;">$totalLabel</td>
                <td style="text-align: right;min-width: 30%;"></td>
                <td style="max-width: 40%;text-align: right;">${localeUtil.simpleFormatMoney(tax.amount, MoneyFormatOptions(false))}</td>
            </tr>
            ${if (secondaryTaxName != null) "<td style=\"min-width: 30%;\">$secondaryTaxName</td>" else ""}"""
        return totalEntry
    }

    /**
     * Builds one totals row for a charge; a blank name falls back to the chargeId. A percentage
     * charge shows its value with "%" in brackets and a fixed charge shows the bare value, while
     * the right column shows the computed amount without currency.
     */
    private fun getChargeHtml(charge: SaleCharge, resources: Resources, secondaryResources: Resources?): String {
        var secondaryChargeName: String? = null
        var chargeName = charge.name
        if (chargeName.isBlank()) {
            chargeName = charge.chargeId
        }
        val totalLabel = if (charge.isPercentage)
            "$chargeName (${charge.value}%)"
        else
             "$chargeName (${charge.value})"
        val totalEntry = """
            <tr>
                <td style="min-width: 30%;">$totalLabel</td>
                <td style="text-align: right;min-width: 30%;"></td>
                <td style="max-width: 40%;text-align: right;">${localeUtil.simpleFormatMoney(charge.amount, MoneyFormatOptions(false))}</td>
            </tr>
            ${if (secondaryChargeName != null) "<td style=\"min-width: 30%;\">$secondaryChargeName</td>" else ""}"""
        return totalEntry
    }

    /**
     * Builds a discount row through getTotalEntry. A blank name falls back to the localized
     * "discount" string, and only in that case is a second-language label set. The amount is
     * negated so discounts print as negative: an amount of 5 is formatted as -5.
     */
    private fun getDiscountHtml(discount: SaleDiscount, resources: Resources, secondaryResources: Resources?): String {
        var secondaryDiscountName: String? = null
        var discountName = discount.name
        if (discountName.isBlank()) {
            discountName = resources.getString(R.string.discount)
            if (secondaryResources != null) {
                secondaryDiscountName = secondaryResources.getString(R.string.discount)
            }
        }
        val totalLabel = if (discount.isPercentage)
             "$discountName (${discount.value}%)"
        else      "$discountName (${discount.value})"
        return getTotalEntry(totalLabel, secondaryDiscountName, discount.amount * -1)
    }

    /**
     * Builds one row per tax on one item. The name falls back as in getTaxHtml, and the suffix
     * comes from the item's getItemTaxSuffix. Rows for the same tax on different items therefore
     * stay separate rather than being summed.
     */
    private fun getItemTaxHtml(item: SaleItem, itemTax: SaleItemTax, resources: Resources, secondaryResources: Resources?): String {
        var secondaryTaxName: String? = null
        var taxName = itemTax.name
        if (taxName.isBlank()) {
            val id = getStringResourceFromTaxType(itemTax.taxType)
            taxName = id?.let { resources.getString(it) } ?: itemTax.taxType
            if (id != null && secondaryResources != null) {
                secondaryTaxName = secondaryResources.getString(id)
            }
        }
        val totalLabel = taxName + item.getItemTaxSuffix(itemTax, localeUtil)
        return getTotalEntry(totalLabel, secondaryTaxName, itemTax.amount)
    }

    /**
     * Shared three-cell totals row: label on the left, an empty middle cell and the amount on the
     * right, without currency. A non-null secondaryType adds a row holding only that label. A
     * spacer row is always appended, so consecutive entries keep even gaps.
     */
    private fun getTotalEntry(type: String, secondaryType: String?, amount: Double): String {
        val fullString = (if (secondaryType != null) ("""
            <tr>
                                    <td style="min-width: 30%;">{{total_type}}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;">{{total_amount}}</td>
                                </tr>
            
                        <tr><td style="min-width: 30%;">$secondaryType</td></tr>""") else """
            <tr>
                                    <td style="min-width: 30%;">{{total_type}}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;">{{total_amount}}</td>
                                </tr>
            """) + "<tr>\n" +
                "    <td colspan=\"3\" class=\"spacer-small\"></td>\n" +
                "</tr>"
        return fullString.replace(
            "{{total_type}}",
            type
        ).replace("{{total_amount}}", localeUtil.simpleFormatMoney(amount, MoneyFormatOptions(false)))
    }

    /**
     * Assembles the totals table in this order: optional item count, item total (sale subtotal),
     * sale discounts, each item's taxes, sale taxes, charges, a divider, a rounding row if any,
     * then the bold grand total. Each helper emits three-column rows so the amounts line up in the
     * right column.
     */
    private fun getTotalsSection(
        receipt: SaleReceipt,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        val sale = receipt.sale
        // The count comes from sale.state.itemsCount and is shown only when showNumberOfItems is
        // set; it sits in the middle column, not the amount column.
        val totalQuantityEntry = if (receipt.config.showNumberOfItems) {
            """
            <tr>
                <td colspan="1" style="min-width: 30%;">${resources.getString(R.string.total_qty)}</td>
                <td style="text-align: right;min-width: 30%;">{{total_items}}</td>
                <td style="width: 40%;"></td>
            </tr>
            ${if (secondaryResources != null) "<tr>\n" +
                        "                        <td colspan=\"1\" style=\"min-width: 30%;\">${secondaryResources.getString(R.string.total_qty)}</td>\n" +
                        "                    </tr>" else ""}
            <tr>
                <td colspan="3" class="spacer-micro"></td>
            </tr>
        """.trimIndent().replace("{{total_items}}", sale.state.itemsCount.toString())
        } else ""

        var totalsSection = ""
        totalsSection = totalsSection + getTotalEntry(
            resources.getString(R.string.item_total),
            secondaryResources?.getString(R.string.item_total),
            sale.state.subtotal
        )
        sale.state.discounts.forEach { discount ->
            totalsSection = totalsSection + getDiscountHtml(discount, resources, secondaryResources)
        }
        // Item taxes are listed item by item and tax by tax, so an order with three items each
        // taxed once produces three tax rows.
        run {
            sale.state.items.forEach { item ->
                item.taxes.forEach { itemTax ->
                    totalsSection = totalsSection + getItemTaxHtml(
                        item,
                        itemTax,
                        resources,
                        secondaryResources
                    )
                }
            }
        }
        sale.state.taxes.forEach { tax ->
            totalsSection = totalsSection + getTaxHtml(tax, resources, secondaryResources)
        }
        sale.state.charges.forEach { charge ->
            totalsSection = totalsSection + getChargeHtml(charge, resources, secondaryResources)
        }
        var roundOffSection = ""
        // The rounding difference is compared exactly with 0.0, so any nonzero difference,
        // positive or negative, prints a row.
        if (sale.state.roundingDifference != 0.0) {
            val entry = """
                <tr>
                    <td colspan="1" style="min-width: 30%;">${resources.getString(R.string.rounding)}</td>
                    <td></td>
                    <td style="text-align: right;min-width: 30%;">${localeUtil.simpleFormatMoney(sale.state.roundingDifference, MoneyFormatOptions(false))}</td>
                </tr>
            """.trimIndent()
            roundOffSection +=
                entry + if (secondaryResources != null) "<tr><td style=\"min-width: 30%;\">${secondaryResources.getString(R.string.rounding)}</td></tr>" else ""
        }

        // The optional second-language total row is appended before the placeholders are filled,
        // so it lands directly under the grand total row.
        var html = """<table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                            <tbody>
                                {{quantity_placeholder}}
                                {{totals_placeholder}}
                                <tr>
                                    <td></td>
                                    <td colspan="2">
                                        <div class="dotted-divider"></div>
                                    </td>
                                </tr>
                                {{round_off_placeholder}}
                                <tr>
                                    <td style="min-width: 30%;font-weight: bolder;">${resources.getString(R.string.total)}</td>
                                    <td style="text-align: right;min-width: 30%;"></td>
                                    <td style="max-width: 40%;text-align: right;font-weight: bolder;">{{total_amount_placeholder}}</td>
                                </tr>
                                """
        if (secondaryResources != null) {
            html = html + "<tr><td style=\"min-width: 30%;font-weight: bolder;\">${secondaryResources.getString(R.string.total)}</td></tr>"
        }
        // Only the grand total uses formatMoney with currency; every other amount in this table
        // uses simpleFormatMoney without it.
        html = (html + """
                            </tbody>
                        </table>
                        <div class="dotted-divider"></div>
                        """).replace("{{quantity_placeholder}}", totalQuantityEntry)
            .replace("{{totals_placeholder}}", totalsSection)
            .replace("{{round_off_placeholder}}", roundOffSection)
            .replace(
                "{{total_amount_placeholder}}",
                localeUtil.formatMoney(
                    sale.state.totalAmount,
                    MoneyFormatOptions.withCurrency()
                )
            )
        return html
    }

    /**
     * Builds the tender and change block, shown only when showChangeReturned is set and the cash
     * received is above zero. Change prints only from 0.5 upward, so a sale returning 0.4 shows
     * just the tendered row. Both amounts use formatMoney with MoneyFormatOptions(true, true).
     */
    private fun getCashSection(
        receipt: SaleReceipt,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        var cashSection = ""
        if (receipt.config.showChangeReturned && receipt.sale.state.cashReceivedAmount > 0) {
            cashSection += """
                <table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                    <tbody>
                    <tr>
                        <td style="text-align: left;min-width: 60%;">${resources.getString(R.string.tender)}</td>
                        <td style="width: 40%;text-align: right">${localeUtil.formatMoney(receipt.sale.state.cashReceivedAmount, MoneyFormatOptions(true, true))}</td>
                    </tr>"""
            if (secondaryResources != null) {
                cashSection += "<tr><td style=\"text-align: left;min-width: 60%;\">${secondaryResources.getString(R.string.tender)}</td></tr>"
            }
            if (receipt.sale.state.amountReturned >= .5) {
                cashSection += """
                    <tr>
                        <td style="text-align: left;min-width: 60%;">${resources.getString(R.string.cashback)}</td>
                        <td style="width: 40%;text-align: right">${localeUtil.formatMoney(receipt.sale.state.amountReturned, MoneyFormatOptions(true, true))}</td>
                    </tr>"""
                if (secondaryResources != null) {
                    cashSection += "<tr><td style=\"text-align: left;min-width: 60%;\">${secondaryResources.getString(R.string.cashback)}</td></tr>"
                }
            }
            cashSection += """
                </tbody>
            </table>
            <div class="dotted-divider"></div>"""
        }
        return cashSection
    }

    /**
     * Shown only when showAmountSaved is set, the template is non-blank and amountSaved is above
     * zero. Every "#total" in the template is replaced with the formatted saving, so "You saved
     * #total" becomes "You saved " followed by the amount.
     */
    private fun getAmountSavedSection(receipt: SaleReceipt): String {
        var amountSavedSection = ""
        if (receipt.config.showAmountSaved && receipt.config.amountSavedTemplate.isNotBlank()) {
            val amountSaved = receipt.sale.state.amountSaved
            if (amountSaved > 0) {
                amountSavedSection += """
                    <div class="amount-saved">
                      ${receipt.config.amountSavedTemplate.replace("#total", localeUtil.simpleFormatMoney(amountSaved, MoneyFormatOptions(true, true)))}
                    </div>
                    <div class="dotted-divider"></div>
                """.trimIndent()
            }
        }
        return amountSavedSection
    }

    /**
     * Removes every "VAT:" substring from a non-blank tax number and returns "UNSET" for null or
     * blank input.
     */
    private fun getSellerTaxNumber(taxNumber: String?): String {
        if (!taxNumber.isNullOrBlank()) return taxNumber.replace("VAT:", "")
        return "UNSET"
    }

    /**
     * Passes the seller name, tax number, ISO timestamp, total and tax total to
     * ZatcaQRCodeGeneration.Builder. Its base64 output is drawn as a 512-pixel QR code, and that
     * image is returned as base64, or as an empty string when no bitmap was made. A blank tax
     * number becomes "N/A" first, so getSellerTaxNumber never returns "UNSET" on this path.
     */
    private fun getQrBase64(sellerName: String, taxNumber: String, sale: Sale): String {
        val sellerTaxNumber = getSellerTaxNumber(taxNumber.ifBlank { "N/A" })
        val invoiceDate = isoDateFromDate(Date(sale.createdClientTs))
        val totalAmount = localeUtil.simpleFormatMoney(sale.state.totalAmount, MoneyFormatOptions(false))
        val taxAmount = localeUtil.simpleFormatMoney(sale.state.totalTaxAmount, MoneyFormatOptions(false))
        val builder = ZatcaQRCodeGeneration.Builder()
        builder.sellerName(sellerName)
                .taxNumber(sellerTaxNumber)
                .invoiceDate(invoiceDate)
                .totalAmount(totalAmount)
                .taxAmount(taxAmount)
        val bitmap = getQRBitmapFromString(builder.base64, 512)
        return if (bitmap != null) BitmapUtil.convertToBase64(bitmap) else ""
    }

    /**
     * The pattern ends in a numeric zone offset such as +0300. The first 22 characters are the
     * 19-character date-time plus the sign and two hour digits, so a colon inserted at index 22
     * turns +0300 into +03:00.
     */
    fun isoDateFromDate(date: Date): String? {
        val formatted = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(
            date
        )
        return formatted.substring(0, 22) + ":" + formatted.substring(22)
    }

    /**
     * Encodes the content as a dimen by dimen QR code with UTF-8 and copies each module into an
     * RGB_565 bitmap, black when set and white otherwise. If encode throws WriterException, the
     * trace is printed and null is returned, because the bitmap is created only after encoding
     * succeeds. The pixel loop makes dimen squared setPixel calls, 262,144 for 512.
     */
    fun getQRBitmapFromString(content: String, dimen: Int = 256): Bitmap? {
        val writer = QRCodeWriter()
        var bitmap: Bitmap? = null
        try {
            val hints = mutableMapOf<EncodeHintType, Any>()
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8")
            val bitMatrix: BitMatrix =
                writer.encode(content, BarcodeFormat.QR_CODE, dimen, dimen, hints)
            val qrWidth = bitMatrix.width
            val qrHeight = bitMatrix.height
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565)
            for (x in 0 until qrWidth) {
                for (y in 0 until qrHeight) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Integer percentage of width within total, truncated: 10 characters out of 48 gives 1000 / 48
     * = 20. A total of zero throws ArithmeticException.
     */
    private fun getPercentageWidth(width: Int, total: Int): Int {
        return (width * 100) / total
    }

    /**
     * Converts each character width into a percentage of the printer line. Each value is
     * truncated, so the columns can total slightly under 100. Only the five widths are set; every
     * other field keeps the defaults of a new SaleItemsPrintWidths.
     */
    private fun convertWidthsToPercentages(
        widths: SaleItemsPrintWidths,
        total: Int
    ): SaleItemsPrintWidths {
        val percenageWidths = SaleItemsPrintWidths().apply {
            titleWidth = getPercentageWidth(widths.titleWidth, total)
            listPriceWidth = getPercentageWidth(widths.listPriceWidth, total)
            rateWidth = getPercentageWidth(widths.rateWidth, total)
            qtyWidth = getPercentageWidth(widths.qtyWidth, total)
            amountWidth = getPercentageWidth(widths.amountWidth, total)
        }

        return percenageWidths
    }

    /**
     * Header cell with the given percent width and alignment. Right-aligned cells start with a
     * non-breaking space so their text never touches the previous column; getItemSectionCell below
     * follows the same rule for data cells.
     */
    private fun getItemSectionCellHeader(segment: PrintLineSegment, align: String): String {
        return "<th style=\"width:${segment.width}%;text-align: ${align};margin:0\">${if (align == "right") "&nbsp;" else ""}${segment.text}</th>"
    }

    private fun getItemSectionCell(segment: PrintLineSegment, align: String): String {
        return "<td style=\"width:${segment.width}%;text-align: ${align};margin:0\">${if (align == "right") "&nbsp;" else ""}${segment.text}</td>"
    }

    /**
     * Item discount row. The name, followed by the value in brackets ("%" added for percentage
     * discounts), spans nbCols - 1 columns, and the negated amount sits in the last column under
     * the item amount.
     */
    private fun getItemDiscountHtml(nbCols: Int, discount: SaleItemDiscount): String {
        val discountAmount = discount.amount * -1
        var type = discount.name
        type = if (discount.isPercentage) {
            "$type (${discount.value}%)"
        } else "$type (${discount.value})"
        return """
            <tr>
                <td colspan="${nbCols - 1}" style="text-align:left;"><div style="margin-left:2em;text-indent:-2em">&nbsp; - {{description}}</div></td>
                <td style="text-align: right;">{{amount}}</td>
            </tr>
        """.trimIndent()
            .replace("{{description}}", type)
            .replace("{{amount}}", localeUtil.simpleFormatMoney(discountAmount, MoneyFormatOptions(false)))
    }

    /**
     * Single-line layout. A header row starts with an Item column, followed by an optional
     * second-language header and a divider. Each item then gets one row holding its title and
     * numbers, followed by its modifiers, its discounts and a spacer. The widths are the
     * percentages computed in getItemsSection, so the title gets a column instead of a row of its
     * own.
     */
    private fun getSingleLineItemsSection(
        receipt: SaleReceipt,
        widths: SaleItemsPrintWidths,
        resources: Resources,
        secondaryResources: Resources?
    ): String {
        val config = receipt.config

        val ar = ArrayList<PrintLineSegment>()
        ar.add(PrintLineSegment(widths.titleWidth, resources.getString(R.string.item)))
        if (config.showListPrice)
            // Here the list price header uses config.listPriceLabel directly; there is no "MSRP"
            // fallback as in the multi-line header.
            ar.add(PrintLineSegment(widths.listPriceWidth, config.listPriceLabel))
        if (config.showRate)
            ar.add(
                PrintLineSegment(
                    widths.rateWidth,
                    resources.getString(R.string.printer_cube_key_rate)
                )
            )
        ar.add(
            PrintLineSegment(
                widths.qtyWidth,
                resources.getString(R.string.printer_cube_key_qty)
            )
        )
        ar.add(
            PrintLineSegment(
                widths.amountWidth,
                resources.getString(R.string.printer_cube_key_subtotal)
            )
        )
        val itemHeaders = ar.mapIndexed { index, it ->
            getItemSectionCellHeader(
                it,
                if (index == 0) "left" else "right"
            )
        }.joinToString("\n", "<tr>", "</tr>")
        val itemSecondaryHeaders: String
        if (secondaryResources != null) {
            val sAr = ArrayList<PrintLineSegment>()
            sAr.add(
                PrintLineSegment(
                    widths.titleWidth,
                    secondaryResources.getString(R.string.item)
                )
            )
            if (config.showListPrice)
                sAr.add(PrintLineSegment(widths.listPriceWidth, config.listPriceLabel))
            if (config.showRate)
                sAr.add(
                    PrintLineSegment(
                        widths.rateWidth,
                        secondaryResources.getString(R.string.printer_cube_key_rate)
                    )
                )
            sAr.add(
                PrintLineSegment(
                    widths.qtyWidth,
                    secondaryResources.getString(R.string.printer_cube_key_qty)
                )
            )
            sAr.add(
                PrintLineSegment(
                    widths.amountWidth,
                    secondaryResources.getString(R.string.printer_cube_key_subtotal)
                )
            )
            itemSecondaryHeaders = sAr.mapIndexed { index, it ->
                getItemSectionCellHeader(
                    it,
                    if (index == 0) "left" else "right"
                )
            }.joinToString("\n", "<tr>", "</tr>")
        } else {
            itemSecondaryHeaders = ""
        }
        // The divider spans exactly the number of header columns, so it covers the full table
        // width.
        val separator = """
            <tr><td colspan="${ar.size}"><div class="dotted-divider"></div></td></tr>
            <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>""".trimIndent()

        var itemsSection = ""
        receipt.sale.state.items.forEach { saleItem ->
            val listPriceString = if (saleItem.listPrice > 0)
                localeUtil.simpleFormatMoney(saleItem.listPrice, MoneyFormatOptions(false))
            else
                "-"
            val priceString =
                localeUtil.simpleFormatMoney(saleItem.baseSellingPrice, MoneyFormatOptions(false))
            val amountString = localeUtil.simpleFormatMoney(saleItem.baseAmount, MoneyFormatOptions(false))
            val quantityString = localeUtil.simpleFormatQty(saleItem.quantity)
            val itemAr = ArrayList<PrintLineSegment>()
            // The title goes in the first, left-aligned column, and every numeric cell after it is
            // right-aligned.
            itemAr.add(PrintLineSegment(widths.titleWidth, saleItem.title))
            if (config.showListPrice) itemAr.add(
                PrintLineSegment(
                    widths.listPriceWidth,
                    listPriceString
                )
            )
            if (config.showRate) itemAr.add(PrintLineSegment(widths.rateWidth, priceString))
            itemAr.add(PrintLineSegment(widths.qtyWidth, quantityString))
            itemAr.add(PrintLineSegment(widths.amountWidth, amountString))
            val itemLine = itemAr.mapIndexed { index, it ->
                getItemSectionCell(it, if (index == 0) "left" else "right")
            }.joinToString("\n", "<tr>", "</tr>")
            // In this layout modifiers follow the numeric row, while the multi-line layout places
            // them between the title row and the numbers.
            val modifierLine = if (saleItem.modifiers.isNotEmpty()) {
                val modifiersString = saleItem.modifiers.joinToString(", ") {
                    "${it.name}(${if (it.price > 0) "+" else ""}${localeUtil.simpleFormatMoney(it.price)})"
                }
                """<tr>
                    <td colspan="${itemAr.size}" style="text-align:left;"><div style="margin-left:2em;text-indent:-2em">+ $modifiersString</div></td>
                </tr>"""
            } else ""
            val discountText = saleItem.discounts.joinToString("\n") { getItemDiscountHtml(itemAr.size, it) }
            itemsSection += """
                    $itemLine
                    $modifierLine
                    $discountText
                    <tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
                """.trimIndent()
        }
        val itemsSectionHtml = """
            <thead>
            $itemHeaders
            $itemSecondaryHeaders
            </thead>
            
            $separator
            $itemsSection
        """.trimIndent()
        return itemsSectionHtml
    }

    /**
     * Chooses the item layout. SaleHelper supplies character widths for the sale, and the list
     * price minimum is raised to the label length so the header is never cut. canFitOnOneLine
     * compares the result with the printer's characters per line, and the percentages are computed
     * against that same count.
     */
    private fun getItemsSection(
        receipt: SaleReceipt,
        printerSize: EscPosPrinterSize,
        resources: Resources,
        secondaryResources: Resources?,
    ): String {
        val config = receipt.config
        val widths = SaleHelper.getSaleItemsPrintWidths(receipt.sale,
            localeUtil
        )
        widths.listPriceMinWidth = Math.max(config.listPriceLabel.length, widths.listPriceMinWidth)
        val canFitOnOneLine = widths.canFitOnOneLine(
            config.showListPrice,
            config.showRate,
            printerSize.printerNbrCharactersPerLine
        )
        val percentageWidths = convertWidthsToPercentages(widths, printerSize.printerNbrCharactersPerLine)

        if (canFitOnOneLine) {
            return getSingleLineItemsSection(receipt, percentageWidths, resources, secondaryResources)
        }
        var itemsSection = ""
        // Multi-line path: item blocks are concatenated directly, and the divider under the header
        // always spans four columns whatever number are shown.
        receipt.sale.state.items.forEach { itemsSection += getItemSegmentHtmlMutliLine(receipt.config.showListPrice, receipt.config.showRate, it) }
        val itemsSectionHtml = """
                ${getItemsHeaderHtml(receipt.config.showListPrice, receipt.config.showRate, receipt.config.listPriceLabel, resources, secondaryResources)}
                <tr><td colspan="4"><div class="dotted-divider"></div></td></tr>
<tr><td colspan="0"><div class="spacer-micro"></div></td><tr>
                $itemsSection
            """.trimIndent()
        return itemsSectionHtml
    }

    /**
     * Fills the receipt template. Resources come from the primary invoice language, and the !!
     * throws if no localized Resources are returned.
     */
    private fun getReceiptHtml(receipt: SaleReceipt, printerSize: EscPosPrinterSize): String {
        val primaryLocale = localeUtil.getLocaleFromLanguageCode(receipt.config.invoicePrimaryLanguage)
        val resources = localeUtil.getLocalizedResources(context, primaryLocale)!!
        // Font size depends on paper width and config: below 60 mm, small 31px, medium 33px,
        // anything else 36px; otherwise 26px, 29px and 32px. A 58 mm printer set to medium gets
        // 33px.
        val fontSize = if (receipt.config.printWidthInMm < 60) {
            if (receipt.config.fontSize == "small") { "31px" }
            else if (receipt.config.fontSize == "medium") { "33px" }
            else { "36px" }
        } else {
            if (receipt.config.fontSize == "small") { "26px" }
            else if (receipt.config.fontSize == "medium") { "29px" }
            else { "32px" }
        }

        // Each lineSpacing step adds 0.1 to a base of 1, so a setting of 3 gives 1.3 and 0 gives
        // 1.0.
        val lineSpacing = 1 + receipt.config.lineSpacing * .1
        val logoBitmap = receipt.storeLogoBitmap

        val poweredBy = """<div class="eldevio-branding">${context.getString(R.string.powered_by_tag)}</div>"""
        // Every section helper here receives null secondary resources, so no second-language rows
        // appear in this receipt. A null end note falls back to "Thank you! Visit Again", and the
        // powered-by block appears only when showPoweredBy is set.
        val html = receiptStructureHtml.replace("{{logo_placeholder}}", getLogoSectionHtml(""))
            .replace("{{root_font_size}}", fontSize)
            .replace("{{root_line_height}}", lineSpacing.toString())
            .replace("{{title_class_placeholder}}", "title-center")
            .replace("{{title_placeholder}}", getTitlePart(receipt.storeTitle, receipt.storeSubtitle, receipt.receiptTitle, logoBitmap == null))
            .replace("{{address_placeholder}}", getAddressPart(receipt.config.showStoreAddress, receipt.storeAddress))
            .replace("{{store_contact_placeholder}}", getStoreContactPart(receipt.config.showBusinessPhone, receipt.config.showBusinessWebsite, receipt.storePhone, receipt.storeWebsite))
            .replace("{{taxnumber_placeholder}}", if (receipt.config.showBusinessTaxNo) getTaxNumberLine(receipt.storeTaxLine) else "")
            .replace("{{receipt_section_placeholder}}", getReceiptNumberSection(receipt, resources, null))
            .replace("{{customer_details_placeholder}}", getCustomerSectionHtml(receipt, resources, null))
            .replace("{{items_section_placeholder}}", getItemsSection(receipt, printerSize, resources, null))
            .replace("{{totals_section_placeholder}}", getTotalsSection(receipt, resources, null))
            .replace("{{cash_section_placeholder}}", getCashSection(receipt, resources, null))
            .replace("{{thankyou_note_placeholder}}", receipt.config.endNote ?: "Thank you! Visit Again")
            .replace("{{payment_details_placeholder}}", getPaymentDetailsHtml(receipt, resources, null))
            .replace("{{amount_saved_placeholder}}", getAmountSavedSection(receipt))
            .replace("{{powered_by}}", if (receipt.config.showPoweredBy) poweredBy else "")
            .replace("{{invoice_title_placeholder}}", getInvoiceTitlePart())

        return html
    }

    /**
     * Maps the cash, debit card, credit card, store credit and credit mode ids to their string
     * resources; any other id returns null.
     */
    private fun getStringResourceFromModeId(modeId: String): Int? {
        return when (modeId) {
            PaymentMode.PAYMENT_MODE_CASH.value() -> R.string.cash
            PaymentMode.PAYMENT_MODE_DEBIT_CARD.value() -> R.string.debit_card_payment
            PaymentMode.PAYMENT_MODE_CREDIT_CARD.value() -> R.string.credit_card_payment
            PaymentMode.PAYMENT_MODE_STORE_CREDIT.value() -> R.string.store_credit
            PaymentMode.PAYMENT_MODE_CREDIT.value() -> R.string.credit_payment
            else -> null
        }
    }

    /**
     * Image block for a base64 QR code, or an empty string when the input is null or blank.
     * sizeClass is appended to memo-qr, and per the stylesheet "large" raises the maximum height
     * from 330px to 400px.
     */
    private fun getQrHtml(qrBase64: String?, sizeClass: String): String {
        if (qrBase64.isNullOrBlank()) return ""
        return """
            <div class="memo-qr $sizeClass">
                <div class="image-center">
                    <img src="data:image/png;base64,{{logo_png_in_base_64}}" />
                </div>
            </div>
        """.trimIndent().replace("{{logo_png_in_base_64}}", qrBase64)
    }

    /**
     * Matches "gst", "vat" and "tax" exactly and case-sensitively. Any other type returns null, so
     * callers fall back to printing the raw type.
     */
    private fun getStringResourceFromTaxType(taxType: String): Int? {
        return when (taxType) {
            "gst" -> R.string.gst_tax
            "vat" -> R.string.vat_tax
            "tax" -> R.string.tax
            else -> null
        }
    }
    private fun getPaymentDetailsHtml(receipt: SaleReceipt, resources: Resources, secondaryResources: Resources?): String {
        if (!receipt.config.showPaymentDetails) return ""

        // Every payment's mode id is listed, comma separated; an empty payment list prints none.
        // The mode ids print as stored; getStringResourceFromModeId is not applied here.
        val section = """
            <div class="section-title">${resources.getString(R.string.payment_details)} ${receipt.sale.state.payments.joinToString(", ") { it.modeId }}</div>
            <br/>
            ${if (secondaryResources != null) {
                """
                    <div class="section-title">${secondaryResources.getString(R.string.payment_details)}</div>
                """
            } else ""
            }
            <div class="spacer-small"></div>
        """.trimIndent()

        // The payment line sits inside a table, below a dashed underline row that spans two
        // columns.
        return """<table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                <tbody>
                    <tr>
                        <td colspan="2" class="underlined-dashed"></td>
                    </tr>
                    {{payments_placeholder}}
                </tbody>
            </table>""".replace("{{payments_placeholder}}", section)
    }

    /**
     * Renders the receipt HTML to a 576-pixel bitmap and converts it with PrinterTextParserImg
     * into a hex string wrapped in img tags for the printer's text format. If rendering fails, it
     * returns a text tag containing "Error", so the printer prints that word instead of the caller
     * receiving an exception.
     */
    fun getPrinterFormattedText(printer: EscPosCompatiblePrinter, saleReceipt: SaleReceipt): String {
        val html = getReceiptHtml(saleReceipt, printer)
        val service = HtmlToBitmapService()
        val response = service.getBitmap(context, html, 576)

        val content = if (response is HtmlToBitmapResult.Success) {
            "<img>"+PrinterTextParserImg.bitmapToHexadecimalString(printer, response.data!!)+"</img>\n"
        } else {
            "<text>Error</text>"
        }
        return content
    }

    /**
     * Renders the receipt HTML the same way and scales the result to the printer's width; it
     * returns null when rendering does not succeed.
     */
    fun getReceiptBitmap(size: EscPosPrinterSize, saleReceipt: SaleReceipt): Bitmap? {
        val html = getReceiptHtml(saleReceipt, size)
        val service = HtmlToBitmapService()
        val response = service.getBitmap(context, html, 576)

        return if (response is HtmlToBitmapResult.Success) {
            size.scaleBitmapToPrinterWidth(response.data!!)
        } else {
            null
        }
    }

    /**
     * Builds the Kot HTML: bill number, optional table, cashier, date, customer block and item
     * names with quantities, with no prices or totals. A null locale falls back to the device
     * default. The font and line-height rules match getReceiptHtml.
     */
    fun getKotHtml(size: EscPosPrinterSize, r: SaleReceipt): String {
        val primaryLocale = localeUtil.getLocaleFromLanguageCode(r.config.invoicePrimaryLanguage)
        val resources = localeUtil.getLocalizedResources(context, primaryLocale ?: Locale.getDefault() ?: Locale.getDefault())!!
        val fontSize = if (r.config.printWidthInMm < 60) {
            if (r.config.fontSize == "small") { "31px" }
            else if (r.config.fontSize == "medium") { "33px" }
            else { "36px" }
        } else {
            if (r.config.fontSize == "small") { "26px" }
            else if (r.config.fontSize == "medium") { "29px" }
            else { "32px" }
        }

        val lineSpacing = 1 + r.config.lineSpacing * .1

        val ts = r.sale.state.createdClientTs
        // Unlike the receipt, the Kot date shows a four-digit year; month names are English
        // because of Locale.US.
        val dateString = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(ts)

        // The table heading uses the literal English word "Table:", not a localized string, and is
        // left out when the table name is blank.
        val tableName = if (r.sale.state.tableName.isNullOrBlank().not()) {
            """
        <div>
           <h1 class="title-text">Table: ${r.sale.state.tableName}</h1>
        </div>"""
        } else {""}


        val html = kotStructureHtml.replace("{{root_font_size}}", fontSize)
            .replace("{{root_line_height}}", lineSpacing.toString())
            .replace("{{bill_number}}", r.sale.state.bill.uppercase())
            .replace("{{table_number}}",tableName)
            .replace("{{cashier_name}}", r.sale.state.cashierName)
            .replace("{{sale_date}}", dateString)
            .replace("{{customer_details_placeholder}}", getKotCustomerSectionHtml(r, resources))
            .replace("{{items_list_placeholder}}", getKotItemsSectionHtml(r))
        return html
    }

    /**
     * The Kot customer block appears when a name or phone is non-empty, whatever the config flags
     * are. The address and phone rows still need their flags, so a phone-only sale with
     * showCustomerPhone off prints the block with an empty name.
     */
    private fun getKotCustomerSectionHtml(
        receipt: SaleReceipt,
        resources: Resources
    ): String {
        var customerDetailsSection: String
        if (!receipt.sale.state.customerName.isNullOrEmpty() || !receipt.sale.state.customerPhoneWithCode.isNullOrEmpty()) {
            customerDetailsSection = """
        <div class="customer-details compact-font">
            <div class="customer-name">
                <span>${resources.getString(R.string.inv_customer)}: </span><span class="customer-name-value">${getStripedHtml(receipt.sale.state.customerName ?: "")}</span>
            </div>
            """
            if (!receipt.sale.state.customerAddress.isNullOrBlank() && receipt.config.showCustomerAddress) {
                customerDetailsSection += """<div class="spacer-micro"></div>
                            <div class="customer-phone">
                                <span>${resources.getString(R.string.address)}: </span><span class="customer-number-value">${getStripedHtml(receipt.sale.state.customerAddress!!)}</span>
                            </div>"""
            }
            customerDetailsSection += """
            """

            if (!receipt.sale.state.customerPhoneWithCode.isNullOrBlank() && receipt.config.showCustomerPhone) {
                customerDetailsSection += """<div class="spacer-micro"></div>
                            <div class="customer-phone">
                                <span>${resources.getString(R.string.ph)}: </span><span class="customer-number-value">${getStripedHtml(receipt.sale.state.customerPhoneWithCode!!)}</span>
                            </div>"""
            }
            customerDetailsSection += """
                    <div class="dotted-divider"></div>
                </div>
        """
            return customerDetailsSection.trimIndent()
        }
        return ""
    }

    /**
     * For each item, adds the item row, then one row per modifier name without a price, then a
     * medium spacer to separate items.
     */
    private fun getKotItemsSectionHtml(
        receipt: SaleReceipt,
    ): String {
        var itemsSection = ""
        receipt.sale.state.items.forEach { item ->
            itemsSection += getKotItemHtml(item)
            item.modifiers.forEach { modifier ->
                itemsSection += getKotModifierEntry(modifier.name)
            }
            itemsSection += "<tr><td colspan=\"0\"><div class=\"spacer-medium\"></div></td><tr>"
        }
        return itemsSection
    }

    /**
     * Modifier row with a hanging indent and an empty right cell, so the Kot table keeps two cells
     * per row.
     */
    private fun getKotModifierEntry(description: String): String {
        return """<tr>
    <td style="text-align:left;">
        <div style="margin-left:2em;text-indent:-2em">&nbsp; - {{description}}</div>
    </td>
    <td style="text-align: right;"></td>
</tr>""".replace("{{description}}", description)
    }

    /**
     * The quantity is formatted with toFractionalQty, not the simpleFormatQty used on receipts.
     */
    private fun getKotItemHtml(item: SaleItem): String {
        return kotItemTemplate.replace("{{item_description}}", item.title).replace("{{item_quantity}}", localeUtil.toFractionalQty(item.quantity, true))
    }

    /**
     * Kot page template. It holds a bill number heading, an optional table heading, a "By:"
     * cashier line and the date, the customer block, then a two-column items table. It uses the
     * same stylesheet base as the receipt with a larger h1.
     */
    private val kotStructureHtml: String = """<html>
<head>
    <style>
    @font-face{font-family:Iosevka;src:url(file:///android_asset/fonts/lato_bold.ttf)}
    html{font-size:{{root_font_size}};font-family:Iosevka,Helvetica,'B612 Mono','Courier New',Courier,monospace;margin:0;padding:0}
    .mono{font-family:Iosevka,monospace;font-size:1rem}
    .container,table{line-height:{{root_line_height}}}
    body{background:#fff;color:#000;margin:0;padding:0}p{margin:.5rem 0}.upper-padding{height:20px}.lower-padding{height:160px}.container{width:100%;margin:0 auto;max-width:576px}h1{font-size:1.375rem;font-weight:550}.store-logo{position:relative;width:100%;padding-bottom:33%}.store-logo>div{position:absolute;text-align:center;top:0;bottom:0;left:0;right:0;padding:0 16px;align-items:center;justify-content:center;display:flex}.store-logo img{margin:0 auto;max-width:100%;max-height:100%}.receipt-header{width:100%;padding:0;margin:0}.receipt-body{width:100%}.dotted-divider{background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 3px;background-repeat:repeat-x;margin:16px 0;height:3px}.container{font-size:1.072rem}.eldevio-branding{margin-top:20px;text-align:center}.spacer-small{height:6px;padding:0;margin:0}.spacer-micro{height:3px}.spacer-medium{height:12px}.spacer-large{height:48px}.left-right{display:flex}.left-right .left,.left-right .right{border:1px solid #fff;flex-grow:1;text-overflow:ellipsis;overflow:hidden}.left-right .right{text-align:right;padding-left:.25rem}.truncate{overflow:hidden;text-overflow:ellipsis;white-space:nowrap}.mw50{min-width:50%}.compact-font{font-size:1rem}.underlined{padding-bottom:.25rem;display:inline;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.section-title{display:inline}.items-table{width:100%}.items-table th{text-align:left}.items-table tbody tr td:first{padding-left:0;margin-left:0}.underlined-header{padding-bottom:.25rem;background-image:linear-gradient(to top,#000 6%,transparent 6%)}.underlined-dashed{text-decoration:none;background-image:linear-gradient(to right,#000 40%,rgba(255,255,255,0) 0);background-size:18px 2px;background-position:bottom left;background-repeat:repeat-x;padding-bottom:.25rem}.very-compact{font-size:.9125rem}.very-compact p{margin:.1rem 0}.store-title h1{margin-bottom:0rem}.title-big-center{text-align:center;font-size:1.75rem}</style>
</head>

<body>
    <div class="container">
        <div class="upper-padding"></div>
        <header class="receipt-header">
            <div class="bill-number">
                <h1 class="title-text">{{bill_number}}</h1>
            </div>
            {{table_number}}
        </header>
        <div class="dotted-divider"></div>
        <div class="receipt-details compact-font">
            <div class="cashier-name truncate">
                <span>By: </span><span class="cashier-name-value">{{cashier_name}}</span>
            </div>
            <div class="spacer-small"></div>
            <div class="date truncate">
                <span class="date-value">{{sale_date}}</span>
            </div>
        </div>
        <div class="dotted-divider"></div>
        {{customer_details_placeholder}}
        <div class="receipt-body compact-font mono">
            <div class="order-details">
                <table class="items-table mono" style="width: 100%;" cellspacing="0" cellpadding="0">
                    {{items_list_placeholder}}
                </table>
                <div class="dotted-divider"></div>
            </div>
        </div>
    </div>
    <div class="lower-padding"></div>
</body>
</html>"""

    /**
     * Renders the Kot HTML at 576 pixels and scales it to the printer's width; it returns null
     * when rendering does not succeed.
     */
    fun getKotBitmap(size: EscPosPrinterSize, saleReceipt: SaleReceipt): Bitmap? {
        val html = getKotHtml(size, saleReceipt)
        val service = HtmlToBitmapService()
        val response = service.getBitmap(context, html, 576)

        return if (response is HtmlToBitmapResult.Success) {
            size.scaleBitmapToPrinterWidth(response.data!!)
        } else {
            null
        }
    }

    /**
     * Returns an empty string, so the invoice title token is removed from the receipt.
     */
    private fun getInvoiceTitlePart(): String {
        return ""
    }
}
