/*
 * Bundles a Sale with store header strings, a currency symbol, an optional logo bitmap and a
 * SaleReceiptConfig; strings start empty and the logo null.
 */
package com.eldevio.billing.money.reports.models

import android.graphics.Bitmap
import com.eldevio.pos.core.models.Sale

class SaleReceipt {
    var sale:Sale=Sale()
    var storeTitle:String=""
    var receiptTitle:String=""
    var storeSubtitle:String=""
    var storeAddress:String=""
    var storePhone:String=""
    var storeWebsite:String=""
    var currencySymbol:String=""
    var storeTaxLine:String=""
    var storeLogoBitmap: Bitmap? = null
    var config: SaleReceiptConfig = SaleReceiptConfig()
}
