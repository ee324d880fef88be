/*
 * Exception for text encoding failures, carrying an optional message.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

class EscPosEncodingException(message: String?) : Exception(message)
