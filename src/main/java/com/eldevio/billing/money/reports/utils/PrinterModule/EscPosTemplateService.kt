/*
 * Sends receipt, invoice memo and Kot requests to one of four injected renderers, and returns
 * either printer-formatted strings or bitmaps. For receipt text, the print mode picks the
 * graphical or plain-text renderer. For Kot output, the method called picks a bitmap, full text or
 * compact text. The service keeps no state of its own beyond those renderers.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.graphics.Bitmap
import com.eldevio.billing.money.reports.models.EscPosPrintMode
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.models.SaleReceiptConfig
import com.eldevio.pos.core.models.InvoiceMemo
import javax.inject.Inject

class EscPosTemplateService @Inject constructor(private var receiptGraphical: ReceiptGraphical,
        private var invoiceMemoGraphical: InvoiceMemoGraphical,
        private var receiptText: ReceiptText,
        private var receiptTextCompact: ReceiptTextCompact
){

    fun getPrintText(printer: EscPosCompatiblePrinter, saleReceipt: SaleReceipt, printMode: EscPosPrintMode): String {
        // Starts empty, so any print mode other than GRAPHICAL or TEXT returns an empty string
        // instead of failing.
        var posTemplate = ""
        if (printMode == EscPosPrintMode.GRAPHICAL) {
            posTemplate =receiptGraphical.getPrinterFormattedText(printer, saleReceipt)
        } else if (printMode == EscPosPrintMode.TEXT) {
            posTemplate = receiptText.getPrinterFormattedText(printer, saleReceipt)
        }
        return posTemplate
    }

    fun getGraphicalBitmap(size: EscPosPrinterSize, saleReceipt: SaleReceipt):Bitmap? {
        return receiptGraphical.getReceiptBitmap(size, saleReceipt)
    }
    /**
     * Passes each store detail straight through to invoiceMemoGraphical in the same order, so the
     * argument order must match its getBitmap parameters.
     */
    fun getInvoiceMemoBitmap(size: EscPosPrinterSize, receiptConfig: SaleReceiptConfig, storeTitle: String,storeAddress:String,storePhone:String,storeWebsite:String,storeTaxLine:String,currencySymbol: String, invoiceMemo: InvoiceMemo):Bitmap? {
        return invoiceMemoGraphical.getBitmap(size, receiptConfig, storeTitle,storeAddress,storePhone,storeWebsite,storeTaxLine, currencySymbol,invoiceMemo)
    }

    fun getKotBitmap(size: EscPosPrinterSize, saleReceipt: SaleReceipt): Bitmap?{
        return receiptGraphical.getKotBitmap(size, saleReceipt)
    }
    fun getKotCommands(size: EscPosPrinterSize, saleReceipt: SaleReceipt): String{
        return receiptText.getPrinterFormatForKot(size, saleReceipt)
    }
    /**
     * Takes the same inputs as getKotCommands, but receiptTextCompact renders them instead of
     * receiptText.
     */
    fun getCompactKotCommands(size: EscPosPrinterSize, saleReceipt: SaleReceipt): String{
        return receiptTextCompact.getPrinterFormatForKot(size, saleReceipt)
    }
}
