package com.eldevio.billing.money.reports.utils.PrinterModule

/**
 * One column of a printed row: its width (characters in text mode, percent in the HTML
 * templates) and its text.
 */
class PrintLineSegment(val width: Int, val text: String)
