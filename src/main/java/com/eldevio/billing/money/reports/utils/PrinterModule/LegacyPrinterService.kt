/*
 * Turns a SaleReceipt into ESC/POS-style printer bytes and reports progress as a Flow of integer
 * status codes. printReceipt picks the transport from config.connectionMode. USB runs a cold flow
 * that opens a PrintForUSB link and writes synchronously. Bluetooth uses a callbackFlow whose
 * BluetoothHandler callbacks do the printing once the connection is up. Both transports feed the
 * same LegacyPrinterCompatible writers, printViaLegacyCompat for the receipt and
 * printKotViaLegacyCompat for the KOT, which size their lines by paper width through justifyString
 * and getLineOfDots. The btService field is shared between the Bluetooth connect call and the
 * callbacks that later use it.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Handler
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.ESC_ALIGN_CENTER
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.ESC_ALIGN_LEFT
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.ESC_ENTER
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.FEED_LINE
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.FEED_PAPER_AND_CUT
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.SELECT_FONT_BT
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.boldLarge
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.boldMedium
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.fonta
import com.eldevio.billing.money.reports.utils.PrinterModule.PrinterCommands.normalSize
import com.eldevio.pos.core.helpers.LocaleHelper
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

/**
 * Apart from btService, no state is kept between print jobs. The context is used to read the
 * powered-by string resource.
 */
class LegacyPrinterService @Inject constructor(
    @ApplicationContext val context: Context,
    private val escPosPrinterService: EscPosPrinterService,
    private val localeUtil: LocaleUtil,
) {
    
    /**
     * Chooses the transport from the exact lowercase string in config.connectionMode. The tcp and
     * unknown branches throw when printReceipt itself is called, before any Flow exists, so
     * callers must catch around the call as well as around collection. The usb and bluetooth flows
     * do no work until collected.
     */
    suspend fun printReceipt(
        printer: EscPosCompatiblePrinter,
        config: PrinterConfig,
        receipt: SaleReceipt
    ): Flow<Int> = when (config.connectionMode) {
        "bluetooth" -> {
            printViaBluetooth(printer, config, receipt)
        }
        "usb" -> {
            printViaUsb(printer, config, receipt)
        }
        "tcp" -> {
            throw IllegalStateException("TCP printing not supported in legacy mode")
        }
        else -> throw IllegalStateException("Unsupported connection type")
    }
    
    /**
     * Set by printViaBluetooth just before connecting and read by the BluetoothHandler callbacks
     * at the time they fire, so a later Bluetooth job replaces the service that an earlier job's
     * callbacks would see.
     */
    private var btService: BluetoothService? = null
    
    // Helper functions for legacy formatting
    private fun formatQuantity(qty: Double): String {
        // "#0.##" keeps at least one integer digit and at most two decimals, with no trailing
        // zeros: 2.0 prints "2", 1.5 prints "1.5" and 0.333 prints "0.33". The decimal separator
        // comes from LocaleHelper.decimalFormatSymbols.
        return DecimalFormat("#0.##", LocaleHelper.decimalFormatSymbols).format(qty)
    }
    
    private fun justifyString(leftText: String, rightText: String, paperWidthInMm: Int): String {
        // The line is 32 characters wide below 80 mm and 48 at 80 mm and above, the same rule
        // getLineOfDots uses.
        var maxLineChars = if (paperWidthInMm < 80) 32 else 48
        
        val leftRightCharacters = leftText.length + rightText.length
        // When the two texts do not fit on one line, the target width grows to a whole multiple of
        // the line width, so the right text still ends at the right edge of a later printed line.
        // Example at 58 mm: 40 characters gives 32 * (40 / 32 + 1) = 64, so 24 spaces are
        // inserted; exactly 32 characters also gives 64, with 32 spaces.
        if (leftRightCharacters >= maxLineChars) {
            maxLineChars *= (leftRightCharacters / maxLineChars) + 1
        }
        
        // After the widening above this is never negative, so repeat always gets zero or more.
        // Example: "Subtotal" (8) and "120.00" (6) on a 32-character line give 18 spaces.
        val totalSpaces = maxLineChars - (leftText.length + rightText.length)
        val finalString = StringBuilder(leftText)
        repeat(totalSpaces) {
            finalString.append(" ")
        }
        finalString.append(rightText)
        
        return finalString.toString()
    }
    
    /**
     * Builds an indented item-discount line, such as "  - Disc- Tea (<value>%)" for an unnamed
     * percentage discount on an item titled Tea. It is justified against the negated discount
     * amount, so the amount prints as a deduction.
     */
    private fun getItemDiscountEntry(item: SaleItem, discount: SaleItemDiscount, width: Int): String {
        var label = if (discount.name.isNotEmpty()) {
            discount.name
        } else {
            "Disc"
        }
        
        if (item.title.isNotEmpty()) {
            label += "- " + item.title
        }
        
        label += if (discount.isPercentage) {
            " (" + localeUtil.simpleFormatQty(discount.value) + "%)"
        } else {
            " (" + localeUtil.simpleFormatMoney(
                discount.value,
                MoneyFormatOptions().apply { 
                    removeTrailingZeros = false
                    showCurrency = false 
                }
            ) + ")"
        }
        
        // Applied after all label parts, so the indent prefixes the whole text and counts toward
        // the justified width.
        label = "  - $label"
        
        val amount = localeUtil.simpleFormatMoney(
            (-1 * discount.amount),
            MoneyFormatOptions().apply { 
                showCurrency = false 
                removeTrailingZeros = false
            }
        )
        
        return justifyString(label, amount, width)
    }
    
    /**
     * Formats with localeUtil.formatMoney and its default options, unlike the item discount lines,
     * which pass explicit options.
     */
    private fun getTotalEntry(category: String, amount: Double, width: Int): String {
        val amountToDisplay = localeUtil.formatMoney(amount)
        return justifyString(category, amountToDisplay, width)
    }
    
    private fun getDiscountEntry(discount: SaleDiscount, width: Int): String {
        var label = if (discount.name.isNotEmpty()) {
            discount.name
        } else {
            "Discount"
        }
        
        // The raw value is concatenated as is, not passed through localeUtil, so its text follows
        // Kotlin's default string form of that value.
        val value = if (discount.isPercentage) {
            " (" + discount.value + "%)"
        } else {
            " (" + discount.value + ")"
        }
        
        label += value
        // Negated so that a positive discount amount prints as a negative total entry.
        val amount = -1 * discount.amount
        
        return getTotalEntry(label, amount, width)
    }
    
    private fun getChargeEntry(charge: SaleCharge, width: Int): String {
        val label = if (charge.name.isNotEmpty()) {
            charge.name
        } else {
            // When the charge has no name, its chargeId becomes the label.
            charge.chargeId
        }
        
        val value = if (charge.isPercentage) {
            label + " (" + charge.value + "%)"
        } else {
            label + " (" + charge.value + ")"
        }
        
        return getTotalEntry(value, charge.amount, width)
    }
    
    private fun getItemTaxEntry(item: SaleItem, tax: SaleItemTax, width: Int): String {
        // The label text comes from SaleItem.getItemTaxShortDescription; only the amount is
        // formatted here.
        return getTotalEntry(item.getItemTaxShortDescription(tax, localeUtil), tax.amount, width)
    }
    
    private suspend fun printViaUsb(
        printer: EscPosCompatiblePrinter,
        config: PrinterConfig,
        receipt: SaleReceipt
    ): Flow<Int> = flow {
        emit(101)
        var usbConnection: PrintForUSB? = null
        
        try {
            // Expects a USB printer connection. The PrintForUSB constructor opens the device and
            // claims its first interface, so usbConnection stays null only if this cast or that
            // constructor throws.
            val connection = printer.printerConnection as UsbConnection
            usbConnection = PrintForUSB(connection.manager, connection.device)
            emit(102)
            
            emit(103)
            
            // Print main receipt if enabled
            if (config.printReceipt) {
                // The receipt and the KOT are written back to back over the same open connection,
                // receipt first when both flags are set.
                printViaLegacyCompat(usbConnection, config, receipt)
            }
            
            // Print KOT if enabled
            if (config.printKot) {
                printKotViaLegacyCompat(usbConnection, config, receipt)
            }
            
            emit(104)
            
            // The connection is closed before 1 is emitted, so the collector's final success code
            // arrives after the device is released.
            closeUsbConnection(usbConnection)
            
            emit(1)
            
        } catch (e: EscPosConnectionException) {
            e.printStackTrace()
            emit(3)
            closeUsbConnection(usbConnection)
        } catch (e: EscPosEncodingException) {
            e.printStackTrace()
            emit(5)
            closeUsbConnection(usbConnection)
        } catch (e: EscPosBarcodeException) {
            e.printStackTrace()
            emit(6)
            closeUsbConnection(usbConnection)
        } catch (e: IOException) {
            closeUsbConnection(usbConnection)
            throw e
        }
    }
    
    /**
     * Accepts null and swallows any exception from close, so it can run on every exit path. The
     * close itself happens on the main dispatcher.
     */
    suspend fun closeUsbConnection(printForUSB: PrintForUSB?) {
        withContext(Dispatchers.Main) {
            try {
                printForUSB?.close()
            } catch (_: Exception) {}
        }
    }
    
    private suspend fun printViaBluetooth(
        printer: EscPosCompatiblePrinter,
        config: PrinterConfig,
        receipt: SaleReceipt
    ): Flow<Int> = callbackFlow {
        var btDevice: android.bluetooth.BluetoothDevice? = null
        var mHandler: BluetoothHandler? = null
        
        // The handler and the connect call are set up on the main dispatcher. The callbacks are
        // later invoked by BluetoothHandler, not by this coroutine.
        withContext(Dispatchers.Main) {
            mHandler = BluetoothHandler(object : BluetoothHandler.HandlerInterface {
                override fun onDeviceConnected() {
                    // With no service there is nothing to write to, so the callback returns
                    // without sending any code and the flow stays open.
                    if (btService == null) {
                        return
                    }
                    
                    // Printing runs synchronously inside this callback, between the 103 and 104
                    // codes.
                    trySendBlocking(103)
                    // Only the main receipt is printed here, and only when printReceipt is set;
                    // printKot is not read on this path.
                    if (config.printReceipt) printViaLegacyCompat(btService!!, config, receipt)
                    trySendBlocking(104)
                    trySendBlocking(1)
                    
                    // The flush is only scheduled here, to run 3000 ms later, so the channel
                    // closes and collection ends before BluetoothService.flush runs.
                    flush(btService)
                    this@callbackFlow.channel.close()
                }
                
                override fun onDeviceConnecting() {
                    trySendBlocking(101)
                }
                
                override fun onDeviceConnectionLost() {
                    trySendBlocking(3)
                    // Closing, not cancelling, keeps the code just sent for the collector.
                    this@callbackFlow.channel.close()
                    flush(btService)
                }
                
                override fun onDeviceUnableToConnect() {
                    // A failed connection sends 2 and then ends the flow by closing the channel.
                    trySendBlocking(2)
                    this@callbackFlow.channel.close()
                    flush(btService)
                }
            })
            
            try {
                if (printer == null) {
                    this@withContext.cancel("Printer not found")
                    return@withContext
                }
                
                // Expects a Bluetooth printer connection. A failure in the cast, the device lookup
                // or connect lands in the catch below.
                val connection = printer.printerConnection as BluetoothConnection
                btDevice = connection.device
                // Stored in the shared field before connect so the callbacks can reach it.
                // mHandler was assigned just above, so the assertion holds.
                btService = BluetoothService(mHandler!!)
                btService!!.connect(btDevice!!)
            } catch (e: Exception) {
                // On failure the flush is still scheduled and 3 is sent. Then the withContext
                // block is cancelled with an EscPosConnectionException as its cause.
                e.printStackTrace()
                flush(btService)
                trySendBlocking(3)
                this@withContext.cancel(
                    "Error printing the receipt",
                    EscPosConnectionException("Could not connect to the specified printer")
                )
            }
        }
        
        // Suspends until a callback closes the channel or the collector stops, then calls
        // mHandler.unregister().
        awaitClose {
            // Cleanup on close
            mHandler?.unregister()
        }
    }
    
    private fun flush(btService: BluetoothService?) {
        // The no-argument Handler binds to the calling thread's Looper. The delayed flush
        // therefore runs on the thread that called flush, which must have a Looper.
        val handler = Handler()
        handler.postDelayed({ btService?.flush() }, 3000)
    }
    
    /**
     * Writes the full receipt as alternating printer commands and text lines, in a fixed order:
     * store header, invoice number and table, cashier and date, optional customer block, items,
     * totals, tender and change, amount saved, payment details, then end note and footer. Every
     * text line goes through sendMessage, so line breaks come from the writer.
     */
    fun printViaLegacyCompat(
        print: LegacyPrinterCompatible,
        config: PrinterConfig,
        receipt: SaleReceipt
    ) {
        val receiptConfig = receipt.config
        val sale = receipt.sale
        
        print.write(PrinterCommands.ESC_ALIGN_CENTER)
        print.write(SELECT_FONT_BT)
        print.write(boldLarge)
        // Prints the store title in bold large centered text. normalSize right after limits the
        // large font to this one line.
        print.sendMessage(receipt.storeTitle, "")
        print.write(normalSize)
        
        // Each store detail line needs both its config flag and a non-empty value.
        if (receiptConfig.showStoreAddress && receipt.storeAddress.isNotEmpty()) {
            print.sendMessage(receipt.storeAddress, "")
        }
        if (receiptConfig.showBusinessPhone && receipt.storePhone.isNotEmpty()) {
            print.sendMessage(receipt.storePhone, "")
        }
        if (receiptConfig.showBusinessWebsite && receipt.storeWebsite.isNotEmpty()) {
            print.sendMessage(receipt.storeWebsite, "")
        }
        if (receiptConfig.showBusinessTaxNo && receipt.storeTaxLine.isNotEmpty()) {
            print.sendMessage(receipt.storeTaxLine, "")
        }
        
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        print.write(FEED_LINE)
        print.write(boldMedium)
        print.sendMessage(sale.invoiceNumber, "")
        print.write(FEED_LINE)
        print.write(fonta)
        
        // A blank table name prints nothing; a present one adds a "Table:" line followed by a
        // feed.
        if (!sale.state.tableName.isNullOrBlank()) {
            print.sendMessage("Table: " + sale.state.tableName!!, "")
            print.write(FEED_LINE)
        }
        
        print.write(ESC_ALIGN_LEFT)
        if (receiptConfig.showCashierName) {
            print.sendMessage("by : " + sale.state.cashierName, "")
        }
        
        // Locale.US keeps month abbreviations in English whatever the device locale. The pattern
        // gives day, short month, two-digit year and 24-hour time.
        val dateFormat = SimpleDateFormat("dd MMM yy HH:mm", Locale.US)
        print.sendMessage(dateFormat.format(sale.createdClientTs), "")
        
        print.write(PrinterCommands.ESC_ALIGN_CENTER)
        
        // The block opens for a non-empty name, or for a phone or address that is both enabled and
        // present. A name of only spaces opens it, yet the check below prints just "Customer: "
        // for that name.
        if (!sale.state.customerName.isNullOrEmpty() ||
            (receiptConfig.showCustomerPhone && !sale.state.customerPhoneWithCode.isNullOrEmpty()) ||
            (receiptConfig.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty())
        ) {
            
            print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
            if (!sale.state.customerName.isNullOrBlank()) {
                print.sendMessage("Customer: " + sale.state.customerName!!, "")
            } else {
                print.sendMessage("Customer: ", "")
            }
            
            // When both are enabled, the address prints before the phone.
            if (receiptConfig.showCustomerAddress && !sale.state.customerAddress.isNullOrEmpty()) {
                print.sendMessage(sale.state.customerAddress!!, "")
            }
            
            if (receiptConfig.showCustomerPhone && !sale.state.customerPhoneWithCode.isNullOrEmpty()) {
                print.sendMessage(sale.state.customerPhoneWithCode!!, "")
            }
        }
        
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        
        // Items
        for (item in sale.state.items) {
            // The optional blank line goes before each item, including the first.
            if (receiptConfig.addLineSpaceBetweenItems) {
                print.write(FEED_LINE)
            }
            print.write(PrinterCommands.ESC_ALIGN_LEFT)
            print.sendMessage(item.itemName, "")
            
            // After its name line, each item gets a line with quantity, " x " and variant name on
            // the left and the item amount on the right. Example: quantity 2.0 and variant "Large"
            // give the left text "2 x Large".
            print.write(PrinterCommands.ESC_ALIGN_RIGHT)
            print.sendMessage(
                justifyString(
                    formatQuantity(item.quantity) + " x " + item.variantName,
                    localeUtil.formatMoney(item.itemAmount),
                    config.paperWidthInMm
                ),
                ""
            )
            
            // Modifier prices pass through abs, so formatMoney gets a non-negative value and the
            // sign comes only from the prefix. Example output: "+ Cheese(+<amount>),
            // Sauce(-<amount>)".
            if (item.modifiers.isNotEmpty()) {
                // A price of zero or above is prefixed "+"; below zero gets "-".
                val modifierText = "+ " + item.modifiers.joinToString(", ") { modifier ->
                    modifier.name + "(" + (if (modifier.price >= 0.0) "+" else "-") + 
                            localeUtil.formatMoney(kotlin.math.abs(modifier.price)) + ")"
                }
                print.sendMessage(modifierText, "")
            }
            
            // Item discounts follow the item and its modifiers, each on its own justified line.
            for (discount in item.discounts) {
                print.sendMessage(
                    getItemDiscountEntry(item, discount, config.paperWidthInMm),
                    ""
                )
            }
        }
        
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        
        // Summary
        print.write(PrinterCommands.ESC_ALIGN_RIGHT)
        print.sendMessage(
            getTotalEntry("Subtotal", sale.state.subtotal, config.paperWidthInMm),
            ""
        )
        
        // After Subtotal the summary lists sale discounts, then every item's taxes in item order,
        // then sale-level taxes, then charges, then rounding.
        for (discount in sale.state.discounts) {
            print.sendMessage(getDiscountEntry(discount, config.paperWidthInMm), "")
        }
        
        for (item in sale.state.items) {
            for (tax in item.taxes) {
                print.sendMessage(getItemTaxEntry(item, tax, config.paperWidthInMm), "")
            }
        }
        
        for (tax in sale.state.taxes) {
            // A tax with a blank name is labelled by its taxType. The label joins the name, "@ ",
            // the raw value and "%".
            val taxName = if (tax.name.isNotBlank()) tax.name else tax.taxType
            print.sendMessage(
                getTotalEntry("$taxName@ ${tax.value}%", tax.amount, config.paperWidthInMm),
                ""
            )
        }
        
        for (charge in sale.state.charges) {
            print.sendMessage(getChargeEntry(charge, config.paperWidthInMm), "")
        }
        
        // Round off appears only when the difference is non-zero. A negative difference prints
        // however formatMoney renders it.
        if (sale.state.roundingDifference != 0.0) {
            print.sendMessage(
                justifyString(
                    "Round off",
                    localeUtil.formatMoney(sale.state.roundingDifference),
                    config.paperWidthInMm
                ),
                ""
            )
        }
        
        print.write(PrinterCommands.boldLarge)
        print.write(FEED_LINE)
        print.write(PrinterCommands.ESC_ALIGN_RIGHT)
        // The TOTAL line is not justified. It puts three spaces after "TOTAL", then currencyText
        // directly before the formatted amount, in bold large text until fonta is written.
        print.sendMessage(
            "TOTAL   " + config.currencyText + localeUtil.formatMoney(sale.state.totalAmount),
            ""
        )
        print.write(PrinterCommands.fonta)
        print.write(ESC_ALIGN_LEFT)
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        
        // Cash received is listed only when it is positive.
        if (sale.state.cashReceivedAmount > 0) {
            print.sendMessage(
                justifyString(
                    "Cash Received",
                    localeUtil.formatMoney(sale.state.cashReceivedAmount),
                    config.paperWidthInMm
                ),
                ""
            )
        }
        
        // Change is listed only when enabled and at least 0.1, so a returned amount of 0.05 is
        // left off.
        if (receiptConfig.showChangeReturned && sale.state.amountReturned >= 0.1) {
            print.sendMessage(
                justifyString(
                    "Change Returned",
                    localeUtil.formatMoney(sale.state.amountReturned),
                    config.paperWidthInMm
                ),
                ""
            )
        }
        
        print.write(FEED_LINE)
        
        // Every "#total" in the template is replaced, case-sensitively, with currencyText plus the
        // amount formatted without trailing zeros. Nothing prints unless the saved amount is
        // positive, and a dotted line then closes the section.
        if (receiptConfig.showAmountSaved && receiptConfig.amountSavedTemplate.isNotBlank()) {
            val amount = sale.state.amountSaved
            if (amount > 0) {
                print.sendMessage(
                    receiptConfig.amountSavedTemplate.replace(
                        "#total",
                        config.currencyText + localeUtil.formatMoney(
                            amount, 
                            MoneyFormatOptions.noTrailingZeros()
                        ),
                        false
                    ),
                    ""
                )
                print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
            }
        }
        
        // The header, the payment lines and the closing dotted line appear only when enabled and
        // at least one payment exists.
        if (receiptConfig.showPaymentDetails && sale.state.payments.isNotEmpty()) {
            print.sendMessage("Payment Details :", "")
            print.sendMessage("-----------------", "")
            
            for (payment in sale.state.payments) {
                print.sendMessage(
                    justifyString(payment.modeId, config.currencyText, config.paperWidthInMm),
                    ""
                )
            }
            print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        }
        
        print.write(PrinterCommands.ESC_ALIGN_CENTER)
        
        // The end note prints centered, and only when it is non-empty.
        if (!receiptConfig.endNote.isNullOrEmpty()) {
            print.sendMessage(receiptConfig.endNote!!, "")
        }
        
        if (receiptConfig.showPoweredBy) {
            print.write(FEED_LINE)
            // After an extra feed, the powered-by text is read from the app's string resources
            // through the injected context.
            val poweredBy = context.getString(R.string.powered_by)
            print.sendMessage(poweredBy, "")
        }
        
        print.write(FEED_LINE)
        print.write(ESC_ENTER)
        print.write(FEED_PAPER_AND_CUT)
        
        print.write(byteArrayOf(0x1B, 0x70, 0x00, 0x3C.toByte(), 0xFF.toByte()))
    }
    
    /**
     * Writes the KOT: bill header, cashier, date, table and an optional customer block. Then come
     * each item's display name, quantity and modifier names, with no prices or totals, and finally
     * a feed and cut.
     */
    fun printKotViaLegacyCompat(
        print: LegacyPrinterCompatible,
        config: PrinterConfig,
        receipt: SaleReceipt
    ) {
        val receiptConfig = receipt.config
        val sale = receipt.sale
        
        print.write(ESC_ALIGN_CENTER)
        print.write(SELECT_FONT_BT)
        print.write(boldLarge)
        print.sendMessage(sale.state.bill, "")
        
        print.write(FEED_LINE)
        print.write(fonta)
        print.write(ESC_ALIGN_LEFT)
        
        // Unlike the receipt, the cashier line here also needs a non-blank name.
        if (receiptConfig.showCashierName && sale.state.cashierName.isNotBlank()) {
            print.sendMessage("by : " + sale.state.cashierName, "")
        }
        
        // Reads createdClientTs from sale.state, while the receipt reads it from sale itself.
        val dateFormat = SimpleDateFormat("dd MMM yy HH:mm", Locale.US)
        print.sendMessage(dateFormat.format(sale.state.createdClientTs), "")
        
        // On the KOT the table line follows the date, after a feed.
        if (!sale.state.tableName.isNullOrBlank()) {
            print.write(FEED_LINE)
            print.sendMessage("Table: " + sale.state.tableName, "")
        }
        
        print.write(PrinterCommands.ESC_ALIGN_CENTER)
        
        if (!sale.state.customerName.isNullOrEmpty() ||
            (receiptConfig.showCustomerPhone && !sale.state.customerPhoneWithCode.isNullOrEmpty())
        ) {
            
            print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
            
            if (!sale.state.customerName.isNullOrEmpty()) {
                print.sendMessage("Customer: " + sale.state.customerName, "")
            } else {
                print.sendMessage("Customer: ", "")
            }
            
            if (!sale.state.customerPhoneWithCode.isNullOrBlank()) {
                print.sendMessage(sale.state.customerPhoneWithCode!!, "")
            }
        }
        
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        
        // Items for KOT
        for (item in sale.state.items) {
            // Quantity is right-aligned on its own line below the name and formatted by
            // formatQuantity, so 1.5 prints "1.5".
            print.write(PrinterCommands.ESC_ALIGN_LEFT)
            print.sendMessage(item.displayName, "")
            print.write(PrinterCommands.ESC_ALIGN_RIGHT)
            print.sendMessage(formatQuantity(item.quantity), "")
            
            // Modifiers are listed by name only, each prefixed with "- ".
            for (modifier in item.modifiers) {
                print.sendMessage("- " + modifier.name, "")
            }
        }
        
        print.sendMessage(getLineOfDots(config.paperWidthInMm).toString(), "")
        print.write(PrinterCommands.ESC_ALIGN_CENTER)
        print.write(FEED_LINE)
        print.write(ESC_ENTER)
        print.write(FEED_PAPER_AND_CUT)
    }
    
    /**
     * Returns 32 dots below 80 mm and 48 otherwise. It never returns null, so the callers'
     * toString() yields the dots.
     */
    fun getLineOfDots(paperWidthInMm: Int): String? {
        val maxLineChars = if (paperWidthInMm < 80) 32 else 48
        var line = ""
        for (i in 0 until maxLineChars) {
            line += "."
        }
        return line
    }
    
    // Nested class for USB printing
    class PrintForUSB(usbManager: UsbManager, usbDevice1: UsbDevice) : LegacyPrinterCompatible {
        /**
         * Property initializers run in order, so the first interface and its bulk OUT endpoint are
         * found before the device is opened. The init block then claims that interface with force
         * set, which lets Android detach a kernel driver holding it.
         */
        var mInterface: UsbInterface = usbDevice1.getInterface(0)
        var mEndPoint: UsbEndpoint? = findEndpointIn(mInterface)
        var mConnection: UsbDeviceConnection = usbManager.openDevice(usbDevice1)
        
        init {
            mConnection.claimInterface(mInterface, true)
        }
        
        /**
         * The endl argument is ignored. Every message gets a single "\n" and is encoded with
         * Kotlin's default UTF-8 charset.
         */
        override fun sendMessage(message: String, endl: String?) {
            val byteValue = "$message\n".toByteArray()
            write(byteValue)
        }
        
        /**
         * With no endpoint, every write fails with IOException. Otherwise the whole array goes out
         * in one bulk transfer with a 3000 ms timeout, and a null array is passed with length 0.
         */
        override fun write(bytes: ByteArray?) {
            if (mEndPoint == null) {
                throw IOException("Unable to connect to USB device.")
            }
            mConnection.bulkTransfer(mEndPoint, bytes, bytes?.size ?: 0, 3000) // Timeout in ms
        }
        
        /**
         * Exceptions from closing are swallowed, so this can be called on any exit path;
         * closeUsbConnection wraps it in the same way.
         */
        fun close() {
            try {
                mConnection.close()
            } catch (_: Exception) {}
        }
        
        /**
         * Returns the first endpoint that is both bulk and host-to-device. It returns null when
         * the interface is null or has no such endpoint, and that null is what makes write throw.
         */
        fun findEndpointIn(usbInterface: android.hardware.usb.UsbInterface?): UsbEndpoint? {
            if (usbInterface != null) {
                for (i in 0 until usbInterface.endpointCount) {
                    val endpoint = usbInterface.getEndpoint(i)
                    if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                        endpoint.direction == UsbConstants.USB_DIR_OUT
                    ) {
                        return endpoint
                    }
                }
            }
            return null
        }
    }
}
