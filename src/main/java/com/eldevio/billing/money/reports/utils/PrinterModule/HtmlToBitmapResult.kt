package com.eldevio.billing.money.reports.utils.PrinterModule

import android.graphics.Bitmap

/**
 * What HtmlToBitmapService.getBitmap gives: the drawn page, or why there is none.
 */
sealed class HtmlToBitmapResult {
    class Success(val data: Bitmap?) : HtmlToBitmapResult()

    class Error(val exception: Exception) : HtmlToBitmapResult()
}
