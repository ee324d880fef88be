/*
 * Receives a scanned barcode as a plain string through one callback.
 */
package com.eldevio.billing.money.reports.interfaces

interface BarCodeScannerCallBack {
    fun onScanned(barcode:String)
}
