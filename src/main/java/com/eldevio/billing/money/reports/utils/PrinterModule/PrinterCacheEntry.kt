/*
 * Bundles one printer configuration and sale receipt with nullable slots for a printer, receipt
 * and KOT bitmaps, and their command strings, which start null until assigned.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.graphics.Bitmap

import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt

class PrinterCacheEntry(var config: PrinterConfig, var saleReceipt: SaleReceipt) {
    var printer: EscPosCompatiblePrinter? = null
    var receiptBitmap: Bitmap? = null
    var kotBitmap: Bitmap? = null
    var receiptCommands: String? = null
    var kotCommands: String? = null
}
