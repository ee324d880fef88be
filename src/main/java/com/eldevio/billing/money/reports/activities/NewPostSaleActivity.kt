/*
 * Shows the screen that follows a completed sale: it finalises and stores the sale, announces and
 * auto-prints it, builds text versions for sharing, and renders a receipt preview. onCreate takes
 * the pending sale from liteCounterStore. saveSale stamps it with receipt number, user and
 * timestamps, writes it through saleRepo, clears the store, builds both share messages and only
 * then sets isSaved, which gates leaving, sharing and starting a new sale. Auto-printing runs
 * alongside on IO coroutines. The preview reloads the stored receipt by receiptId, and initReceipt
 * turns it back into the sale and invoice fields that the print dialog and A4 export read.
 */
package com.eldevio.billing.money.reports.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.InvoiceChargersAdapter
import com.eldevio.billing.money.reports.adapters.InvoiceListLayoutAdapter
import com.eldevio.billing.money.reports.adapters.OnPrinterSelect
import com.eldevio.billing.money.reports.adapters.PrinterListAdapter
import com.eldevio.billing.money.reports.databinding.NewPostSaleActivityBinding
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.NumbersToWords
import com.eldevio.billing.money.reports.utils.OpenReports
import com.eldevio.billing.money.reports.utils.PdfConverter
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.billing.money.reports.utils.PrinterModule.PrintController
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.ReceiptPrintSettings
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import com.eldevio.pos.core.utils.Uid

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.absoluteValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException

/** The options in this screen's terms: noDecimal drops trailing zeros, hideCurrency leaves the symbol off. */
private fun MoneyFormatOptions(noDecimal: Boolean, hideCurrency: Boolean) =
    com.eldevio.pos.core.utils.MoneyFormatOptions(noDecimal, !hideCurrency)

/**
 * Hilt injects the repositories and print helpers below. liteCounterStore, businessContext,
 * businessRepo, initRepo and businessId are not declared in this class, so they are inherited
 * through Hilt_NewPostSaleActivity.
 */
@AndroidEntryPoint
class NewPostSaleActivity : Hilt_NewPostSaleActivity() {
    lateinit var binding: NewPostSaleActivityBinding
    // Holds the WhatsApp-formatted receipt text, with triple backticks for monospace and asterisks
    // for bold. It stays empty until generateMessage succeeds, and it is read only in the WhatsApp
    // branch that runs once isSaved is true.
    private var whatsAppMessage = ""
    // Set only in initReceipt, from the reloaded receipt, not from the sale object that onCreate
    // saves. The amount-collected watcher checks isInitialized before reading it because the
    // receipt load may not have finished yet.
    lateinit var sale: Sale
    // Plain version of the receipt text for the generic share sheet and SMS, filled by
    // generateMessage alongside whatsAppMessage.
    private var shareMessage = ""
    // Created once per activity instance and used three ways: it is written into the sale as its
    // invoiceId, used to reload the stored receipt for the preview, and passed as the id extra to
    // ReceiptActivity.
    private val receiptId: String = Uid.newId()
    // Flips to true only at the end of saveSale. While it is false, the new sale, share and
    // WhatsApp buttons and back navigation show a please-wait toast instead of acting.
    private var isSaved = false
    // The receipt loaded for the preview. printerA4 returns early while it is null, and savedText
    // reads its discount.
    private var invoice: Receipt? = null
    private lateinit var invoiceListLayoutAdapter: InvoiceListLayoutAdapter
    // Holds the saved printers flagged autoPrintReceipt. They are appended from an IO coroutine in
    // onCreate and then read by printReceipt, which is called from that same coroutine after the
    // list is filled.
    private var autoPrinterConfigs: MutableList<PrinterConfig> = mutableListOf()
    private var receipt: Receipt = Receipt()
    // Holds the most recent speech engine so that a newer call to callAudio, or onDestroy, can
    // shut it down.
    private var postSaleTts: TextToSpeech? = null

    @Inject
    lateinit var saleRepo: SaleRepo

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var savedPrinters: SavedPrinters

    @Inject
    lateinit var receiptRepo: ReceiptRepo

    @Inject
    lateinit var businessUserRepo: BusinessUserRepo

    @Inject
    lateinit var receiptPrintController: PrintController

    @Inject
    lateinit var receiptPrintService: ReceiptPrintService

    @Inject
    lateinit var receiptTemplateHelper: ReceiptTemplateHelper

    @Inject
    lateinit var serverTimeService: ServerTimeService

    @Inject
    lateinit var localizerSettings: LocalizerSettings

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewPostSaleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is the sale prepared before this screen opened. A blank id means nothing is
        // pending, so the screen closes before anything is saved or printed.
        val sale = liteCounterStore.sale
        if (sale.id.isBlank()) {
            finish()
            return
        }

        binding.tvTotalAmount.text = localeUtil.formatMoney(
            sale.state.totalAmount,
            MoneyFormatOptions(noDecimal = false, hideCurrency = true)
        )
        // Without a business id the sale cannot be stored, so the screen closes. Otherwise
        // businessId is copied and initRepo.initBusiness runs before saveSale uses the same id.
        if (receiptId.isEmpty() || !businessContext.hasBusinessId()) {
            finish()
            return
        } else {
            businessContext.businessId?.let {
                businessId = it
                initRepo.initBusiness(businessId)
            }
        }
        // Runs on the main thread before printing is set up, so the sale object already carries
        // its receipt number and timestamps when the print coroutine reads it.
        saveSale(sale)

        checkSubscription()

        //Setting up Printer
        GlobalScope.launch(Dispatchers.IO) {
            // Commands are cached for the first auto-print printer only. printReceipt then passes
            // the whole auto-print list to waitForCacheAndStartPrint.
            val printers = savedPrinters.getPrintersList()
            autoPrinterConfigs.addAll(printers.filter { it.autoPrintReceipt })
            if (autoPrinterConfigs.isNotEmpty()) {
                receiptPrintController.cachePrinterCommands(
                    applicationContext, autoPrinterConfigs.first(), sale
                )
            }
            printReceipt(sale)
        }

        onClicks()

        // Clears the first-time billing flag once any sale reaches this screen.
        if (Prefs.getFistTimeBilling(this)) {
            Prefs.setFirstTimeBilling(this, false)
        }

        // The preview is drawn only if business data is already present in the live data. The live
        // data is not observed here, so a value that arrives later does not fill the preview.
        businessRepo.businessLiveData.value?.let {
            updateReceiptUi(it)
        }
    }

    private fun onClicks() {
        val context = this
        // Sets the OpenReports.data marker before opening the dashboard, and finishes this screen
        // so that back does not return to it.
        binding.reports.setOnClickListener {
            val intent = Intent(context, DashboardActivity::class.java)
            OpenReports.data = "OpenReports"
            startActivity(intent)
            finish()
        }
        binding.mbNewSale.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(context, DashboardActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        // Moves the lottie view 2000 px left and 1000 px up over 5000 ms. Both translations are on
        // the same animator, which starts on its own without a start call.
        val lottie: ViewPropertyAnimator = binding.lotte.animate()
        lottie.translationX(-2000f).duration = 5000
        lottie.translationY(-1000f)
        // The notification sound plays once, since onClicks runs once from onCreate. The player
        // releases itself when playback completes.
        val mp: MediaPlayer = MediaPlayer.create(this, R.raw.notification)
        mp.setOnCompletionListener { it.release() }
        mp.start()
        binding.cvShare.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(context, R.string.please_wait, Toast.LENGTH_LONG).show()
            } else {
                // Opens the generic share sheet with shareMessage after
                // Globals.getNonWhatsAppString processes it.
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    Globals.getNonWhatsAppString(shareMessage)
                )
                intent.type = "text/plain"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "Share Receipt"))
                Globals.logEvent(applicationContext, "receipt_share_clicked", businessContext.businessId)
            }
        }
        binding.cvShareWhatsapp.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(context, R.string.please_wait, Toast.LENGTH_LONG).show()
            } else {
                // Asks for a phone number in a bottom sheet first; the WhatsApp link is built only
                // when that sheet is submitted.
                getNumberForSharing(true, whatsAppMessage, context, businessRepo.business)
                Globals.logEvent(applicationContext, "receipt_whatsapp_clicked", businessContext.businessId)
            }
        }
        binding.cvShareSMS.setOnClickListener {
            // An smsto: URI with no number lets the messaging app pick the recipient; the body is
            // the processed shareMessage.
            val smsUri = Uri.parse("smsto:")
            val intent = Intent(Intent.ACTION_SENDTO, smsUri)
            intent.putExtra(
                "sms_body",
                Globals.getNonWhatsAppString(shareMessage)
            )
            startActivity(intent)
            Globals.logEvent(applicationContext, "receipt_sms_clicked", businessContext.businessId)
        }
        binding.mbOpenReceipt.setOnClickListener {
            // Opens the stored receipt under the same id this screen saved it with, then closes
            // this screen.
            val intent = Intent(context, ReceiptActivity::class.java)
            intent.putExtra("id", receiptId)
            startActivity(intent)
            finish()
        }

        // The icon reflects the saved voice setting. Each click flips the setting, swaps the icon
        // to the new state, and sets the music stream to index 0 when turning voice off or 100
        // when turning it on.
        val imTTS = binding.imTTS
        val isTtsEnabled = Prefs.getPostSaleVoiceEnabled(applicationContext)
        imTTS.setBackgroundResource(if (isTtsEnabled) R.drawable.ic_speaker else R.drawable.ic_speaker_off)
        imTTS.setOnClickListener {
            val isTtsEnabled = Prefs.getPostSaleVoiceEnabled(applicationContext)
            imTTS.setBackgroundResource(if (isTtsEnabled) R.drawable.ic_speaker_off else R.drawable.ic_speaker)
            Prefs.setPostSaleVoiceEnabled(applicationContext, !isTtsEnabled)
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volumeLevel = if (isTtsEnabled) 0 else 100
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0)
        }

        //mode Check
        if ((intent.getStringExtra("method") ?: intent.getStringExtra("mode")) != PaymentMode.PAYMENT_MODE_CASH.value()) {
            binding.layoutReturnamount.visibility = View.GONE
        }
        binding.etAmountCollected.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Change is the collected amount minus the sale total. For example, typing 500
                // against a total of 420 formats 80.0 and appends it to the to-return label. Empty
                // text resets the label, and nothing is computed until initReceipt has set sale.
                if (s.isNotEmpty() && this@NewPostSaleActivity::sale.isInitialized) {
                    val symbol = localeUtil.formatMoney(
                        s.toString().trim().toDouble() - sale.state.totalAmount,
                        MoneyFormatOptions(
                            noDecimal = false,
                            hideCurrency = true
                        )
                    )
                    binding.tvToReturn.text = "${getString(R.string.to_return)}$symbol"
                } else {
                    binding.tvToReturn.text = getString(R.string.to_return)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.mbPrintReceipt.setOnClickListener {
            printDialog()
            Globals.logEvent(applicationContext, "print_receipt_click", businessContext.businessId)
        }
        // The powered-by link opens the subscription screen; checkSubscription decides whether it
        // is visible.
        binding.receipt.poweredBy.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    // Launches its own IO coroutine and does nothing when no printer has autoPrintReceipt set.
    // onCreate calls it after autoPrinterConfigs is filled, so the list is complete when it is
    // read.
    private fun printReceipt(sale: Sale) {
        GlobalScope.launch(Dispatchers.IO) {
            if (autoPrinterConfigs.isNotEmpty()) {
                receiptPrintController.waitForCacheAndStartPrint(
                    applicationContext, autoPrinterConfigs, sale
                )
            }
        }
    }

    // Shows a number-entry bottom sheet and, on submit, sends the message either through a
    // WhatsApp link or through an SMS intent. Non-digit characters are removed from the entered
    // number, so +91 98-76 becomes 919876.
    private fun getNumberForSharing(
        isWhatsapp: Boolean, message: String,
        activity: Activity, business: Business?
    ) {
        @SuppressLint("InflateParams") val view: View =
            activity.layoutInflater.inflate(R.layout.number_implement_bottom_sheet_layout, null)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        // In landscape the sheet opens fully expanded. On screens wider than 450 dp the window is
        // narrowed to 450 dp in pixels; for example, density 2.0 gives (450 × 2.0 + 0.5).toInt() =
        // 900 px.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet = bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val screenDpi = activity.resources.configuration.screenWidthDp
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenDpi > 450) {
                val layoutParams = Resources.getSystem().displayMetrics.density
                val w = (450 * layoutParams + 0.5f).toInt()
                val window = bottomSheetDialog.window
                window!!.setLayout(w, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // For WhatsApp, the business's isd code is prefilled so the user only adds the local
        // number.
        if (isWhatsapp && business?.isdCode != null) {
            val editText = bottomSheetDialog.findViewById<EditText>(R.id.number)
            editText!!.setText(business.isdCode)
        }
        val editText = bottomSheetDialog.findViewById<EditText>(R.id.number)
        editText!!.requestFocus()
        val imgr = activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard open for the number field; the dismiss listener and the submit
        // handler both hide it again.
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)

        bottomSheetDialog.setOnDismissListener { Globals.hideKeyboard(activity) }

        val submit = bottomSheetDialog.findViewById<View>(R.id.submit)
        submit!!.setOnClickListener(View.OnClickListener {
            bottomSheetDialog.dismiss()
            Globals.hideKeyboard(activity)
            if (isWhatsapp) {
                val sendIntent = Intent("android.intent.action.VIEW")
                val editText1 = bottomSheetDialog.findViewById<EditText>(R.id.number)
                val number = editText1!!.text.toString()
                // wa.me takes the digits-only number as the path and the URI-encoded message as
                // the text parameter.
                val url = "https://wa.me/" + number.replace("\\D+".toRegex(), "") + "?text=" +
                        Uri.encode(message)
                sendIntent.data = Uri.parse(url)
                activity.startActivity(sendIntent)
                return@OnClickListener
            }
            val editText2 = bottomSheetDialog.findViewById<EditText>(R.id.number)
            val number = editText2!!.text.toString()
            val smsUri = Uri.parse(
                "smsto:" + number.replace("\\D+".toRegex(), "")
            )
            val intent = Intent(Intent.ACTION_SENDTO, smsUri)
            intent.putExtra("sms_body", "message")
            activity.startActivity(intent)
        })
    }

    // Supplies a layout id to the base class; onCreate sets the content view from the binding
    // itself.
    override fun getLayoutResource(): Int {
        return R.layout.new_post_sale_activity
    }

    // Leaving is blocked until saveSale has finished and set isSaved.
    override fun onBackPressed() {
        if (!isSaved) {
            Toast.makeText(this, getString(R.string.please_wait_saving_sale), Toast.LENGTH_LONG).show()
        } else {
            super.onBackPressed()
        }
    }

    // Speaks the sale total once the engine initialises, and only when post-sale voice is enabled.
    // The amount is truncated with toInt, so 1234.56 is spoken as 1234. If the cached number
    // system is #,###,##0.00, the digits follow the currency symbol. Other businesses, and the
    // case with no business id, hear NumbersToWords applied to the absolute value, so -50 gives
    // the words for 50.
    private fun callAudio(sale: Sale) {
        if (!Prefs.getPostSaleVoiceEnabled(applicationContext)) {
            return
        }
        var textToSpeech: TextToSpeech? = null
        // The init callback runs after construction and reads the variable assigned here; ?.let
        // skips speaking if it is still null.
        textToSpeech = TextToSpeech(applicationContext) { status ->
            if (status == TextToSpeech.ERROR) {
                return@TextToSpeech
            }
            textToSpeech?.let {
                val langCode = Prefs.getLangCode(applicationContext)
                val business = businessRepo.business
                // The voice locale combines the saved language code with the business country
                // code.
                it.language = Locale(langCode, "${business!!.countryCode}")
                it.setSpeechRate(0.8f)
                val currencySymbol = localeUtil.currencySymbol
                if (businessContext.businessId == null) {
                    val ttsText = "Total Value $currencySymbol" +
                            NumbersToWords.solution(
                                sale.state.totalAmount.toInt()
                                    .absoluteValue
                            )
                    it.speak(ttsText, TextToSpeech.QUEUE_ADD, null)
                    return@TextToSpeech
                }
                businessContext.businessId?.let { it1 ->
                    val businessCache = businessRepo.getBusinessCache(it1)
                    // This number system is spoken as digits, others as words
                    if (businessCache?.numberSystem != null && businessCache.numberSystem == "#,###,##0.00") {

                        val ttsText =
                            "Total Value $currencySymbol${sale.state.totalAmount.toInt()}"
                        it.speak(ttsText, TextToSpeech.QUEUE_ADD, null, null)
                    } else {

                        var ttsText =
                            "Total Value $currencySymbol"
                        ttsText += NumbersToWords.solution(
                            sale.state.totalAmount.toInt()
                                .absoluteValue
                        )
                        it.speak(ttsText, TextToSpeech.QUEUE_ADD, null, null)
                    }
                }
            }
        }
        // Shuts down any engine from an earlier call before keeping the new one, so only one
        // engine is held at a time.
        postSaleTts?.shutdown()
        postSaleTts = textToSpeech
    }

    override fun onDestroy() {
        // Releases the speech engine when the screen goes away; nulling the field drops the
        // reference to the stopped instance.
        postSaleTts?.shutdown()
        postSaleTts = null
        super.onDestroy()
    }

    // Completes the pending sale in place and stores it. The receipt number is read here and the
    // counter is incremented afterwards, so the next sale gets the following number. Numbering,
    // cashier and timestamp fields are set on both the sale and its state, and the write goes
    // through saleRepo with only failures reported. Then the counter store is cleared, the share
    // texts are built and isSaved is set. The method relies on onCreate having confirmed a
    // business id.
    private fun saveSale(sale: Sale) {

        // Plays the check animation and starts the voice announcement before any storage work.
        binding.check.check()
        callAudio(sale)
        val businessId = businessContext.businessId!!
        val counterString = businessUserRepo.getNewReceiptNumber(businessId)
        val user = FirebaseAuth.getInstance().currentUser!!

        sale.invoiceId = receiptId
        sale.invoiceNumber = counterString
        sale.createdByUserId = user.uid
        val state = sale.state
        state.id = Uid.newId()
        state.bill = counterString
        state.createdByUserId = user.uid
        state.cashierEmail = user.email ?: ""
        state.cashierName = user.displayName?.trim() ?: ""
        state.currencySymbol = Prefs.getCurrencySymbol(this)

        // Server time always fills the server timestamps. The client timestamps come from the date
        // extra when it parses, and from the device clock otherwise.
        val time = serverTimeService.timeInMillis

        val date = Timestamp.now().toDate()
        val time_client = date.time
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val date1: Date? = try {
            // The date extra is expected as dd/MM/yyyy and gets midnight appended. If the extra is
            // absent, the string becomes null 00:00:00, the parse fails, and date1 is null.
            sdf.parse(intent.getStringExtra("date") + " 00:00:00")
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        if (date1 != null) {
            sale.createdServerTs = time
            sale.createdClientTs = date1.time
            sale.updatedServerTs = time
            sale.updatedClientTs = date1.time
            sale.version = "2020-01-01"
            state.createdServerTs = time
            state.createdClientTs = date1.time
            state.updatedServerTs = time
            state.updatedClientTs = date1.time
        } else {
            sale.createdServerTs = time
            sale.createdClientTs = time_client
            sale.updatedServerTs = time
            sale.updatedClientTs = time_client
            sale.version = "2020-01-01"
            state.createdServerTs = time
            state.createdClientTs = time_client
            state.updatedServerTs = time
            state.updatedClientTs = time_client
        }

        state.tableOrderStatus = "open"
        sale.status = "completed"

        // Blank item names get a one-based placeholder, so an unnamed first item becomes Item 1 in
        // the stored sale and in the share texts.
        for ((count, item) in sale.state.items.withIndex()) {
            if (item.itemName.isBlank()) {
                item.itemName = "Item ${count.inc()}"
            }
        }

        val receipt: Receipt = SaleHelper.saleToReceipt(sale, localeUtil)

        receipt.ts = null

        // The counter moves on even if the online write later fails; failures only produce a
        // toast.
        businessUserRepo.incrementReceiptNumber(businessId)

        saleRepo.createCompletedSale(businessId, sale,
            object : OnWriteListener {
                override fun onOnlineFailure(ex: RepositoryException) {
                    Toast.makeText(
                        this@NewPostSaleActivity,
                        getString(R.string.savedOnlineFailed),
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onOnlineSuccess() {}
            })

        Globals.logCreateReceipt(sale, businessId)

        liteCounterStore.clearSale()

        // The share texts are built from the already-numbered sale, just before isSaved lets the
        // share buttons use them.
        generateMessage(sale)
        isSaved = true
    }

    // Unit price used for the share-text lines; getListFromInvoice multiplies it by the quantity.
    private fun getPrice(item: SaleItem): Double {
        return item.finalSellingPrice
    }

    // Builds one block per item: the item name with the variant name appended directly, then a
    // quantity column and an amount. Free and gift items show FREE or GIFT instead of an amount.
    // Otherwise, 2 units at 15.0 show x 2 beside the formatted 30.
    private fun getListFromInvoice(state: SaleState): String {
        var str = ""
        for (item in state.items) {
            val variantName = if (item.variantName.isNullOrEmpty()) "" else item.variantName
            val itemName = if (item.itemName.isNotEmpty()) item.itemName else "Item"
            val itemTotal: String

            if (item.isFree) {
                itemTotal = Globals.getStringWhatsApp(
                    "x ${item.quantity}",
                    "FREE"
                )
            } else if (item.isGift) {
                itemTotal = Globals.getStringWhatsApp(
                    "x ${item.quantity}",
                    "GIFT"
                )
            } else {
                itemTotal = Globals.getStringWhatsApp(
                    "x ${item.quantity}",
                    localeUtil.formatMoney(
                        getPrice(item) * item.quantity, MoneyFormatOptions(
                            noDecimal = true, hideCurrency = true
                        )
                    )
                )
            }

            str += "\n$itemName$variantName\n$itemTotal\n"
        }
        return str
    }

    // Lists the subtotal, then every charge, tax and discount, each as a label and a formatted
    // amount. A blank name falls back to the charge id or tax type, then to a generic word. Taxes
    // always append their percentage, while charges and discounts append it only when isPercentage
    // is set, so a percentage charge named Service reads Service (value %).
    private fun getPaymentForInvoice(state: SaleState): String {
        var str =
            Globals.getStringWhatsApp(
                "Subtotal",
                localeUtil.formatMoney(
                    state.subtotal, MoneyFormatOptions(
                        noDecimal = true, hideCurrency = true
                    )
                )
            ) + "\n"
        for (charger in state.charges) {
            val n = if (charger.name.isNotEmpty()) charger.name else if (
                charger.chargeId.isNotEmpty()
            ) charger.chargeId else "Chargers"
            val t = if (charger.isPercentage) " (${charger.value} %)" else ""
            str += "\n" + Globals.getStringWhatsApp(
                "${n}$t",
                localeUtil.formatMoney(
                    charger.amount,
                    MoneyFormatOptions(noDecimal = true, hideCurrency = true)
                )
            ) + "\n"
        }
        for (tax in state.taxes) {
            val n = if (tax.name.isNotEmpty()) tax.name else if (
                tax.taxType.isNotEmpty()
            ) tax.taxType else "Tax"
            val t = " (${tax.value} %)"
            str += "\n" + Globals.getStringWhatsApp(
                "${n}$t",
                localeUtil.formatMoney(
                    tax.amount,
                    MoneyFormatOptions(noDecimal = true, hideCurrency = true)
                )
            ) + "\n"
        }
        for (discount in state.discounts) {
            val n = if (discount.name.isNotEmpty()) discount.name else "Discount"
            val t = if (discount.isPercentage) " (${discount.value} %)" else ""
            str += "\n" + Globals.getStringWhatsApp(
                "${n}$t",
                localeUtil.formatMoney(
                    discount.amount,
                    MoneyFormatOptions(noDecimal = true, hideCurrency = true)
                )
            ) + "\n"
        }

        return str
    }


    // Builds both receipt texts from the same parts: customer, total, receipt number, date, item
    // lines, charge lines, total and payment mode. The WhatsApp text wraps parts in triple
    // backticks for monospace and puts the total and bill number in asterisks for bold; the other
    // text has no markup. An exception is printed, and any message not yet assigned keeps its
    // previous value.
    private fun generateMessage(sale: Sale) {
        val state = sale.state
        // Falls back to Customer when the name is null, empty, or the text null in any letter
        // case.
        var customer =
            if (!state.customerName.isNullOrEmpty() && !state.customerName.equals(
                    "null", true
                )
            ) {
                if (state.customerName!!.isNotEmpty()) state.customerName
                else "Customer"
            } else "Customer"
        // The date comes from the state's client timestamp, which saveSale set from the date extra
        // or from the device clock.
        val sdf = SimpleDateFormat("dd MMM yyyy  HH:mm")
        val currentDateandTime = sdf.format(Date(state.createdClientTs))
        val payment = "Date: $currentDateandTime"
        val str = getListFromInvoice(state)
        val strPayment = getPaymentForInvoice(state)
        val receiptId = "```Receipt: ```*${state.bill}*\n"
        val receiptId2 = "Receipt: ${state.bill}\n"

        try {
            whatsAppMessage =
                StringBuffer("")
                    .append("```${getString(R.string.thank_you_customer, customer)}```")
                    .append("\n")
                    .append("\n")
                    .append(
                        "```Total Bill Amount is ```*" + localeUtil.formatMoney(
                            state.totalAmount, MoneyFormatOptions(
                                noDecimal = true, hideCurrency = true
                            )
                        ) + '*'
                    )
                    .append("\n")
                    .append("\n")
                    .append(receiptId)
                    .append("```$payment```\n")
                    .append(Globals.getDashWhatsApp())
                    .append("```$str```\n")
                    .append("```$strPayment```")
                    .append(Globals.getDashWhatsApp() + "\n")
                    .append(
                        "```" + Globals.getStringWhatsApp(
                            "TOTAL",
                            localeUtil.formatMoney(
                                state.totalAmount, MoneyFormatOptions(
                                    noDecimal = true, hideCurrency = true
                                )
                            )
                        ) + "```\n"
                    )
                    .append(Globals.getDashWhatsApp() + "\n")
                    .append(
                        "```" + Globals.getStringWhatsApp("Payment Type: ", state.paymentMode) + "```\n"
                    )
                    .append("\n")
                    .append("```${"Thank you, Visit Again"}```\n")
                    .toString()

            shareMessage = StringBuffer("")
                .append(getString(R.string.thank_you_customer, customer))
                .append("\n")
                .append("\n")
                .append(
                    "Total Bill Amount is " + localeUtil.formatMoney(
                        state.totalAmount, MoneyFormatOptions(
                            noDecimal = true, hideCurrency = true
                        )
                    )
                )
                .append("\n")
                .append("\n")
                .append(receiptId2)
                .append(payment + "\n")
                .append(Globals.getDashWhatsApp())
                .append(str + "\n")
                .append(strPayment)
                .append(Globals.getDashWhatsApp() + "\n")
                .append(
                    Globals.getStringWhatsApp(
                        "TOTAL", localeUtil.formatMoney(
                            state.totalAmount, MoneyFormatOptions(
                                noDecimal = true, hideCurrency = true
                            )
                        )
                    ) + "\n"
                )
                .append(Globals.getDashWhatsApp() + "\n")
                .append(Globals.getStringWhatsApp("Payment Type: ", state.paymentMode) + "\n")
                .append("\n")
                .append("${"Thank you, Visit Again"}" + '\n')
                .toString()
        } catch (e: Exception) {
            println(e)
        }
    }

    // Attaches the item list adapter, with the business's item ordering, and the layout managers.
    // The charges list gets its adapter later in initReceipt, once the receipt is loaded.
    private fun updateReceiptUi(business: Business) {
        invoiceListLayoutAdapter = InvoiceListLayoutAdapter(
            this, business.receiptPrintSettings?.itemsOrderBy, localeUtil
        )
        val recyclerViewLayout = binding.receipt.recyclerViewLayout
        recyclerViewLayout.layoutManager = LinearLayoutManager(this)
        recyclerViewLayout.itemAnimator = DefaultItemAnimator()
        recyclerViewLayout.adapter = invoiceListLayoutAdapter

        val invoiceChargers = binding.receipt.invoiceChargers
        invoiceChargers.layoutManager = LinearLayoutManager(this)
        invoiceChargers.itemAnimator = DefaultItemAnimator()
        invoiceChargers.isNestedScrollingEnabled = false
        updateBusinessDetailsOnUi(business)
    }

    // Fills the receipt header from the business, hiding address, tax number and website when they
    // are absent. The phone keeps the layout's text when it is null. A missing receipt title falls
    // back to the receipt string without changing visibility.
    private fun updateBusinessDetailsOnUi(business: Business) {
        binding.receipt.apply {
            logoText.text = business.name.uppercase(Locale.getDefault())
            if (!business.icon.isNullOrBlank()) {
                logoImgLayout.visibility = View.VISIBLE
                Glide.with(applicationContext).load(business.icon).into(logoImg)
            } else {
                logoImgLayout.visibility = View.GONE
            }

            if (business.address != null) {
                address.text = business.address
            } else {
                address.visibility = View.GONE
            }
            if (business.tax_no != null) {
                taxNumber.text = business.tax_no
            } else {
                taxNumber.visibility = View.GONE
            }

            if (!business.website.isNullOrBlank()) {
                website.text = business.website
            } else {
                website.visibility = View.GONE
            }
            if (business.phone != null) {
                phone.text = business.phone
            }
            val receiptPrintSettings: ReceiptPrintSettings? = business.receiptPrintSettings
            if (!receiptPrintSettings?.title.isNullOrBlank()) {
                receiptTitle.visibility = View.VISIBLE
                receiptTitle.text = receiptPrintSettings?.title
            } else {
                receiptTitle.text = getString(R.string.receipt)
            }
        }

        // Reloads the receipt saved under receiptId. On success it goes to initReceipt; on failure
        // a toast is shown and the screen closes.
        receiptRepo.getReceipt(
            businessId, receiptId, object : SingleObjectListener<Receipt> {
                override fun onSuccess(result: Receipt) {
                    initReceipt(result, business)
                }

                override fun onFailure(ex: RepositoryException) {
                    Toast.makeText(
                        applicationContext, R.string.failed_to_load_receipt, Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            })
    }

    // Renders the loaded receipt and rebuilds the sale field from it, falling back to an empty
    // Sale when the conversion returns null. Manual printing then uses this stored receipt's data.
    private fun initReceipt(invoice: Receipt, business: Business) {
        invoiceListLayoutAdapter.clear()
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
        this.invoice = invoice

        sale = SaleHelper.receiptToSale(invoice, localeUtil, business) ?: Sale()

        binding.receipt.apply {
            edited.visibility = if (invoice.edited) View.VISIBLE else View.GONE
            invoiceNo.text = getString(R.string.invoice_number) + " " + invoice.bill
            invoiceListLayoutAdapter.setInvoice(invoice)
            subtotalPrice.text = localeUtil.formatMoney(
                invoice.subtotal, MoneyFormatOptions
                    (noDecimal = false, hideCurrency = true)
            )
            grandTotal.text = localeUtil.formatMoney(
                invoice.total, MoneyFormatOptions
                    (noDecimal = false, hideCurrency = true)
            )

            invoiceChargers.adapter = InvoiceChargersAdapter(applicationContext,
                invoice.charges ?: listOf(), localeUtil)

            // The cashier line shows invoice.byN and/or invoice.byE according to the business's
            // cashierSettings flags; with both, name A and email b show as A| b. The line is
            // hidden when the settings are absent or no value qualifies.
            cashier.visibility = if (business.cashierSettings != null) {
                var cashierBy = ""
                var cashierByPresent = false
                if (business.cashierSettings!!["name"] == true &&
                    !invoice.byN.isNullOrBlank()
                ) {
                    cashierBy = invoice.byN!!
                    cashierByPresent = true
                }
                if (business.cashierSettings!!["email"] == true &&
                    !invoice.byE.isNullOrBlank()
                ) {
                    cashierBy = if (cashierByPresent) "${cashierBy}| ${invoice.byE}" else invoice.byE!!
                }
                if (cashierBy.isNotBlank()) {
                    cashier.text =
                        getString(R.string.cashier_id_title) + " " + ":" + " " + cashierBy
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }

            if (!invoice.note.isNullOrBlank()) {
                noteText.text = invoice.note
                noteText.visibility = View.VISIBLE
            } else {
                noteText.visibility = View.GONE
            }

            mode.text = invoice.mode

            // Formats the date with US-locale month names, using the pattern from getDateForUser.
            dateText.text = SimpleDateFormat(
                getDateForUser(), Locale.US
            ).format(invoice.cAt!!.toDate())
            finalAmount.text = localeUtil.formatMoney(
                invoice.total, MoneyFormatOptions
                    (noDecimal = false, hideCurrency = true)
            )
            // finalCount is the number of lines, while itemsCount sums the quantities: a
            // fractional line of 1.5 and a line of 2 units give 3.5.
            finalCount.text = invoice.items.size.toString()

            var itemsCount = 0.0
            for (item in invoice.items) {
                if (item.isQtyAFraction) {
                    itemsCount += item.quantityFraction!!
                } else {
                    itemsCount += item.quantityUnit!!.toDouble()
                }
            }

            itemsCount.toString().also { this.itemsCount.text = it }

            // The saved line is hidden only when the discount is exactly 0.0.
            if (this@NewPostSaleActivity.invoice?.discount == 0.0) {
                savedText.visibility = View.GONE
            } else {
                savedText.visibility = View.VISIBLE
                savedText.text = "${getString(R.string.you_saved)} ${
                    localeUtil.formatMoney(
                        this@NewPostSaleActivity.invoice!!.discount,
                        MoneyFormatOptions(noDecimal = false, hideCurrency = true)
                    )
                }"
            }
        }
    }

    // isDateFormatDdMmYyyy returns true, so this yields dd MMM yyyy - h:mm a.
    private fun getDateForUser(): String {
        val pattern: String = if (isDateFormatDdMmYyyy()) {
            "dd MMM yyyy - h:mm a"
        } else {
            "MMM dd yyyy - h:mm a"
        }
        return pattern
    }

    private fun isDateFormatDdMmYyyy(): Boolean {
        return true
    }

    // The powered-by link is hidden only for premium accounts that are not on a free trial.
    private fun checkSubscription() {
        binding.receipt.poweredBy.visibility = if (Subscribe.isPremium(this) &&
            !Subscribe.isFreeTrial(this)
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    // Opens a full-screen dialog for manual printing. The A4 card and the add-printer row lead to
    // printer setup screens, and the list is filled from saved printers on the main-thread
    // lifecycle scope. Choosing a printer dismisses the dialog and prints on an IO coroutine. The
    // default modelType exports the A4 PDF; any other model builds a template from the sale field
    // and current business and sends it to receiptPrintService. Failures are reported by a toast
    // posted back on the main thread.
    private fun printDialog() {
        val dialog = Dialog(this, R.style.FullScreenDialogStyle)
        dialog.setContentView(R.layout.print_dialog_new_sale)
        dialog.setCancelable(true)

        val imClose = dialog.findViewById<ImageView>(R.id.im_close)
        val addA4 = dialog.findViewById<CardView>(R.id.add_a4)
        imClose.setOnClickListener { dialog.dismiss() }
        addA4.setOnClickListener { addPrinter(null) }
        dialog.show()
        dialog.findViewById<View>(R.id.add_printer).setOnClickListener {
            val intent = Intent(this, PrinterHomeActivity::class.java)
            startActivity(intent)
            dialog.dismiss()
        }
        val printersRecyclerList = dialog.findViewById<RecyclerView>(R.id.printers_recycler_list)
        val printerListAdapter = PrinterListAdapter(applicationContext, ArrayList())
        printersRecyclerList.layoutManager = LinearLayoutManager(this)
        printersRecyclerList.itemAnimator = DefaultItemAnimator()
        printersRecyclerList.adapter = printerListAdapter
        printersRecyclerList.isNestedScrollingEnabled = false

        lifecycleScope.launch(Dispatchers.Main) {
            val printers = savedPrinters.getPrintersList()
            printerListAdapter.addALL(printers)
            printerListAdapter.addOnSelectListener(object : OnPrinterSelect {
                override fun selected(printer: PrinterConfig) {
                    dialog.dismiss()
                    GlobalScope.launch(Dispatchers.IO) {
                        if (printer.modelType == "default") {
                            printerA4()
                        } else {
                            try {
                                val template = receiptTemplateHelper.getReceiptPrintTemplate(
                                    applicationContext,
                                    printer,
                                    sale, businessRepo.businessLiveData.value!!,
                                    localeUtil
                                )

                                receiptPrintService.printReceiptUsingTemplate(
                                    printer,
                                    template as SaleReceipt
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        applicationContext,
                                        getString(R.string.n_printers_failed_to_print),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    // Passes the config through PrinterActivity's static field before starting that screen; the A4
    // card passes null.
    private fun addPrinter(printerConfig: PrinterConfig?) {
        PrinterActivity.printerConfig = printerConfig
        startActivity(Intent(this, PrinterActivity::class.java))
    }

    // Renders the receipt preview layout r1 to PDF through PdfConverter, using the loaded invoice.
    // It does nothing until initReceipt has set invoice.
    @Throws(IOException::class, JSONException::class)
    fun printerA4() {
        if (invoice == null) return

        PdfConverter.getInstance()
            .convert(
                this,
                businessRepo.businessLiveData.value!!,
                invoice,
                binding.receipt.r1,
                true,
                invoice!!.oId,
                localizerSettings
            )
    }
}
