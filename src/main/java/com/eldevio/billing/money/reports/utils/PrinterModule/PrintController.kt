/*
 * Prints a sale's receipt on a queue of ESC/POS printers, one printer after another.
 * cachePrinterCommands sets up a cold flow that loads the business, builds the shared SaleReceipt
 * and prepares the first printer's entry: the connected printer plus prebuilt bitmaps or text
 * commands. waitForCacheAndStartPrint collects that flow if it has not run yet, then calls
 * startPrint. Each print goes through printCurrent, whose callback removes the head of the shared
 * config list and calls runNextPrints for the next printer. The settings, receipt and first entry
 * that the flow stores are read by every later step, so the flow must run before printing.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.EscPosPrintMode
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.pos.core.models.ReceiptPrintSettings
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PrintController @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    val templateHelper: ReceiptTemplateHelper,
    val escPosPrinterService: EscPosPrinterService,
    val escPosTemplateService: EscPosTemplateService,
    val legacyPrinterService: LegacyPrinterService,
    val businessRepo: BusinessRepo,
    val businessContext: BusinessContext,
    val localeUtil: LocaleUtil,
) {
    private val TAG = PrintController::class.java.simpleName
    /**
     * Set to true only inside the flow, on success or after the catch, so it stays false until
     * printerCacheFlow has been collected once.
     */
    var cacheEmitted = false
    /**
     * Built once by the flow and reused for every printer in the queue; getPrinterCacheEntry
     * overwrites its config for each printer.
     */
    private var saleReceipt: SaleReceipt? = null
    /**
     * Entry for the first config, which startPrint prints without building it again.
     */
    var firstPrinterCache: PrinterCacheEntry? = null
    /**
     * Must be assigned by cachePrinterCommands before waitForCacheAndStartPrint reads it, or the
     * lateinit access throws.
     */
    private lateinit var printerCacheFlow: Flow<PrinterCacheEntry?>
    /**
     * Filled by the flow from the business, or with defaults; getPrinterCacheEntry asserts it is
     * non-null.
     */
    private var receiptPrintSettings: ReceiptPrintSettings? = null

    /**
     * Rebuilds only the receipt bitmap or receipt commands that were already built, so a part the
     * config disabled stays null and KOT output is left as it was.
     */
    private suspend fun updateReceiptCommands(
        printerCacheEntry: PrinterCacheEntry,
        sale: Sale
    ) {
        // clone sale
        saleReceipt!!.sale = sale.clone()
        val printerConfig = printerCacheEntry.config
        val printMode = when (printerConfig.printContentType) {
            "graphical" -> EscPosPrintMode.GRAPHICAL
            "text" -> EscPosPrintMode.TEXT
            else -> EscPosPrintMode.TEXT
        }
        // Legacy entries have no prebuilt output, so the sale clone is the only update they get.
        if (printerConfig.isLegacyMode) return
        // run IO
        withContext(Dispatchers.IO) {
            // The rendering calls run on the IO dispatcher and need a connected printer; with no
            // printer nothing is rebuilt.
            printerCacheEntry.printer?.let { printer ->
                if (printerCacheEntry.receiptBitmap != null) {
                    // reset receipt bitmap
                    printerCacheEntry.receiptBitmap =
                        escPosTemplateService.getGraphicalBitmap(printer, printerCacheEntry.saleReceipt)
                }
                if (printerCacheEntry.receiptCommands != null) {
                    // reset receipt commands
                    printerCacheEntry.receiptCommands = escPosTemplateService.getPrintText(
                        printer,
                        printerCacheEntry.saleReceipt,
                        printMode
                    )
                }
            }
        }
    }

    /**
     * Returns null when no connected printer is found and throws for any modelType other than
     * "escpos".
     */
    private suspend fun getPrinterCacheEntry(
        printerConfig: PrinterConfig,
        saleReceipt: SaleReceipt
    ): PrinterCacheEntry? {
        // parse config
        val receiptPrintSettings = receiptPrintSettings!!
        val business = businessRepo.business!!
        val receiptConfig = templateHelper.getSaleRecieptConfigFromPrinterConfig(
            applicationContext, printerConfig, receiptPrintSettings, business, localeUtil
        )
        // This mutates the receipt passed in, so with the shared receipt each call replaces the
        // previous printer's receipt config.
        saleReceipt.config = receiptConfig
        val printerCacheEntry = PrinterCacheEntry(printerConfig, saleReceipt)
        when (printerConfig.modelType) {
            "escpos" -> {
                val printMode = when (printerConfig.printContentType) {
                    "graphical" -> EscPosPrintMode.GRAPHICAL
                    "text" -> EscPosPrintMode.TEXT
                    else -> EscPosPrintMode.TEXT
                }
                // A missing connection returns null here rather than throwing, so callers treat
                // null as a printer they cannot reach.
                val printer = escPosPrinterService.getConnectedPrinter(printerConfig)
                    ?: return null
                printerCacheEntry.printer = printer
                // Legacy printers return with only the printer set; their output is produced at
                // print time by legacyPrinterService.
                if (printerConfig.isLegacyMode) return printerCacheEntry
                val printReceipt = printerConfig.printReceipt
                val printKot = printerConfig.printKot
                // Only the parts the config enables are built. For example, graphical mode with
                // printReceipt true and printKot false sets receiptBitmap and leaves kotBitmap
                // null.
                if (printMode == EscPosPrintMode.GRAPHICAL) {
                    if (printReceipt) printerCacheEntry.receiptBitmap =
                        escPosTemplateService.getGraphicalBitmap(printer, saleReceipt)
                    if (printKot) printerCacheEntry.kotBitmap =
                        escPosTemplateService.getKotBitmap(printer, saleReceipt)
                } else if (printMode == EscPosPrintMode.TEXT) {
                    if (printReceipt) printerCacheEntry.receiptCommands =
                        escPosTemplateService.getPrintText(printer, saleReceipt, printMode)
                    if (printKot) printerCacheEntry.kotCommands =
                        escPosTemplateService.getKotCommands(printer, saleReceipt)
                }
            }
            else -> throw IllegalStateException("Non escpos printers not supported")
        }
        return printerCacheEntry
    }

    /**
     * Only assigns a cold flow; nothing loads or connects until the flow is collected, which
     * happens in waitForCacheAndStartPrint.
     */
    suspend fun cachePrinterCommands(
        context: Context,
        config: PrinterConfig,
        sale: Sale,
    ) {
        printerCacheFlow = flow {
            val business = businessRepo.getBusinessCache(businessContext.businessId!!)
                ?: throw IllegalStateException("Business value is null")
            // A business with no print settings falls back to a default ReceiptPrintSettings, so
            // getPrinterCacheEntry's assertion holds.
            receiptPrintSettings = business.receiptPrintSettings?: ReceiptPrintSettings()
            saleReceipt = templateHelper
                .getReceiptPrintTemplate(
                    context, config, sale, business, localeUtil
                )
            // The entry is stored in the field before it is emitted because startPrint reads the
            // field, not the emitted value.
            val firstPrinterCacheEntry = getPrinterCacheEntry(config, saleReceipt!!)
            this@PrintController.firstPrinterCache = firstPrinterCacheEntry
            emit(firstPrinterCacheEntry)
            cacheEmitted = true
        }.catch { e ->
            e.printStackTrace()
            // The toast is shown on the Main dispatcher; after it the flow emits null, so
            // collectors still go on to startPrint.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    context.getString(R.string.unable_to_connect_to_printer_s_please_check_connection, config.name),
                    Toast.LENGTH_SHORT
                ).show()
            }
            cacheEmitted = true
            emit(null)
        }
    }

    /**
     * Returns the printer service's status flow. Legacy mode overrides the content type, so a
     * legacy "graphical" config still prints as TEXT_LEGACY.
     */
    private suspend fun printReceipt(
        applicationContext: Context,
        printerCacheEntry: PrinterCacheEntry,
    ): Flow<Int> {
        // parse config
        val printerConfig = printerCacheEntry.config
        when (printerConfig.modelType) {
            "escpos" -> {
                try {
                    val saleReceipt = printerCacheEntry.saleReceipt
                    val printer = printerCacheEntry.printer
                    val printMode = when (printerConfig.printContentType) {
                        "graphical" -> EscPosPrintMode.GRAPHICAL
                        "text" -> EscPosPrintMode.TEXT
                        else -> EscPosPrintMode.TEXT
                    }
                    val actualPrintMode = if (printerConfig.isLegacyMode) EscPosPrintMode.TEXT_LEGACY
                        else printMode
                    return when (actualPrintMode) {
                        EscPosPrintMode.GRAPHICAL -> escPosPrinterService.printImageAsync(
                            printer!!, saleReceipt.storeLogoBitmap,
                            printerCacheEntry.receiptBitmap, printerCacheEntry.kotBitmap,
                        )
                        EscPosPrintMode.TEXT -> escPosPrinterService.printAsync(
                            printer!!, saleReceipt.storeLogoBitmap,
                            printerCacheEntry.receiptCommands, printerCacheEntry.kotCommands,
                        )
                        EscPosPrintMode.TEXT_LEGACY -> legacyPrinterService.printReceipt(
                            printer = printer!!,
                            config = printerConfig,
                            receipt = saleReceipt,
                        )
                        else -> throw IllegalStateException("Print mode ${printerConfig.printContentType} is not supported by this version")
                    }
                } catch (e: Exception) {
                    // The exception is logged and then rethrown so that printCurrent's catch can
                    // disconnect, show a toast and continue the queue.
                    e.printStackTrace()
                    throw e
                }
            }
            else -> {
                throw IllegalStateException(applicationContext.getString(R.string.non_escpos_printers_not_supported))
            }
        }
    }

    /**
     * Only a finishing status code or an exception calls the callback, and the callback advances
     * the queue. Without one of these, the next printer never starts.
     */
    private suspend fun printCurrent(
        context: Context,
        printerCacheEntry: PrinterCacheEntry?,
        printerFinishedCallback: PrinterFinishedCallback?
    ) {
        try {
            // A null entry is turned into an exception so it takes the same path as a print
            // failure: the queue still advances to the next printer.
            if (printerCacheEntry == null) throw IllegalStateException("Could not find printer")
            // status codes emitted by the printer service while printing
            printReceipt(context, printerCacheEntry).collect {
                when (it) {
                    // Codes 1, 2, 3 and 5 each disconnect and complete; codes 2, 3 and 5 first
                    // show a message. Codes 101 to 104 only show a message and leave the queue
                    // waiting for a later code.
                    1 -> {
                        printerCacheEntry.printer?.printerConnection?.disconnect()
                        printerFinishedCallback?.onCompleted()
                    }
                    2 -> {
                        showToast(context.getString(2132018249))
                        printerCacheEntry.printer?.printerConnection?.disconnect()
                        printerFinishedCallback?.onCompleted()
                    }
                    3 -> {
                        showToast(context.getString(2132018247))
                        printerCacheEntry.printer?.printerConnection?.disconnect()
                        printerFinishedCallback?.onCompleted()
                    }
                    5 -> {
                        showToast(context.getString(2132018248))
                        printerCacheEntry.printer?.printerConnection?.disconnect()
                        printerFinishedCallback?.onCompleted()
                    }
                    101 -> {
                        showToast(context.getString(2132018246, printerCacheEntry.config.name))
                    }
                    102 -> {
                        showToast(context.getString(2132018245))
                    }
                    103 -> {
                        showToast(context.getString(2132018251))
                    }
                    104 -> {
                        showToast(context.getString(2132018250))
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure disconnects the printer, shows a generic error and still calls
            // onCompleted, so the remaining printers are tried.
            Log.e(TAG, "internal error while printing receipt", e)
            printerCacheEntry?.printer?.printerConnection?.disconnect()
            showToast(context.getString(R.string.internal_error_occurred_while_printing_please_try_again))
            printerFinishedCallback?.onCompleted()
        }

    }

    /**
     * Shows the toast on the Main dispatcher, so callers running on IO can use it.
     */
    internal suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Recursive step of the queue. With configs [A, B], printing A ends by removing A and calling
     * this with [B]; B ends by removing B, and the empty list returns here.
     */
    suspend fun runNextPrints(context: Context, configs: MutableList<PrinterConfig>, sale: Sale) {
        if (configs.isEmpty()) {
            //finished printing
            return
        }
        // The head is printed but not removed; the callback removes it once printing has finished.
        val printerConfig = configs.first()
        var printerCacheEntry: PrinterCacheEntry?
        try {
            // Later printers get a fresh entry built from the shared receipt; an unreachable
            // printer gives null, which printCurrent turns into a skip.
            printerCacheEntry = getPrinterCacheEntry(
                printerConfig, saleReceipt!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
            printerCacheEntry = null
            showToast(context.getString(R.string.unable_to_connect_to_printer_s_please_check_connection, printerConfig.name))
        }
        val printerFinishedCallback = object : PrinterFinishedCallback {
            override suspend fun onCompleted() {
                // Index 0 is still the config just printed, because removal happens only here
                // after it has finished.
                configs.removeAt(0)
                runNextPrints(context, configs, sale)
            }
        }
        printCurrent(context, printerCacheEntry, printerFinishedCallback)
    }

    /**
     * Prints the first config from the cached entry rather than building a new one, then hands the
     * rest to runNextPrints through the callback.
     */
    private suspend fun startPrint(
        applicationContext: Context,
        printerConfigs: MutableList<PrinterConfig>,
        sale: Sale
    ) {
        // update sale if amount is paid
        val firstPrinterCacheEntry =
            firstPrinterCache
        // Commands are rebuilt only when more cash was received than the total. For example, a
        // total of 450 with 500 received rebuilds them, while exactly 450 received keeps the
        // cached output.
        if (firstPrinterCacheEntry != null && sale.state.cashReceivedAmount > sale.state.totalAmount) {
            updateReceiptCommands(firstPrinterCacheEntry, sale)
        }
        val printerFinishedCallback = object : PrinterFinishedCallback {
            override suspend fun onCompleted() {
                printerConfigs.removeAt(0)
                runNextPrints(applicationContext, printerConfigs, sale)
            }
        }
        printCurrent(applicationContext, firstPrinterCacheEntry, printerFinishedCallback)
    }

    suspend fun waitForCacheAndStartPrint(
        context: Context,
        configs: MutableList<PrinterConfig>,
        sale: Sale
    ) {
        // If the flow has already run, the cached state is used directly. Otherwise collecting the
        // cold flow runs its block now, and startPrint is called after its single emission,
        // whether that is an entry or null.
        if (cacheEmitted) {
            startPrint(context, configs, sale)
        } else {
            printerCacheFlow.collect {
                startPrint(context, configs, sale)
            }
        }
    }

}
