/*
 * Declares one receipt-link method that takes a receipt, a number, a nullable context, text and
 * tag, and a name.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import com.eldevio.pos.core.models.Receipt

public class SmsHelper {
    public fun sendReceiptLink(invoice: Receipt, number: String, context: Context?, text: String?, tag: String?, name: String) {
        val updates = HashMap<Any?, Any>()
    }
}
