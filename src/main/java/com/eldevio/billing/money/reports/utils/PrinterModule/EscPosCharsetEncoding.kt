package com.eldevio.billing.money.reports.utils.PrinterModule

/**
 * Only the low 8 bits of charsetEncodingId reach the printer.
 */
class EscPosCharsetEncoding(
    val name: String,
    charsetEncodingId: Int
) {
    // ESC t n: select character code table
    val command: ByteArray = byteArrayOf(0x1B, 0x74, charsetEncodingId.toByte())

}
