/*
 * Prints sale receipts and invoice memos on ESC/POS printers. Each method picks a print mode from
 * the PrinterConfig and asks EscPosPrinterService for a connected printer. It then builds content
 * through EscPosTemplateService, or hands the job to LegacyPrinterService, and collects the
 * resulting flow of integer event codes. Every event is handled on the main dispatcher, where code
 * 1 disconnects the printer and other known codes show a toast. Any exception thrown along the way
 * ends in a single error toast.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.widget.Toast
import com.eldevio.billing.money.reports.models.EscPosPrintMode
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.models.SaleReceiptConfig
import com.eldevio.pos.core.models.InvoiceMemo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Injected by Hilt; the application Context is used only to look up strings and show toasts, so no
 * activity reference is held.
 */
class ReceiptPrintService @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    val escPosPrinterService: EscPosPrinterService,
    val escPosTemplateService: EscPosTemplateService,
    val legacyPrinterService: LegacyPrinterService
) {

    /**
     * Prints one SaleReceipt, with optional receipt and KOT parts, and suspends until the
     * printer's event flow completes.
     */
    suspend fun printReceiptUsingTemplate(config: PrinterConfig, receipt: SaleReceipt) {
        // Non-escpos models return silently, with no toast and no printer lookup.
        if (config.modelType != "escpos") return
        try {
            // Only the exact strings "graphical" and "text" are matched; any other value, such as
            // "Graphical" or an empty string, falls back to TEXT.
            val mode = when {
                config.printContentType == "graphical" -> EscPosPrintMode.GRAPHICAL
                config.printContentType == "text" -> EscPosPrintMode.TEXT
                else -> EscPosPrintMode.TEXT
            }.let {
                // The legacy flag overrides the content type, so printContentType "graphical" with
                // isLegacyMode true still yields TEXT_LEGACY.
                if (config.isLegacyMode) EscPosPrintMode.TEXT_LEGACY else it
            }
            // If no printer is connected, the method returns without building content or showing
            // any message.
            val printer = escPosPrinterService.getConnectedPrinter(config) ?: return

            // Each branch yields the event flow that is collected below, so every mode must
            // produce one.
            val flow = when (mode) {
                EscPosPrintMode.GRAPHICAL -> {
                    // The receipt and KOT parts are chosen independently; with printReceipt false
                    // and printKot true, only kotBitmap is non-null, and with both false, both
                    // images are null.
                    val receiptBitmap = if (config.printReceipt) {
                        escPosTemplateService.getGraphicalBitmap(printer, receipt)
                    } else null

                    val kotBitmap = if (config.printKot) {
                        escPosTemplateService.getKotBitmap(printer, receipt)
                    } else null

                    // The store logo is passed whether or not printReceipt is set.
                    escPosPrinterService.printImageAsync(
                        printer = printer,
                        logo = receipt.storeLogoBitmap,
                        receiptImage = receiptBitmap,
                        kotBitmap = kotBitmap,
                    )
                }

                EscPosPrintMode.TEXT -> {
                    // As in graphical mode, the receipt text stays null when printReceipt is off.
                    val receiptText = if (config.printReceipt) {
                        escPosTemplateService.getPrintText(printer, receipt, mode)
                    } else null
                    val kotCommands = if (config.printKot) {
                        escPosTemplateService.getKotCommands(printer, receipt)
                    } else null

                    escPosPrinterService.printAsync(
                        printer = printer,
                        logo = receipt.storeLogoBitmap,
                        receiptCommand = receiptText,
                        kotCommand = kotCommands,
                    )
                }

                // The legacy path takes the whole config and receipt and does not use
                // EscPosTemplateService at all.
                EscPosPrintMode.TEXT_LEGACY -> {
                    legacyPrinterService.printReceipt(printer, config, receipt)
                }
            }

            // collect suspends this coroutine until the flow ends, and each event switches to
            // Dispatchers.Main because Android toasts are shown from the main thread.
            flow.collect { event ->
                withContext(Dispatchers.Main) {
                    // Codes that are not listed fall to an empty else branch and are ignored.
                    when (event) {
                        // The ?. call skips disconnect when printerConnection is null.
                        1 -> {
                            println(90006)
                            printer.printerConnection?.disconnect()
                        }

                        2 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018310),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        3 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018309),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        4 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018306),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        5 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018312),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Codes 101 to 104 print a marker number to stdout before showing their
                        // toast.
                        101 -> {
                            println(90002)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018308),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        102 -> {
                            println(90003)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018307),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        103 -> {
                            println(90004)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018311),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        104 -> {
                            println(90005)
                            // Unlike the other branches, code 104 shows a hard-coded text rather
                            // than a string resource.
                            Toast.makeText(
                                applicationContext,
                                "Printing completed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from mode selection, template building, printing or collection ends up
            // here; the stack trace is printed, then one error toast is shown on Main.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(2132018305),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Prints an invoice memo as a single bitmap. Only GRAPHICAL mode is supported, and the header
     * strings are passed through unchanged to the template.
     */
    suspend fun printInvoiceMemoUsingTemplate(
        config: PrinterConfig,
        saleReceiptConfig: SaleReceiptConfig,
        date : String,
        supplierName : String,
        supplierContact : String,
        billId : String,
        invoiceId : String,
        paymentStatus : String,
        data: InvoiceMemo
    ) {
        // As in the receipt method, non-escpos models return with no feedback.
        if (config.modelType != "escpos") return
        try {
            val current = config.printContentType
            // The mapping matches the receipt method: anything other than "graphical" becomes
            // TEXT, which later throws.
            val mode = when {
                current == "graphical" -> EscPosPrintMode.GRAPHICAL
                current == "text" -> EscPosPrintMode.TEXT
                else -> EscPosPrintMode.TEXT
            }.let {
                // A legacy printer always lands in TEXT_LEGACY here, so it can never print a memo,
                // even with printContentType "graphical".
                if (config.isLegacyMode) EscPosPrintMode.TEXT_LEGACY else it
            }
            // A missing printer returns silently, before any bitmap is rendered.
            val printer = escPosPrinterService.getConnectedPrinter(config) ?: return

            val flow = when (mode) {
                EscPosPrintMode.GRAPHICAL -> {
                    // All memo fields plus saleReceiptConfig go to the template service in this
                    // order, and it renders them into one image.
                    val receiptBitmap = escPosTemplateService.getInvoiceMemoBitmap(
                        printer, saleReceiptConfig, date,supplierName,supplierContact,billId,invoiceId,paymentStatus,data
                    )
                    // A memo has no logo and no KOT, so only receiptImage is non-null.
                    escPosPrinterService.printImageAsync(
                        printer = printer,
                        logo = null,
                        receiptImage = receiptBitmap,
                        kotBitmap = null,
                    )
                }

                EscPosPrintMode.TEXT -> {
                    // This throw is caught by the catch block below. With printContentType "text",
                    // the user sees the generic error toast and nothing is printed.
                    throw IllegalStateException("Printing only supported in Graphical Mode")
                }

                EscPosPrintMode.TEXT_LEGACY -> {
                    throw IllegalStateException("Printing only supported in Graphical Mode")
                }
            }

            // Event handling is a copy of the receipt method's, so a new or changed code must be
            // edited in both places.
            flow.collect { event ->
                withContext(Dispatchers.Main) {
                    when (event) {
                        // A code 1 event closes the connection that getConnectedPrinter supplied.
                        1 -> {
                            println(90006)
                            printer.printerConnection?.disconnect()
                        }

                        2 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018310),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        3 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018309),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        4 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018306),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        5 -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018312),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        101 -> {
                            println(90002)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018308),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        102 -> {
                            println(90003)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018307),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        103 -> {
                            println(90004)
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(2132018311),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        104 -> {
                            println(90005)
                            Toast.makeText(
                                applicationContext,
                                "Printing completed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown here, including the mode errors above, print a stack trace and
            // show the same error toast that the receipt method uses.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(2132018305),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
