/*
 * Holds mutable settings for one printer: connection details with nullable addresses and USB
 * identifiers, paper and print geometry, layout options, and flags for which outputs get printed.
 */
package com.eldevio.billing.money.reports.models

class PrinterConfig {
    var id: String=""
    var name:String=""
    var connectionMode:String = "" /* "WIFI" "BLUETOOTH" "USB" */
    var networkIpAddress: String?=null
    var bluetoothMacAddress: String?=null
    var paperWidthInMm:Int=0// 58mm 72mm 80mm
    var modelType: String=""// roll sticker
    var modelName:String=""
    var printContentType:String=""
    var autoPrintReceipt: Boolean=false
    var printReceipt: Boolean=true
    var printKot: Boolean=false
    var currencyText:String=""
    var fontSize:String=""
    var isLegacyMode:Boolean=false
    var printerCharactersPerLine:Int=0
    var printWidthInMm:Int=0
    var printerDpi:Int=0
    var addLineSpaceBetweenItems:Boolean=false
    var spaceBetweenLinesInMm:Int=0

    // For USB
    var usbDeviceName: String? = null
    /**
     * Vendor and product IDs are kept as nullable strings, not integers.
     */
    var usbVendorId: String? = null
    var usbProductId: String? = null
}
