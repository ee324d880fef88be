/*
 * Turns a SaleReceipt into one newline-joined string of printer markup, where each line starts
 * with an alignment tag ([C], [L] or [R]) and may carry <font> or <b> tags.
 * getPrinterFormattedText builds the full customer receipt through getCommandsForReceipt, and
 * getPrinterFormatForKot builds a shorter ticket of items and quantities with no prices. Both read
 * the sale state and the receipt config flags, append lines to a local list in print order, and
 * rely on the EscPosPrinterSize passed in for line width and column justification. Small helpers
 * turn discounts, charges and taxes into single label-and-amount rows, with money text from
 * LocaleUtil and the currency symbol switched off.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context

import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.pos.core.helpers.LocaleHelper
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Stateless apart from the injected context and localeUtil, so one instance can format any number
 * of receipts and each call builds its output from scratch.
 */
class ReceiptText @Inject constructor(
  @ApplicationContext val context: Context,
  val localeUtil: LocaleUtil
) {

  /**
   * Prints at most two decimals and drops trailing zeros, using the numeric locale's separators,
   * e.g. 3.0 gives "3", 2.5 gives "2.5" and 1.256 rounds to "1.26".
   */
  private fun formatQuantity(quantity: Double): String {
    val formatter = DecimalFormat("#0.##", getDecimalFormatSymbols())
    return formatter.format(quantity)
  }

  /**
   * Separators come from LocaleHelper's numeric locale rather than the device default, so
   * quantities match the locale chosen for numbers.
   */
  fun getDecimalFormatSymbols(): DecimalFormatSymbols {
    val numericLocale = LocaleHelper.getNumericLocale()
    return DecimalFormatSymbols(numericLocale)
  }

  /**
   * Builds one indented row per item discount, shown under its item, e.g. an unnamed 10% discount
   * on "Tea" is labelled "  - Disc- Tea (10%...)" with the negated amount on the right.
   */
  private fun getItemDiscountEntry(
    item: SaleItem,
    printer: EscPosPrinterSize,
    discount: SaleItemDiscount
  ): String {
    // "Disc" is kept only when the discount has no name of its own.
    var name = "Disc"
    if (discount.name.isNotEmpty()) {
      name = discount.name
    }
    if (item.title.isNotEmpty()) {
      name = "$name- ${item.title}"
    }
    // A percentage shows its rate through simpleFormatQty, a fixed discount shows its value as
    // money with the currency symbol off and trailing zeros kept.
    if (discount.isPercentage) {
      name = "$name (${localeUtil.simpleFormatQty(discount.value)}%)"
    } else {
      name = "$name (${
        localeUtil.simpleFormatMoney(
          discount.value,
          MoneyFormatOptions().apply {
            removeTrailingZeros = false
            showCurrency = false
          }
        )
      })"
    }
    name = "  - $name"
    // The amount is negated, so a 5.0 discount prints as a negative value that the printer
    // right-justifies against the label.
    return printer.justifyString(
      name, localeUtil.simpleFormatMoney(
        -1 * discount.amount, MoneyFormatOptions().apply {
          showCurrency = false
          removeTrailingZeros = false
        }
      )
    )
  }

  /**
   * Shared by every label-and-amount row: money is shown without the currency symbol and with
   * trailing zeros kept, so the amount columns line up.
   */
  fun getTotalEntry(printer: EscPosPrinterSize, description: String, amount: Double) = printer.justifyString(
    description, localeUtil.simpleFormatMoney(
      amount, MoneyFormatOptions().apply {
        showCurrency = false
        removeTrailingZeros = false
      }
    )
  )

  /**
   * Sale-level discount row; unlike item discounts, the value inside the brackets is interpolated
   * as is, without the locale formatting, and the amount is negated before printing.
   */
  private fun getDiscountEntry(
    printer: EscPosPrinterSize,
    discount: SaleDiscount
  ): String {
    val name = if (discount.name.isNotEmpty()) discount.name else "Discount"
    return getTotalEntry(
      printer,
      "${name}${if (discount.isPercentage) " (${discount.value}%)" else " (${discount.value})"}",
      -1 * discount.amount,
    )
  }

  /**
   * A charge without a name falls back to its chargeId; the amount stays positive because charges
   * add to the total.
   */
  private fun getChargeEntry(
    printer: EscPosPrinterSize,
    charge: SaleCharge
  ): String {
    val name = if (charge.name.isNotEmpty()) charge.name else charge.chargeId
    return getTotalEntry(
      printer,
      "${if (charge.isPercentage) "$name (${charge.value}%)" else "$name (${charge.value})"}",
      charge.amount
    )
  }

  /**
   * The label text comes from the item's own short tax description; the amount is the tax amount
   * for that single item.
   */
  private fun getItemTaxEntry(
    printer: EscPosPrinterSize,
    item: SaleItem,
    saleItemTax: SaleItemTax
  ) = getTotalEntry(
    printer, item.getItemTaxShortDescription(saleItemTax, localeUtil), saleItemTax.amount
  )

  /**
   * Repeats "- " maxChars / 2 times, so a 32-character line gets 32 characters and a 33-character
   * line gets 32. Zero or negative widths give an empty string; the result is never null despite
   * the nullable type.
   */
  fun getLineOfDashes(maxChars: Int): String? {
    val s = StringBuilder()
    for (i in 0 until (maxChars / 2)) {
      s.append("- ")
    }
    return s.toString()
  }

  /**
   * Appends lines in the order they are printed: store header, invoice and date, customer, item
   * table, totals, payment and footer. Every optional block is gated both by a config flag and by
   * its data being non-empty.
   */
  private fun getCommandsForReceipt(printer: EscPosPrinterSize, receipt: SaleReceipt): String {
    val config = receipt.config
    val sale = receipt.sale
    val commands = mutableListOf<String>()
    val lineColor = "[C]"

    // Built once and reused for every divider, so all dividers match the printer's characters per
    // line.
    val lineOfDashes = getLineOfDashes(printer.printerNbrCharactersPerLine)

    // Receipt title
    if (receipt.receiptTitle.isNotEmpty()) {
      commands.add("$lineColor<font size='tall'>${receipt.receiptTitle}</font>")
    }
    commands.add("$lineColor<font size='tall'>${receipt.storeTitle}</font>")

    // Store Address
    if (config.showStoreAddress && receipt.storeAddress.isNotBlank()) {
      // Each non-blank line of a multi-line address becomes its own centred row; empty lines
      // between them are dropped.
      receipt.storeAddress.split("\n").forEach { line ->
        if (line.isNotBlank())
          commands.add("$lineColor$line")
      }
    }

    if (config.showBusinessPhone && receipt.storePhone.isNotEmpty()) {
      commands.add("$lineColor${receipt.storePhone}")
    }
    if (config.showBusinessWebsite && receipt.storeWebsite.isNotEmpty()) {
      commands.add("$lineColor${receipt.storeWebsite}")
    }
    if (config.showBusinessTaxNo && receipt.storeTaxLine.isNotEmpty()) {
      commands.add("$lineColor${receipt.storeTaxLine}")
    }
    commands.add("$lineColor$lineOfDashes")
    // Locale.US is fixed, so the month abbreviation is the same whatever the device language.
    val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
    val dateString = dateFormat.format(receipt.sale.state.createdClientTs)
    // Placeholder of the invoice number's length, swapped for the bold number after justifying
    val invoicePlaceHolder = "X".repeat(receipt.sale.invoiceNumber.length)
    val billPlaceHolder = "Bill #$invoicePlaceHolder"

    // Justifying the same-length placeholder fixes the column gap before the bold tags are added.
    // The placeholder is built to the invoice number's length, whatever that length is.
    val justifyInvoiceDate = printer.justifyString(
      billPlaceHolder,
      dateString
    ).replace(invoicePlaceHolder, "<b>${receipt.sale.invoiceNumber.uppercase()}</b>")
    // The invoice row is left-aligned because justifyString already spreads the two parts across
    // the full width.
    commands.add("[L]$justifyInvoiceDate")

    if (!receipt.sale.state.tableName.isNullOrBlank()) {
      commands.add("[L]Table: <b>${receipt.sale.state.tableName}</b>")
    }
    // Cashier name
    if (config.showCashierName && receipt.sale.state.cashierName.isNotEmpty()) {
      commands.add("[L]Cashier: ${receipt.sale.state.cashierName}")
    }

    commands.add("$lineColor$lineOfDashes")

    // Customer Details - name, address, phone
    val customerName = sale.state.customerName
    val customerPhone = if (config.showCustomerPhone) sale.state.customerPhoneWithCode else null
    // The empty branch skips the customer block when no name is set and the phone and address are
    // either hidden by config or empty.
    if (customerName.isNullOrEmpty() && (!config.showCustomerPhone || customerPhone.isNullOrEmpty()) && (!config.showCustomerAddress || sale.state.customerAddress.isNullOrEmpty())) {
    } else {
      if (!sale.state.customerName.isNullOrEmpty()) {
        commands.add("[L]Customer: ${sale.state.customerName}")
      } else commands.add("[L]Customer: ")
      if (config.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty()) {
        commands.add("[L]Address: ${sale.state.customerAddress}")
      }
      if (config.showCustomerPhone && !sale.state.customerPhoneWithCode.isNullOrEmpty()) {
        commands.add("[L]Phone: ${sale.state.customerPhoneWithCode}")
      }
      commands.add("$lineColor$lineOfDashes")
    }
    // Items
    val printWidths = SaleHelper.getSaleItemsPrintWidths(sale, localeUtil)
    // Raising the minimum to the label length stops a long list-price heading from overflowing its
    // column.
    printWidths.listPriceMinWidth = Math.max(
      config.listPriceLabel.length,
      printWidths.listPriceMinWidth
    )

    // This one decision picks the layout for both the headings and every item row: single-line
    // columns when all shown columns fit, otherwise the title on its own line with values beneath.
    val canFitOnOneLine = printWidths.canFitOnOneLine(
      config.showListPrice,
      config.showRate,
      printer.printerNbrCharactersPerLine
    )

    // Item headings
    if (!canFitOnOneLine) {
      // The branches are checked in order, so when both list price and rate are shown the
      // four-column row wins; with neither, only Qty and Amount are printed.
      when {
        config.showListPrice && config.showRate -> commands.add(
          "[L]${
            printer.justifyItemDetails(
              config.listPriceLabel,
              "Rate",
              "Qty",
              "Amount"
            )
          }"
        )

        config.showListPrice -> commands.add(
          "[L]${
            printer.justifyItemDetails(
              config.listPriceLabel,
              "Qty",
              "Amount"
            )
          }"
        )

        config.showRate -> commands.add(
          "[L]${
            printer.justifyItemDetails(
              "Rate",
              "Qty",
              "Amount"
            )
          }"
        )

        else -> commands.add(
          "[L]${
            printer.justifyString(
              "Qty",
              "Amount"
            )
          }"
        )
      }
    } else {
      // In the one-line layout each heading gets the same width as its column below, which keeps
      // headings over their values.
      val widths = mutableListOf<PrintLineSegment>()
      widths.add(PrintLineSegment(printWidths.titleWidth, "Item"))
      if (config.showListPrice) widths.add(
        PrintLineSegment(
          printWidths.listPriceWidth,
          config.listPriceLabel
        )
      )
      if (config.showRate) widths.add(PrintLineSegment(printWidths.rateWidth, "Rate"))
      widths.add(PrintLineSegment(printWidths.qtyWidth, "Qty"))
      widths.add(PrintLineSegment(printWidths.amountWidth, "Amount"))
      commands.add("[L]${printer.justifySegmentsByWeight(widths)}")
    }

    commands.add("$lineColor$lineOfDashes")

    // Entries - # & Amount
    val items = sale.state.items
    for (item in items) {
      // A list price of zero or less prints "-" instead of an amount.
      val listPriceStr =
        if (item.listPrice > 0) localeUtil.simpleFormatMoney(
          item.listPrice,
          MoneyFormatOptions().apply { removeTrailingZeros = false }
        ) else "-"
      // Rate and amount use MoneyFormatOptions(false), unlike the explicit options used elsewhere;
      // the meaning of that argument lies inside MoneyFormatOptions.
      val rateItemStr =
        localeUtil.simpleFormatMoney(
          item.baseSellingPrice,
          MoneyFormatOptions(false)
        )
      val amountEntryStr =
        localeUtil.simpleFormatMoney(
          item.baseAmount,
          MoneyFormatOptions(false)
        )
      val qtyStr = localeUtil.simpleFormatQty(item.quantity)
      // In the wrapped layout the modifiers are printed between the title and the value row.
      if (!canFitOnOneLine) {
        commands.add("[L]${item.title}")
        if (item.modifiers.isNotEmpty()) {
          // Prices of zero or more get "+". A negative price shows "-" before its absolute value.
          val modifierString = item.modifiers.joinToString(", ") { modifier ->
            "${modifier.name}(${if (modifier.price >= 0) "+" else "-"}${
              localeUtil.simpleFormatMoney(
                Math.abs(modifier.price),
                MoneyFormatOptions().apply {
                  showCurrency = false
                  removeTrailingZeros = false
                }
              )
            })"
          }
          commands.add("[L]$modifierString")
        }
        when {
          config.showListPrice && config.showRate -> commands.add(
            "[L]${
              printer.justifyItemDetails(
                listPriceStr,
                rateItemStr,
                qtyStr,
                amountEntryStr
              )
            }"
          )

          config.showListPrice -> commands.add(
            "[L]${
              printer.justifyItemDetails(
                listPriceStr,
                qtyStr,
                amountEntryStr
              )
            }"
          )

          config.showRate -> commands.add(
            "[L]${
              printer.justifyItemDetails(
                rateItemStr,
                qtyStr,
                amountEntryStr
              )
            }"
          )

          else -> commands.add(
            "[L]${
              printer.justifyString(
                qtyStr,
                amountEntryStr
              )
            }"
          )
        }
      } else {
        val widths = mutableListOf<PrintLineSegment>()
        widths.add(PrintLineSegment(printWidths.titleWidth, item.title))
        if (config.showListPrice) widths.add(
          PrintLineSegment(
            printWidths.listPriceWidth,
            listPriceStr
          )
        )
        if (config.showRate) widths.add(PrintLineSegment(printWidths.rateWidth, rateItemStr))
        widths.add(PrintLineSegment(printWidths.qtyWidth, qtyStr))
        widths.add(PrintLineSegment(printWidths.amountWidth, amountEntryStr))
        // justifySegmentsByWeight may return several lines when a segment wraps, so each line gets
        // its own left-alignment tag.
        printer.justifySegmentsByWeight(widths).split("\n").forEach {
          commands.add("[L]${it}")
        }
        // In the one-line layout modifiers follow the value row, using the same "+/-" format as
        // the wrapped layout.
        if (item.modifiers.isNotEmpty()) {
          val modifierString = item.modifiers.joinToString(", ") { modifier ->
            "${modifier.name}(${if (modifier.price >= 0) "+" else "-"}${
              localeUtil.simpleFormatMoney(
                Math.abs(modifier.price),
                MoneyFormatOptions().apply {
                  showCurrency = false
                  removeTrailingZeros = false
                }
              )
            })"
          }
          commands.add("[L]$modifierString")
        }
      }

      // Item discounts are always printed right after their item, whichever layout was chosen.
      for (discount in item.discounts) {
        commands.add("[L]${getItemDiscountEntry(item, printer, discount)}")
      }

      if (config.addLineSpaceBetweenItems) {
        // The blank line is skipped for the last item so no gap is left before the divider; any
        // item sharing the last item's id is skipped too.
        if (item.id != items.last().id)
          commands.add("[L]")
      }
    }

    commands.add("$lineColor$lineOfDashes")

    // The subtotal section appears only if some adjustment sits between the items and the total: a
    // sale discount, any item tax, a sale tax, a charge or a nonzero rounding difference.
    // Otherwise the total follows the items directly.
    if (sale.state.discounts.isNotEmpty() || sale.state.items.any { it.taxes.isNotEmpty() } || sale.state.taxes.isNotEmpty() || sale.state.charges.isNotEmpty() || sale.state.roundingDifference != 0.0) {
      commands.add("[L]${getTotalEntry(printer, "Subtotal", sale.state.subtotal)}")
      // Discounts
      for (d in sale.state.discounts) {
        commands.add("[L]${getDiscountEntry(printer, d)}")
        if (config.addLineSpaceBetweenItems) {
          commands.add("[L]")
        }
      }

      //ItemTaxes
      for (item in sale.state.items) {
        // Item taxes are listed per item and per tax, after the sale discounts and before the
        // sale-level taxes.
        for (itemTax in item.taxes) {
          commands.add("[L]${getItemTaxEntry(printer, item, itemTax)}")
          if (config.addLineSpaceBetweenItems) {
            commands.add("[L]")
          }
        }
      }

      // Taxes
      for (t in sale.state.taxes) {
        // A tax row reads as name, "@ ", then the rate with "%", falling back to taxType when the
        // name is blank.
        commands.add(
          "[L]${
            getTotalEntry(
              printer, "${if (t.name.isNotBlank()) t.name else t.taxType}@ ${t.value}%", t.amount
            )
          }"
        )
        if (config.addLineSpaceBetweenItems) {
          commands.add("[L]")
        }
      }

      // Charges
      for (charge in sale.state.charges) {
        commands.add("[L]${getChargeEntry(printer, charge)}")
        if (config.addLineSpaceBetweenItems) {
          commands.add("[L]")
        }
      }
      // A short right-aligned rule separates the adjustments from the rounding and total rows.
      commands.add("[R]- - - - - - - -")
    }
    // Rounding off
    if (sale.state.roundingDifference != 0.0) {
      commands.add(
        "[L]${
          printer.justifyString(
            "Round off",
            localeUtil.simpleFormatMoney(
              sale.state.roundingDifference,
              MoneyFormatOptions().apply {
                showCurrency = false
                removeTrailingZeros = false
              }
            )
          )
        }"
      )
    }

    // Final Amount
    commands.add(
      "[L]<b>${
        printer.justifyString(
          "Total Amount",

          "${config.currencyText}${
            localeUtil.formatMoney(
              sale.state.totalAmount,
              MoneyFormatOptions().apply {
                showCurrency = false
                removeTrailingZeros = false
              }
            )
          }"
        )
      }</b>"
    )

    commands.add("$lineColor$lineOfDashes")

    // Change returned
    if (config.showChangeReturned && sale.state.cashReceivedAmount > 0) {
      commands.add(
        "[L]${
          printer.justifyString(
            "Amount Received",
            localeUtil.formatMoney(
              sale.state.cashReceivedAmount,
              MoneyFormatOptions().apply {
                showCurrency = false
                removeTrailingZeros = false
              }
            )
          )
        }"
      )
      // Change under 0.5 is not printed, e.g. 0.3 is left off while 0.5 is shown.
      if (sale.state.amountReturned >= 0.5) {
        commands.add(
          "[L]${
            printer.justifyString(
              "Change Returned",
              localeUtil.simpleFormatMoney(
                sale.state.amountReturned,
                MoneyFormatOptions().apply {
                  showCurrency = false
                  removeTrailingZeros = false
                }
              )
            )
          }"
        )
      }
    }

    if (config.showNumberOfItems) {
      // Printed as is, with no locale formatting of the count.
      commands.add("[L]" + "Total Items:   " + sale.state.itemsCount)
      commands.add("$lineColor$lineOfDashes")
    }

// Amount saved
    if (config.showAmountSaved && config.amountSavedTemplate.isNotBlank()) {
      val amountSaved = sale.state.amountSaved
      if (amountSaved > 0) {
        commands.add(
          "[L]" + config.amountSavedTemplate.replace(
            "#total", config.currencyText + localeUtil.simpleFormatMoney(
              amountSaved,
              MoneyFormatOptions.noTrailingZeros()
            )
          )
        )
        commands.add("[L]")
      }
    }

// Payment details
    if (config.showPaymentDetails && sale.state.payments.isNotEmpty()) {
      // Only the first payment's mode is printed, even when the sale holds several payments.
      commands.add("[L]" + "Payment Mode : " + sale.state.payments[0].modeId)
      commands.add("[L]")
    }

    // END NOTE
    if (!config.endNote.isNullOrEmpty()) {
      commands.add("$lineColor${config.endNote}")
    }

    // SHOW POWERED BY
    if (config.showPoweredBy) {
      commands.add("$lineColor$lineOfDashes")
      commands.add("$lineColor" + "Powered by Acme POS :)")
    }

    // A trailing empty left-aligned line is added before the lines are joined with "\n".
    commands.add("[L]")
    return commands.joinToString("\n")

  }

  /**
   * EscPosCompatiblePrinter is accepted where getCommandsForReceipt expects an EscPosPrinterSize,
   * so it must be a subtype of it.
   */
  fun getPrinterFormattedText(printer: EscPosCompatiblePrinter, saleReceipt: SaleReceipt): String {
    return getCommandsForReceipt(printer, saleReceipt)
  }

  /**
   * Builds a short ticket with the invoice number, table, cashier, time, customer and each item
   * with its quantity and modifier names, but no prices or totals. Uses the same date format and
   * divider as the full receipt.
   */
  fun getPrinterFormatForKot(printer: EscPosPrinterSize, receipt: SaleReceipt): String {
    val config = receipt.config
    val sale = receipt.sale
    val commands = mutableListOf<String>()
    val lineColor = "[C]"

    val lineOfDashes = getLineOfDashes(printer.printerNbrCharactersPerLine)

    // Invoice Number
    commands.add("$lineColor<font size='big'>${sale.invoiceNumber.uppercase()}</font>")

    // Table Name
    if (!sale.state.tableName.isNullOrBlank()) {
      commands.add("$lineColor<font size='big'>Table: ${sale.state.tableName}</font>")
    }

    // Cashier name
    commands.add("[L]by: ${sale.state.cashierName}")

    // Date & time
    val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
    val dateString = dateFormat.format(receipt.sale.state.createdClientTs)
    commands.add("[L]$dateString")
    commands.add("[L]$lineOfDashes")

    // Customer Details - name, phone
    val customerName = sale.state.customerName
    val customerPhone = if (config.showCustomerPhone) sale.state.customerPhoneWithCode else null
    if (customerName.isNullOrEmpty() && (!config.showCustomerPhone || customerPhone.isNullOrEmpty()) && (!config.showCustomerAddress || sale.state.customerAddress.isNullOrEmpty())) {
    } else {
      if (!sale.state.customerName.isNullOrEmpty()) {
        commands.add("[L]Customer: ${sale.state.customerName}")
      } else commands.add("[L]Customer:")
      // Only the config flag is checked here, so the phone line is added even when the number is
      // empty.
      if (config.showCustomerPhone)
        commands.add("[L]${sale.state.customerPhoneWithCode}")
      commands.add("$lineColor$lineOfDashes")
    }

    // Items
    val items = sale.state.items
    for (item in items) {
      // Quantities use formatQuantity rather than localeUtil, so at most two decimals are shown
      // and a whole number has none.
      commands.add("[L]${printer.justifyString(item.title, formatQuantity(item.quantity))}")
      for (mod in item.modifiers) {
        // Modifiers are listed by name only, indented under their item, and their prices are left
        // out.
        commands.add("[L]  - ${mod.name}")
      }
      // Unlike the full receipt, a blank line is added after every item, the last one included.
      if (config.addLineSpaceBetweenItems) {
        commands.add("[L]")
      }
    }
    commands.add("$lineColor$lineOfDashes")

    commands.add("[L]")
    return commands.joinToString("\n")
  }
}
