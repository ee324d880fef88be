/*
 * Exception for barcode failures, carrying an optional message.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

class EscPosBarcodeException(message: String?) : Exception(message)
