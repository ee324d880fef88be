/*
 * Builds the SaleReceipt objects that a receipt printer renders. One receipt is a preview filled
 * with fixed sample sale data, and the other wraps a real sale. Both copy the printer settings
 * (width, line spacing, font size, currency text) and the business's receipt display flags into a
 * SaleReceiptConfig. They then fill in the store header fields and, if needed, download a logo
 * bitmap through Glide. The logo is fetched only when the logo flag is on and the business icon is
 * not blank, and a non-blank receipt print logo takes the icon's place. Both receipt builders
 * suspend, because the logo download hops to the main thread and waits for Glide's callback.
 */
package com.eldevio.billing.money.reports.utils.PrinterModule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.models.SaleReceiptConfig
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.ReceiptPrintSettings
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.utils.LocaleUtil
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Has no fields or constructor arguments, so every input arrives as a method argument and any
 * injected instance behaves the same.
 */
class ReceiptTemplateHelper @Inject constructor(
) {

    /**
     * Wraps Glide's callback in a suspend call. It switches to Main because Glide's with/into run
     * there. It resumes with the first ready bitmap, and with null when the load fails or
     * starting it throws straight away.
     */
    private suspend fun getBitmapFromUrl(url: String, context: Context): Bitmap? {
        return  withContext(Dispatchers.Main){
            suspendCoroutine<Bitmap?> { continuation ->
                try {
                    Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Android sends standard output to logcat, so this line reports the
                            // logo's pixel size there.
                            println("Logo bitmap size: ${resource.width} x ${resource.height}")
                            continuation.resume(resource)
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            continuation.resume(null)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                } catch (e: Exception) {
                    continuation.resume(null)
                }
            }
        }
    }

    suspend fun getSampleSaleReceipt(context: Context?, business: Business?, config: PrinterConfig, util: LocaleUtil): SaleReceipt {
        // Although context and business are declared nullable, both must be present here, because
        // the not-null assertions throw NullPointerException when either is null.
        val business1 = business!!
        val context1 = context!!
        // A business with no saved print settings falls back to a freshly built
        // ReceiptPrintSettings, so every show flag below takes that object's defaults.
        val settings1 =business1.receiptPrintSettings ?: ReceiptPrintSettings()
        val symbol = util.currencySymbol

        return SaleReceipt().apply {
            this.config = SaleReceiptConfig().apply {
                printWidthInMm = config.printWidthInMm
                lineSpacing = config.spaceBetweenLinesInMm
                addLineSpaceBetweenItems = config.addLineSpaceBetweenItems
                // Currency text from the printer config wins whenever it is non-empty. If the
                // config holds "Rs", receipts show "Rs"; if it holds "", they show the locale's
                // currency symbol.
                currencyText = if (config.currencyText.isNotEmpty()) config.currencyText else symbol
                fontSize = config.fontSize
                showAmountSaved = settings1.showAmountSaved
                showListPrice =  settings1.showListPrice
                showRate = settings1.showRate
                listPriceLabel = settings1.listPriceLabel
                amountSavedTemplate = settings1.amountSavedTemplate
                showCustomerPhone = settings1.showCustomerPhone
                showCustomerAddress = settings1.showCustomerAddress
                showStoreLogo = settings1.showLogo
                showStoreAddress = settings1.showBusinessAddress
                showBusinessPhone = settings1.showBusinessPhone
                showBusinessWebsite = settings1.showBusinessWebsite
                showBusinessTaxNo = settings1.showBusinessTaxNo
                showNumberOfItems = settings1.showNumberOfItems
                // The powered-by line is enabled only when both the setting and its override are
                // true; either one being false hides it.
                showPoweredBy = settings1.showPoweredBy && settings1.showPoweredByOverride
                showPaymentDetails = settings1.showPaymentDetails
                showChangeReturned = settings1.showChangeReturned
                // The preview always uses the tap-to-edit string resource as its end note. The
                // real template uses the business's last message instead and falls back to this
                // resource only when that message is null.
                endNote = context1.getString(R.string.tap_to_edit_end_note)
                // When there are no cashier settings, or they lack a "name" entry, the preview
                // shows the cashier name. The real template's config defaults to false in the same
                // case.
                showCashierName = business1?.cashierSettings?.get("name")?:true

            }
            // The title is read from the business's own print settings rather than the fallback
            // settings, so a business without settings gets an empty title.
            receiptTitle = business1.receiptPrintSettings?.title ?: ""
            storeTitle = business1.name
            storeAddress = business1.address ?: ""
            storeTaxLine = business1.tax_no ?: ""
            currencySymbol = symbol
            // Take showLogo true, a non-blank icon and a blank receiptPrintLogo: the icon URL is
            // used. If the icon is blank, no logo is loaded, even when a receipt print logo is
            // set.
            val storeLogo = if (this.config.showStoreLogo && !business1.icon.isNullOrBlank())
                if (!business1.receiptPrintLogo.isNullOrBlank()) business1.receiptPrintLogo
                else business1.icon
            else null
            // Suspends until Glide delivers the bitmap or fails; storeLogoBitmap is assigned only
            // when a logo URL was chosen.
            if (storeLogo != null) storeLogoBitmap = getBitmapFromUrl(storeLogo, context1)
            sale = Sale().apply {
                // The invoice number and the bill share the same fixed sample value.
                invoiceNumber = "ABC-123"
                createdClientTs = Date().time
                state = SaleState().apply {
                    bill = "ABC-123"
                    // A signed-in user must exist, because the not-null assertions throw
                    // otherwise. Anonymous users get an empty cashier name, and other users get
                    // their trimmed display name, or an empty string when it is null.
                    cashierName = if(!FirebaseAuth.getInstance().currentUser!!.isAnonymous) FirebaseAuth.getInstance().currentUser!!.displayName?.trim() ?: ""
                    else ""
                    customerName = "Sample Customer"
                    customerPhoneCode = "+01"
                    customerPhoneNumber = "9999999999"
                    customerPhoneWithCode = "+019999999999"
                    customerAddress = "123 Main Street, New York, NY"
                    createdClientTs = Date().time

                    // Items
                    items = arrayListOf(
                        SaleItem().apply {
                            // The sample figures are fixed values, not computed here. For this
                            // item, 5% of 480 gives the 24 discount, 480 − 24 gives the 456 base
                            // amount, and 10% of 456 gives the 45.6 tax.
                            id = "1"
                            itemName = "Coco Cola"
                            variantName = "Regular"
                            taxes = arrayListOf(
                                SaleItemTax().apply { value = 10.0
                                                    amount = 45.6
                                                    taxType = "tax"
                                                    }
                            )
                            discounts = arrayListOf(
                                SaleItemDiscount().apply { this.isPercentage = true
                                                            this.value = 5.0
                                                            this.name = "Special Offer"
                                                            this.amount = 24.0
                                                            }
                            )
                            listPrice = 0.0
                            sellingPrice = 480.0
                            quantity = 1.0
                            baseAmount = 456.0
                            itemAmount = 472.0
                            discountedAmount = 448.0
                        },
                        SaleItem().apply {
                            id = "2"
                            // For this item, 6 × 20 = 120, the 10% discount removes 12 to leave
                            // 108, and 5% of 108 gives the 5.4 VAT.
                            itemName = "Lays Chips"
                            variantName = "Classic Salted"
                            taxes = arrayListOf(
                                SaleItemTax().apply { value = 5.0
                                                    name = "VAT"
                                                    amount = 5.4 }
                            )
                            discounts = arrayListOf(
                                SaleItemDiscount().apply { this.isPercentage = true
                                                            this.value = 10.0
                                                            this.name = "Special Offer"
                                                            this.amount = 12.0
                                                            }
                            )
                            listPrice = 0.0
                            sellingPrice = 20.0
                            quantity = 6.0
                            baseAmount = 103.6
                            itemAmount = 103.6
                            discountedAmount = 91.6
                        }
                    )

                    charges = arrayListOf(
                        SaleCharge().apply { isPercentage = true
                                            value = 20.0
                                            amount = 200.0
                                            chargeId = "delivery" }
                    )
                    // The two payments, 610 + 240.6, add up to the 850.6 total amount. The 700
                    // tendered in cash against 610 leaves 90 as change for the change-returned
                    // line.
                    payments = arrayListOf(
                        SalePayment().apply { amount = 610.0
                                                tenderedAmount = 700.0
                                                modeId = "Cash" },
                        SalePayment().apply { amount = 240.6
                                                modeId = "Credit" }
                    )
                    // Totals
                    totalQuantity = 7.0

                    subtotal = 599.6
                    totalAmount = 850.6
                }
            }
        }
    }

    /**
     * Maps the printer config and the business receipt settings into a SaleReceiptConfig without
     * suspending; getReceiptPrintTemplate calls it on the IO dispatcher.
     */
    fun getSaleRecieptConfigFromPrinterConfig(applicationContext: Context, printerConfig: PrinterConfig, receiptSettings: ReceiptPrintSettings, business: Business, localeUtil: LocaleUtil): SaleReceiptConfig {
        val symbol = localeUtil.currencySymbol
        return SaleReceiptConfig().apply {
            // Stays false when the business has no cashier settings. When the settings exist but
            // lack a "name" key, the map lookup yields null, which is turned into false further
            // down.
            var cashierValue: Boolean? = false // Default value if no cashier settings
            val cashierSettings = business.cashierSettings
            if (cashierSettings != null) {
                cashierValue = cashierSettings["name"]
            }
            printWidthInMm = printerConfig.printWidthInMm
            lineSpacing = printerConfig.spaceBetweenLinesInMm
            addLineSpaceBetweenItems = printerConfig.addLineSpaceBetweenItems
            currencyText = if (printerConfig.currencyText.isNotEmpty()) printerConfig.currencyText else symbol
            fontSize = printerConfig.fontSize
            showAmountSaved = receiptSettings.showAmountSaved
            // The amount-saved template is copied only when amount saved is shown; otherwise the
            // config keeps its own default template.
            if(showAmountSaved)
                amountSavedTemplate = receiptSettings.amountSavedTemplate
            showListPrice = receiptSettings.showListPrice
            if(showListPrice)
                // When list price is shown, an empty label from the settings falls back to the
                // literal "List Price".
                listPriceLabel = if (receiptSettings.listPriceLabel.isNotEmpty()) receiptSettings.listPriceLabel else "List Price"
            showCustomerPhone = receiptSettings.showCustomerPhone
            showCustomerAddress = receiptSettings.showCustomerAddress
            showStoreLogo = receiptSettings.showLogo
            showStoreAddress = receiptSettings.showBusinessAddress
            showBusinessPhone = receiptSettings.showBusinessPhone
            showBusinessWebsite = receiptSettings.showBusinessWebsite
            showBusinessTaxNo = receiptSettings.showBusinessTaxNo
            showNumberOfItems = receiptSettings.showNumberOfItems
            showPoweredBy = receiptSettings.showPoweredBy && receiptSettings.showPoweredByOverride
            showPaymentDetails = receiptSettings.showPaymentDetails
            showChangeReturned = receiptSettings.showChangeReturned
            // A non-null last message is used as the end note even when it is an empty string.
            // Only null falls back to the tap-to-edit string resource.
            endNote = business.lastMessage?:applicationContext.getString(R.string.tap_to_edit_end_note)
            showCashierName = cashierValue ?: false // If null, default to false
            showRate = receiptSettings.showRate
        }
    }



    /*
    * @throws IllegalStateException if business is null
    * */
    suspend fun getReceiptPrintTemplate(applicationContext: Context, config: PrinterConfig, sale: Sale, business: Business?, localeUtil: LocaleUtil): SaleReceipt {
        // Fails fast with IllegalStateException before any work is done. Missing print settings
        // are not an error: defaults are used instead.
        business ?: throw IllegalStateException("Business value is null")

        val settings = business.receiptPrintSettings ?: ReceiptPrintSettings()

        // The receipt is built on the IO dispatcher. The logo download inside switches to Main for
        // Glide and then returns here.
        return withContext(Dispatchers.IO) {
            SaleReceipt().apply {
                this.config = getSaleRecieptConfigFromPrinterConfig(applicationContext,config, settings, business, localeUtil);
                // The title comes from the business's own print settings, so it is empty when
                // those settings are absent, even though defaults drive the config.
                receiptTitle = business.receiptPrintSettings?.title ?: ""
                storeTitle = business.name
                storeAddress = business.address ?: ""
                storeTaxLine = business.tax_no ?: ""
                // Unlike the sample receipt, the real template also fills in the store website and
                // phone, with an empty string when either is null.
                storeWebsite = business.website ?: ""
                storePhone = business.phone ?: ""
                // Uses the same logo choice as the sample: the receipt print logo if it is
                // non-blank, otherwise the icon, and nothing when the flag is off or the icon is
                // blank.
                val storeLogo = if(this.config.showStoreLogo && !business.icon.isNullOrBlank()) (if(!business.receiptPrintLogo.isNullOrBlank()) business.receiptPrintLogo else business.icon) else null
                storeLogoBitmap = if (storeLogo != null) getBitmapFromUrl(storeLogo, applicationContext) else null
                currencySymbol = localeUtil.currencySymbol
                // The receipt holds the value returned by the sale's clone method, not the
                // instance that was passed in.
                this.sale = sale.clone()
            }
        }
    }
}
