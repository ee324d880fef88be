/*
 * Exception for printer connection failures, carrying an optional message.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

class EscPosConnectionException(message: String?) : Exception(message)
