/*
 * Fills an invoice HTML template from an asset with business, customer, charge and item data, then
 * prints it through Android's print framework. convert builds the HTML with getSourceInvoiceHTML,
 * stores it with the context, host layout and oId in fields of the one shared instance, and posts
 * run to the main looper. run creates a WebView, loads the HTML and, once the page finishes,
 * starts a print job from the WebView's print adapter. Because run reads these fields only when it
 * executes, a second convert before the posted run executes replaces what that run prints.
 * Companion helpers also price and label item maps and sort receipt items by name.
 */
package com.eldevio.billing.money.reports.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.ViewGroup
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.utils.PrinterModule.SortModel
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.helpers.LocaleHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.ReceiptItem
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * The private constructor means instances come only from getInstance, so every caller shares these
 * fields.
 */
class PdfConverter private constructor() : Runnable {
    /**
     * Used by run to build the WebView, reach the print service and read string resources; convert
     * sets it before posting run.
     */
    private var mContext: Context? = null
    private var mHtmlString: String? = null
    private var mWebView: WebView? = null
    private var mIsCurrentlyConverting = false
    private var isPrint = false
    /**
     * Layout that receives the WebView; if it is null, the WebView loads and prints without being
     * attached anywhere.
     */
    private var r1: RelativeLayout? = null
    /**
     * Appended to the print job name in onPageFinished.
     */
    private var oId: String? = null

    override
    fun run() {
        // Detaches the WebView from an earlier run so repeated prints do not stack views inside
        // r1.
        mWebView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        mWebView = WebView(mContext!!)
        mWebView!!.settings.useWideViewPort = true
        mWebView!!.settings.loadWithOverviewMode = true
        mWebView!!.settings.setSupportZoom(true)
        mWebView!!.settings.builtInZoomControls = true
        mWebView!!.settings.displayZoomControls = false
        mWebView!!.settings.javaScriptEnabled = true
        // Initial scale 1, together with wide viewport and overview mode, zooms the page out to
        // fit its full width.
        mWebView!!.setInitialScale(1)

        mWebView!!.webViewClient = object : WebViewClient() {
            override
            // Printing starts only here, after the HTML has loaded, so the adapter captures the
            // rendered invoice.
            fun onPageFinished(view: WebView, url: String) {
                try {
                    val printManager = mContext!!.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    val printAdapter = view.createPrintDocumentAdapter()
                    // The job name is the invoice string, then " Bill no.", then oId; for example,
                    // oId 42 gives "... Bill no.42", and a null oId appends "null".
                    printManager.print(mContext!!.getString(R.string.invoice) + " Bill no." + oId, printAdapter, PrintAttributes.Builder().build())
                } catch (e: Exception) {
                    // Any failure while setting up the print job is written to standard output
                    // only, and no print dialog appears.
                    System.out.println("kk" + e.localizedMessage)
                }
            }
        }
        mWebView!!.loadDataWithBaseURL(null, mHtmlString!!, "text/HTML", "UTF-8", null)
        r1?.addView(mWebView)
    }


    /**
     * Requires a non-null context and receipt. A null receipt throws at the !! below, and a null
     * business throws inside getSourceInvoiceHTML, because that method catches only IOException.
     */
    fun convert(mContext: Context?, business: Business?, receipt: Receipt?, r1: RelativeLayout?, isPrint: Boolean, oId: String?, localizerSettings: LocalizerSettings) {
        if (mContext == null) throw IllegalArgumentException("context can't be null")
        val html = getSourceInvoiceHTML(business, mContext, receipt!!, localizerSettings)
                ?: throw IllegalArgumentException("html String can't be null")

        this.mContext = mContext
        mHtmlString = html
        this.r1 = r1
        this.isPrint = isPrint
        mIsCurrentlyConverting = true
        this.oId = oId
        // All fields are assigned before posting, so run sees this call's values unless another
        // convert overwrites them first.
        runOnUiThread(this)
    }

    private
    fun runOnUiThread(r: Runnable) {
        // Posts to the main looper even when called on the main thread, so run always executes
        // later rather than inline.
        Handler(mContext!!.mainLooper).post(r)
    }

    companion object {
        /**
         * The singleton holds the last Context, WebView and layout in its fields for as long as it
         * exists.
         */
        @SuppressLint("StaticFieldLeak")
        private var sInstance: PdfConverter? = null


        private const val TAG = "PdfConverter"

        /**
         * Synchronized, so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): PdfConverter {
            if (sInstance == null)
                sInstance = PdfConverter()

            return sInstance!!
        }

        /**
         * Chooses a day-first pattern when isDateFormatDdMmYyyy returns true, otherwise a
         * month-first one, both with a 12-hour time and AM/PM marker.
         */
        private fun getDateForUser(context: Context): String {
            return if (isDateFormatDdMmYyyy(context)) "dd MMM yyyy - h:mm a" else "MMM dd yyyy - h:mm a"
        }

        private fun isDateFormatDdMmYyyy(context: Context): Boolean {
            return TextUtils.equals("dd-mm-yyyy", "dd-mm-yyyy")
        }

        /**
         * Replaces each <%= ... %> placeholder in turn, HTML-escaping text values. If an
         * IOException occurs, it returns whatever was built so far, which is an empty string if
         * the asset could not be opened. Other exceptions propagate to the caller.
         */
        fun getSourceInvoiceHTML(business: Business?, context: Context, invoice: Receipt, localizerSettings: LocalizerSettings): String? {
            var string: String = ""
            try {
                val inputStream: InputStream = context.assets.open("invoice.html")
                val size: Int = inputStream.available()
                val buffer: ByteArray = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                string = String(buffer, Charsets.UTF_8)
                //print html
                Log.d("converter", string)
                var busName =""
                // A null business throws here. Its name is upper-cased with the default locale
                // before escaping.
                if (business!!.name != null) {
                    busName = TextUtils.htmlEncode(business.name!!.uppercase(Locale.getDefault()))
                }
                string = string.replace("<%= business.name %>", busName)
                string = string.replace("<%= business.address %>", if (business.address != null) TextUtils.htmlEncode(business.address!!) else "")
                string = string.replace("<%= business.tax_no %>", if (business.tax_no != null) TextUtils.htmlEncode(business.tax_no!!) else "")
                string = string.replace("<%= business.website %>", if (business.website != null) TextUtils.htmlEncode(business.website!!) else "")
                string = string.replace("<%= business.phone %>", if (business.phone != null) TextUtils.htmlEncode(business.phone!!) else "")

                string = string.replace("<%= customer.name %>", if (invoice.userName != null) TextUtils.htmlEncode(invoice.userName!!) else "")

                // The phone code and number are joined with no separator, and only when the number
                // is non-blank.
                string = string.replace("<%= customer.phoneCode+customer.number %>", if (invoice.userNumber != null && !invoice.userNumber.isNullOrBlank()) TextUtils.htmlEncode(invoice.phoneCode + invoice.userNumber) else "")
                string = string.replace("<%= oId %>", if (invoice.bill != null) TextUtils.htmlEncode(invoice.bill!!.toString()) else "")

                // Locale.US keeps month abbreviations in English on every device. A missing cAt
                // prints "No Date".
                val sdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
                string = string.replace("<%= date %>", if (invoice.cAt != null) sdf.format(invoice.cAt!!.toDate()) else "No Date")
                // mode must be non-null or this line throws.
                string = string.replace("<%= mode %>", TextUtils.htmlEncode(invoice.mode!!))
                string = string.replace("<%= lastLine %>", TextUtils.htmlEncode(if (business.lastMessage != null) business.lastMessage!! else context.getString(R.string.happy_shopping)))
                string = string.replace("<%= items.length %>", """${invoice.items.size}""")

                // The number pattern comes from localizerSettings.numberSystem and the symbols
                // from LocaleHelper, with the currency prefixed without a space; for example,
                // pattern #,##0.00 formats 1234.5 as 1,234.50.
                string = string.replace("<%= total %>", invoice.currency + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(invoice.total))
                // Total and subtotal are injected as whole table rows whose labels are fixed
                // English text.
                string = string.replace("<%= currency+total %>", """
     <tr><td class="emptyrow"></td><td class="emptyrow"></td><td class="emptyrow text-xs-right"><strong>TOTAL</strong></td>
     <td class="emptyrow text-xs-right">${invoice.currency}${DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(invoice.total)}</td></tr>
     """.trimIndent())
                string = string.replace("<%= currency+subtotal %>", """
     <tr><td class="emptyrow"></td><td class="emptyrow"></td><td class="emptyrow text-xs-right">SUBTOTAL</td>
     <td class="emptyrow text-xs-right">${invoice.currency}${DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(invoice.subtotal)}</td></tr>
     """.trimIndent())
                // charges must be non-null. Each charge map becomes one table row appended to
                // classDisplayList.
                var classDisplayList = ""
                for (chargeMap: Map<String, Any?> in invoice.charges!!) {
                    var isPercentageOrIsFlat = ""
                    var value: String? = null

                    // When "p" is true, the amount "a" is shown with a trailing % and no currency;
                    // otherwise, including when "p" is absent, the currency precedes it. For
                    // example, name GST, p true, a 5 gives the label "GST(5%)".
                    if(chargeMap["p"]!= null){
                        if (((chargeMap["p"]as Boolean))){
                            isPercentageOrIsFlat="%"
                            value=""
                        }else{
                            value=invoice.currency
                        }
                    }else{
                        value=invoice.currency
                    }
                    var discountOrTaxes=""
                    // A type of "discount", matched case-insensitively, prefixes the formatted
                    // value with a minus sign.
                    if(chargeMap["t"].toString().equals("discount",true)){
                        discountOrTaxes="-"
                    }else{
                        discountOrTaxes=""
                    }
                    // An empty or missing "name" falls back to "t" upper-cased. "a" is inserted
                    // unformatted, and "v" must parse as a Double or this throws.
                    classDisplayList=classDisplayList + "<tr><td class=\"emptyrow\"></td><td class=\"emptyrow\"></td><td class=\"emptyrow text-xs-right\">" +
                            TextUtils.htmlEncode(if(chargeMap["name"] == null ||chargeMap["name"].toString().isEmpty()) chargeMap["t"].toString().uppercase(Locale.getDefault()) else chargeMap["name"].toString()) +
                            "(" +
                            value +
                            chargeMap["a"] +
                            isPercentageOrIsFlat +")</td>\n                <td class=\"emptyrow text-xs-right\">\n                    " +
                            discountOrTaxes +
                            invoice.currency + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(chargeMap["v"].toString().toDouble()) +
                            "                </td>            </tr>"
                }
                string = string.replace("<%= types %>", classDisplayList)
                val rows = StringBuffer()
                var totalQuantity = 0.0
                // Each item yields one row: bold escaped name, unit price, quantity and line
                // total.
                for (item: ReceiptItem in invoice.items) {
                    val row = StringBuffer()
                    row.append("""<tr> <td> <%= items.name %> </td>""".replace("<%= items.name %>",
                            "<strong>" + TextUtils.htmlEncode(item.itemName.toString()) + "</strong>" + "<br>"))
                    // An override price takes precedence over the regular selling price for both
                    // the price column and the line total.
                    val price = if (item.sellingPriceOverride != null) item.sellingPriceOverride!! else item.sellingPrice
                    row.append("""<td class="text-xs-center"> <%= currency+items.price %> </td>""".replace("<%= currency+items.price %>", invoice.currency + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(price)))
                    val ePrice: Double
                    // Fractional and unit quantities both feed totalQuantity as Doubles; for
                    // example, 2 units plus 0.5 gives 2.5, and 2 plus 1 gives 3.0.
                    if (item.isQtyAFraction) {
                        totalQuantity += item.quantityFraction!!
                        ePrice = item.quantityFraction!! * price
                        row.append("""<td class="text-xs-center"> <%= items.q %> </td>""".replace("<%= items.q %>", item.quantityFraction.toString()))
                    } else {
                        totalQuantity += item.quantityUnit!!.toDouble()
                        row.append("""<td class="text-xs-center"> <%= items.q %> </td>""".replace("<%= items.q %>", item.quantityUnit.toString()))
                        ePrice = item.quantityUnit!!.toDouble() * price
                    }
                    rows.append(row.append("""<td class="text-xs-right"> <%= currency+items.price*items.q %> </td> </tr>""".replace("<%= currency+items.price*items.q %>",
                            invoice.currency + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(ePrice))))
                }
                // Concatenating the Double prints a decimal point, so a whole-number total appears
                // as "3.0".
                string = string.replace("<%= items.quantity %>", "" + totalQuantity)
                string = string.replace("<%= itemsList %>", rows.toString())


                // Label placeholders are cleared from the template
                string = string.replace("strItemName", "")
                string = string.replace("strItemPrice", "")
                string = string.replace("strItemQuantity", "")
                string = string.replace("strItemTotal", "")
                string = string.replace("strPaymentMethod", "")


                string = string.replace("strItemCount", "")
                string = string.replace("strItemQuantity", "")
                string = string.replace("strItemAmount", "")

                string = string.replace("strInvoice", "")
                string = string.replace("strDate", "")
                // Marks the element using this placeholder as hidden in the output.
                string = string.replace("<%= classDisplayVisibility %>", "hidden")
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return string
        }


        /**
         * Uses the pattern from getDateForUser. Any failure, including a missing cAt, yields an
         * empty string.
         */
        private fun getDate(receipt: Receipt, context: Context): CharSequence {
            var receiptDateString = ""
            try {
                receiptDateString = SimpleDateFormat(getDateForUser(context), Locale.US).format(receipt.cAt!!.toDate())
            } catch (ex: Exception) {
                receiptDateString = ""
            }

            return receiptDateString
        }

        /**
         * The label defaults to the raw "price" value in angle brackets and is replaced by a
         * non-empty "unit". When a context is given, each modifier with both name and price adds a
         * line; for example, unit kg with modifier Cheese priced 1.5 gives "kg<br>Cheese : " plus
         * the currency and the formatted 1.5.
         */
        fun getUnitName(singleItem: Map<String, Any?>, context: Context?, localizerSettings: LocalizerSettings): String {
            var unitText = "<" + singleItem["price"] + ">"
            if (singleItem["unit"] != null && singleItem.containsKey("unit")) {
                if (singleItem["unit"].toString().isNotEmpty()) {
                    unitText = singleItem["unit"].toString()
                }
            }
            if (context != null) {
                if (singleItem["modifierList"] != null && singleItem.containsKey("modifierList")) {
                    if (singleItem["modifierList"].toString().isNotEmpty()) {
                        // The cast is unchecked, so non-map elements fail only when accessed in
                        // the loop.
                        val modifiers = singleItem["modifierList"] as List<Map<*, *>>?
                        for (x in modifiers!!) {
                            if (x.containsKey("price") && x.containsKey("name")) {
                                unitText = unitText + "<br>" + x["name"] + " : " + localizerSettings.currency + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.getDecimalFormatSymbols()).format(("" + x["price"]).toDouble())
                            }
                        }
                    }
                }
            }
            return unitText
        }

        /**
         * Starts from "price", which must be a Double; "ePrice" replaces it, a positive "tPrice"
         * is subtracted when "i" is true, and "mPrice" is added. For example, price 100, ePrice
         * 90, i true, tPrice 10, mPrice 5 gives 85.
         */
        fun getPricePrint(singleItem: Map<String, Any?>): Double {
            var price = singleItem["price"] as Double
            if (singleItem.containsKey("ePrice")) {
                // A key that is present but mapped to null throws here, and likewise for mPrice
                // below.
                price = (singleItem["ePrice"] as Double?)!!
            }
            if (singleItem.containsKey("i") && singleItem.containsKey("tPrice")) {
                val i = singleItem["i"] as Boolean?
                if (i!! && singleItem["tPrice"].toString().toDouble() > 0) {
                    price = price - singleItem["tPrice"].toString().toDouble()
                }
            }
            if (singleItem.containsKey("mPrice")) {
                price += (singleItem["mPrice"] as Double?)!!
            }
            return price
        }

        /**
         * Pairs each item's position with its name, so the original index survives sorting, then
         * orders the pairs by SortModel's natural ordering. A null list throws.
         */
        private fun sortList(sortList: List<ReceiptItem>?): List<SortModel> {
            val mSortList = ArrayList<SortModel>()
            for (i in sortList!!.indices) {
                val name = sortList[i].itemName
                mSortList.add(SortModel(i, name))
            }
            Collections.sort(mSortList)
            return mSortList
        }
    }
}
