/*
 * Callback that receives a chosen PrinterConfig.
 */
package com.eldevio.billing.money.reports.adapters

import com.eldevio.billing.money.reports.models.PrinterConfig

interface OnPrinterSelect {
    fun selected(printerConfig: PrinterConfig)
}
