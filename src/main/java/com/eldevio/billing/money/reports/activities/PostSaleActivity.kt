/*
 * Completes a sale once checkout ends: it stamps the pending sale with a receipt number, user and
 * timestamps, writes it through SaleRepo, and builds the text used to share the receipt. onCreate
 * starts saveSale right away, plays a chime, can speak the total, and starts a background job that
 * caches and then auto-prints on every saved printer flagged for it. The isSaved flag, set only at
 * the end of saveSale, gates the new-sale, share, WhatsApp and back actions. whatsAppMessage and
 * shareMessage are filled by generateMessage and read later by the share buttons. The WhatsApp
 * button opens a bottom sheet that asks for a number.
 */
package com.eldevio.billing.money.reports.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.OnInitListener
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.ActivityPostSaleBinding
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.utils.Globals.getDashWhatsApp
import com.eldevio.billing.money.reports.utils.Globals.getNonWhatsAppString
import com.eldevio.billing.money.reports.utils.Globals.getStringWhatsApp
import com.eldevio.billing.money.reports.utils.Globals.hideKeyboard
import com.eldevio.billing.money.reports.utils.Globals.logCreateReceipt
import com.eldevio.billing.money.reports.utils.Globals.logEvent
import com.eldevio.billing.money.reports.utils.NumbersToWords
import com.eldevio.billing.money.reports.utils.OpenReports
import com.eldevio.billing.money.reports.utils.Prefs.getCurrencySymbol
import com.eldevio.billing.money.reports.utils.Prefs.getFistTimeBilling
import com.eldevio.billing.money.reports.utils.Prefs.getLangCode
import com.eldevio.billing.money.reports.utils.Prefs.getPostSaleVoiceEnabled
import com.eldevio.billing.money.reports.utils.Prefs.setFirstTimeBilling
import com.eldevio.billing.money.reports.utils.Prefs.setPostSaleVoiceEnabled
import com.eldevio.billing.money.reports.utils.PrinterModule.PrintController
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import com.eldevio.pos.core.utils.Uid

import dagger.hilt.android.AndroidEntryPoint

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The options in this screen's terms: symbol shows the currency, round drops trailing zeros. */
private fun MoneyFormatOptions(symbol: Boolean, round: Boolean) = com.eldevio.pos.core.utils.MoneyFormatOptions(round, symbol)

/**
 * Hilt injects the fields below before onCreate's body runs, so they are usable from the first
 * line of onCreate.
 */
@AndroidEntryPoint
class PostSaleActivity : Hilt_PostSaleActivity() {
    // Caches printer commands for the sale and later prints them on the auto-print printers.
    @Inject
    lateinit var receiptPrintController: PrintController

    // Source of the printer configs that are scanned for the autoPrintReceipt flag.
    @Inject
    lateinit var savedPrinters: SavedPrinters

    // Supplies the next receipt number and advances it after the sale is stamped.
    @Inject
    lateinit var businessUserRepo: BusinessUserRepo

    // Writes the completed sale; its listener only reacts to an online failure.
    @Inject
    lateinit var saleRepo: SaleRepo

    // Gives the server-side time used for the created and updated server timestamps.
    @Inject
    lateinit var serverTimeService: ServerTimeService

    // Formats every money amount on screen, in speech and in the share text.
    @Inject
    lateinit var localeUtil: LocaleUtil

    // Filled on an IO coroutine with every saved printer whose autoPrintReceipt is true; it stays
    // empty if none qualify, and then nothing is cached or printed.
    private var autoPrinterConfigs: MutableList<PrinterConfig> = mutableListOf()

    lateinit var binding: ActivityPostSaleBinding

    // WhatsApp-formatted receipt text with monospace and bold markers; it stays empty until
    // generateMessage succeeds.
    private var whatsAppMessage: String = ""

    // The same receipt without the markers, used by the generic share and SMS buttons.
    private var shareMessage: String = ""

    // Becomes true only as the last step of saveSale; until then the new-sale, share and WhatsApp
    // buttons and back navigation only show a toast.
    private var isSaved: Boolean = false

    // Kept so onDestroy can shut down the engine that callAudio creates.
    private var speechEngine: TextToSpeech? = null

    // Created once per screen; it becomes the sale's invoiceId and is passed as the "id" extra to
    // ReceiptActivity, so both refer to the same receipt.
    private val receiptId = Uid.newId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostSaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The sale in progress is read from the shared store; a blank id means there is nothing to
        // finish, so the screen closes before anything is saved.
        val sale = liteCounterStore.sale
        if (sale.id.isBlank()) {
            finish()
            return
        }
        // The header shows the total without a symbol and rounded, using this file's symbol/round
        // wrapper around MoneyFormatOptions.
        binding.tvTotalAmount.text = localeUtil.formatMoney(sale.state.totalAmount, MoneyFormatOptions(symbol = false, round = true))
        // Saving runs synchronously here, before the click listeners exist, so isSaved is normally
        // true by the time any button can be tapped.
        saveSale(sale)
        binding.mbNewSale.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(this, getString(R.string.please_save_receipt_first), Toast.LENGTH_LONG).show()
            } else {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            }
        }
        // Both calls use the view's property animator, moving the animation up and to the left
        // over five seconds.
        binding.lotte.animate().translationX(-2000f).setDuration(5000).setStartDelay(0)
        binding.lotte.animate().translationY(-1000f)

        // The chime player releases itself when playback completes, so no field has to hold it.
        val mp = MediaPlayer.create(this, R.raw.payment_complete)
        mp.setOnCompletionListener { it.release() }
        mp.start()
        // Generic share: a text/plain ACTION_SEND through a chooser, carrying shareMessage after
        // getNonWhatsAppString has processed it.
        binding.cvShare.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(this, R.string.please_save_receipt_first, Toast.LENGTH_LONG).show()
            } else {
                val intent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getNonWhatsAppString(shareMessage),
                        )
                        type = "text/plain"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                startActivity(
                    Intent.createChooser(
                        intent,
                        "Share Receipt",
                    ),
                )
                logEvent(applicationContext, "receipt_share_clicked", businessContext.businessId)
            }
        }
        // WhatsApp sharing goes through the number prompt, prefilled with the business ISD code
        // when one is set.
        binding.cvShareWhatsapp.setOnClickListener {
            if (!isSaved) {
                Toast.makeText(this, R.string.please_save_receipt_first, Toast.LENGTH_LONG).show()
            } else {
                logEvent(applicationContext, "receipt_whatsapp_clicked", businessContext.businessId)
                getNumberForSharing(true, whatsAppMessage, this, businessRepo.business)
            }
        }
        // The SMS button skips the isSaved check and opens the SMS app with no recipient, only the
        // body text.
        binding.cvShareSMS.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            smsIntent.putExtra(
                "sms_body",
                getNonWhatsAppString(shareMessage),
            )
            startActivity(smsIntent)
            logEvent(applicationContext, "receipt_sms_clicked", businessContext.businessId)
        }
        // Opens the saved receipt by the same receiptId given to the sale, then closes this
        // screen.
        binding.mbOpenReceipt.setOnClickListener {
            val intent = Intent(this, ReceiptActivity::class.java)
            intent.putExtra("id", receiptId)
            startActivity(intent)
            finish()
        }

        // The speaker icon shows the stored voice preference at startup.
        val voiceEnabled = getPostSaleVoiceEnabled(applicationContext)
        if (voiceEnabled) {
            binding.imTTS.setBackgroundResource(R.drawable.check_box_audio_enable)
        } else {
            binding.imTTS.setBackgroundResource(R.drawable.check_box_audio_disable)
        }

        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Toggling the preference also sets the music stream volume, to 0 when disabling and to
        // 100 when enabling; a later launch only speaks if the stored flag is on.
        binding.imTTS.setOnClickListener(
            OnClickListener {
                val voiceEnabled = getPostSaleVoiceEnabled(applicationContext)
                if (voiceEnabled) {
                    binding.imTTS.setBackgroundResource(R.drawable.check_box_audio_disable)
                    setPostSaleVoiceEnabled(applicationContext, false)
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                } else {
                    binding.imTTS.setBackgroundResource(R.drawable.check_box_audio_enable)
                    setPostSaleVoiceEnabled(applicationContext, true)
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
                }
            },
        )

        binding.etAmountCollected.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Change due is the collected amount minus the sale total, for example 500
                // collected on 420.5 shows 79.5, and 400 shows a negative amount; empty or
                // non-numeric input shows only the label.
                override fun afterTextChanged(s: Editable) {
                    val collected = binding.etAmountCollected.text.toString().trim().toDoubleOrNull()
                    if (s.isNotEmpty() && collected != null) {
                        val amount = collected - sale.state.totalAmount
                        val result = localeUtil.formatMoney(amount, MoneyFormatOptions(symbol = false, round = true))
                        binding.tvToReturn.text = getString(R.string.text_return) + result
                    } else {
                        binding.tvToReturn.text = getString(R.string.text_return)
                    }
                }
            },
        )
        // Runs off the main thread; the command cache is built from the first auto-print printer
        // before printReceipt is called, so the print job can wait on that cache.
        GlobalScope.launch(Dispatchers.IO) {
            savedPrinters.getPrintersList().forEach {
                if (it.autoPrintReceipt) {
                    autoPrinterConfigs.add(it)
                }
            }
            if (autoPrinterConfigs.isNotEmpty()) {
                receiptPrintController.cachePrinterCommands(applicationContext, autoPrinterConfigs.first(), sale)
            }
            // Called only after the list is filled, so the coroutine it starts sees the final
            // list.
            printReceipt(sale)
        }
        onClicks()

        // Reaching this screen clears the first-time-billing flag, so it is true at most once.
        val firstTimeBill: Boolean = getFistTimeBilling(this)
        if (firstTimeBill) {
            setFirstTimeBilling(this, false)
        }
    }

    // The reports shortcut sets OpenReports.data before starting the dashboard, then closes this
    // screen.
    private fun onClicks() {
        binding.reports.setOnClickListener {
            val intent = Intent(this, DashboardActivity::class.java)
            OpenReports.data = "OpenReports"
            startActivity(intent)
            finish()
        }
    }

    // Starts a separate IO coroutine that passes all auto-print configs to the controller, which
    // waits for the cached commands before printing.
    private fun printReceipt(sale: Sale) {
        GlobalScope.launch(Dispatchers.IO) {
            if (autoPrinterConfigs.isNotEmpty()) {
                receiptPrintController.waitForCacheAndStartPrint(applicationContext, autoPrinterConfigs, sale)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getNumberForSharing(
        whatsApp: Boolean,
        message: String,
        activity: Activity,
        business: Business?,
    ) {
        val layoutInflater = activity.layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_bottom_sheet_receipt_share, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)
        dialog.show()

        // In landscape the sheet is fully expanded, and on screens wider than 450dp it is capped
        // at 450dp; at density 2.0 that is (450 × 2 + 0.5).toInt() = 900 px wide, with full
        // height.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val configuration: Configuration = activity.resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val sizeDp = 450
                if (configuration.screenWidthDp > sizeDp) {
                    val d: Float = Resources.getSystem().displayMetrics.density
                    val sz = (sizeDp * d + 0.5f).toInt()
                    dialog.window!!.setLayout(sz, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }
        }

        // Only the WhatsApp path prefills the field with the business ISD code, so the user types
        // the rest of the number.
        if (whatsApp && business?.isdCode != null) {
            val editText = dialog.findViewById<EditText>(R.id.editTextMobileNumber)
            editText!!.setText(business.isdCode)
        }

        // Focus plus a forced soft-input toggle opens the keyboard on the number field right away.
        val editText = dialog.findViewById<View>(R.id.editTextMobileNumber)
        editText!!.requestFocus()
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)

        // The keyboard is hidden however the sheet closes, not only through Send.
        dialog.setOnDismissListener { dialog ->
            hideKeyboard(activity)
        }

        val btnSend = dialog.findViewById<View>(R.id.btnSend)
        btnSend!!.setOnClickListener {
            dialog.dismiss()
            hideKeyboard(activity)
            // Every non-digit is stripped from the entered number, so "+12 (34) 5-6" becomes
            // "123456" in the wa.me link, and the message is URI-encoded into the text parameter.
            if (whatsApp) {
                val sendIntent = Intent("android.intent.action.VIEW")
                val mobilenumber = dialog.findViewById<EditText>(R.id.editTextMobileNumber)!!.text.toString()
                sendIntent.data = Uri.parse(
                    "https://wa.me/" + mobilenumber.replace("\\D+".toRegex(), "")
                        .toString() + "?text=" + Uri.encode(message),
                )
                activity.startActivity(sendIntent)
            } else {
                val mobilenumber = dialog.findViewById<EditText>(R.id.editTextMobileNumber)!!.text.toString()
                val smsUri =
                    Uri.parse("smsto:" + mobilenumber.replace("\\D+".toRegex(), ""))
                // The SMS branch builds a smsto: URI from the digits alone.
                val smsIntent = Intent(Intent.ACTION_SENDTO, smsUri)
                smsIntent.putExtra("sms_body", "message")
                activity.startActivity(smsIntent)
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_post_sale

    // Back navigation is refused until saveSale has set isSaved.
    override fun onBackPressed() {
        if (!isSaved) {
            Toast.makeText(this, getString(R.string.please_save_bill_first), Toast.LENGTH_LONG).show()
        } else {
            super.onBackPressed()
        }
    }

    // Returns at once when voice is off; otherwise the engine is created and the total is spoken
    // from its init callback.
    private fun callAudio(sale: Sale) {
        val voiceEnabled = getPostSaleVoiceEnabled(applicationContext)
        if (!voiceEnabled) {
            return
        }

        // The variable is declared first so the init callback can read the engine; by the time the
        // callback runs it has been assigned.
        var tts: TextToSpeech? = null

        tts =
            TextToSpeech(applicationContext, OnInitListener { status ->
                if (status == TextToSpeech.ERROR) {
                } else {
                    val textToSpeech = tts
                    if (textToSpeech != null) {
                        val langCode = getLangCode(applicationContext)
                        // The voice locale combines the stored language code with the business
                        // country code, and speech is slowed to 0.8.
                        textToSpeech.language = Locale(langCode, "${businessRepo.business!!.countryCode}")
                        textToSpeech.setSpeechRate(0.8.toFloat())
                        // With no business id the total is spoken in words; the amount is
                        // truncated to an integer and its absolute value taken, so 420.75 is
                        // spoken as the words for 420.
                        if (businessContext.businessId == null) {
                            textToSpeech.speak(
                                "Total Value " + localeUtil.getCurrencySymbol() + NumbersToWords.solution(abs(sale.state.totalAmount.toInt())),
                                TextToSpeech.QUEUE_ADD,
                                null,
                            )
                        } else {
                            val ownerBusinessId = businessContext.businessId
                            if (ownerBusinessId != null) {
                                val business = businessRepo.getBusinessCache(ownerBusinessId)
                                // A business whose numberSystem equals that exact pattern hears
                                // the integer as digits; any other value, or a missing business,
                                // gets the words form.
                                if (business?.numberSystem != null && business.numberSystem == "#,###,##0.00") {
                                    textToSpeech.speak(
                                        "Total Value " + localeUtil.getCurrencySymbol() + sale.state.totalAmount.toInt(),
                                        TextToSpeech.QUEUE_ADD,
                                        null,
                                        null,
                                    )
                                } else {
                                    textToSpeech.speak(
                                        "Total Value " + localeUtil.getCurrencySymbol() + NumbersToWords.solution(abs(sale.state.totalAmount.toInt())),
                                        TextToSpeech.QUEUE_ADD,
                                        null,
                                        null,
                                    )
                                }
                            }
                        }
                    }
                }
            })
        speechEngine = tts
    }

    // The speech engine is shut down here and the reference cleared.
    override fun onDestroy() {
        speechEngine?.shutdown()
        speechEngine = null
        super.onDestroy()
    }

    // The check animation and optional speech start before the data work, so they run even while
    // the sale is being stamped.
    private fun saveSale(sale: Sale) {
        binding.check.check()

        callAudio(sale)

        // Both the business id and the signed-in user are asserted non-null; the sale cannot be
        // stamped without them.
        val ownerBusinessId = businessContext.businessId!!
        // The receipt number is read here and only advanced further down, after the sale has been
        // stamped with it.
        val receiptNumber = businessUserRepo.getNewReceiptNumber(ownerBusinessId)

        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser = firebaseAuth.currentUser!!
        sale.invoiceId = receiptId
        sale.invoiceNumber = receiptNumber
        sale.createdByUserId = currentUser.uid
        // The state gets a fresh id of its own, while invoiceId reuses receiptId.
        sale.state.id = Uid.newId()
        sale.state.bill = receiptNumber
        sale.state.createdByUserId = currentUser.uid
        sale.state.cashierEmail = currentUser.email ?: ""
        sale.state.cashierName = currentUser.displayName?.trim().orEmpty()
        sale.state.currencySymbol = getCurrencySymbol(this)

        // Server timestamps always come from serverTimeService, while client timestamps come from
        // the device clock unless the date extra parses.
        val currentTimeMillis = serverTimeService.getTimeInMillis()
        var timeMillis = Timestamp.now().toDate().time
        // An optional "date" extra (dd/MM/yyyy) replaces the client timestamps
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val intent = intent
        val date = intent.getStringExtra("date")
        var dateFormat: Date? = null
        try {
            // Without the extra the text "null 00:00:00" fails to parse and the ParseException is
            // caught, so dateFormat stays null; a valid extra gives midnight of that day in the
            // default time zone.
            dateFormat = simpleDateFormat.parse("$date 00:00:00")
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        sale.createdServerTs = currentTimeMillis
        sale.createdClientTs = if (dateFormat != null) dateFormat.time else timeMillis
        sale.updatedServerTs = currentTimeMillis
        sale.updatedClientTs = if (dateFormat != null) dateFormat.time else timeMillis
        sale.version = "2020-01-01"

        sale.state.createdServerTs = currentTimeMillis
        sale.state.createdClientTs = if (dateFormat != null) dateFormat.time else timeMillis
        sale.state.updatedServerTs = currentTimeMillis
        sale.state.updatedClientTs = if (dateFormat != null) dateFormat.time else timeMillis
        sale.state.tableOrderStatus = "open"
        sale.status = "completed"

        // Items with blank names get position-based names, so the second unnamed item becomes
        // "Item 2".
        sale.state.items.forEachIndexed { index, it ->
            if (it.itemName.isBlank()) {
                it.itemName = "Item ${index + 1}"
            }
        }

        val receipt = SaleHelper.saleToReceipt(sale, localeUtil)
        receipt.ts = null

        // Advancing the counter before the write means the next sale gets a new number even if
        // this write fails online.
        businessUserRepo.incrementReceiptNumber(ownerBusinessId)
        // Only an online failure is reported, with a toast saying the receipt is kept offline
        // until synced.
        saleRepo.createCompletedSale(
            ownerBusinessId,
            sale,
            object : OnWriteListener {
                override fun onOnlineSuccess() {
                }

                override fun onOnlineFailure(ex: RepositoryException) {
                    Toast.makeText(this@PostSaleActivity, getString(R.string.receipt_is_saved_in_offline_mode_please_tap_open_sync_to_get_it_shared_on_all_your_devices), Toast.LENGTH_LONG).show()
                }
            },
        )
        logCreateReceipt(sale, ownerBusinessId)
        // The store is cleared after the write has been started; the message is then built from
        // the local sale reference.
        liteCounterStore.clearSale()
        generateMessage(sale.state)
        // Set last, so any failure above leaves the gated buttons and back navigation blocked.
        isSaved = true
    }

    // The per-line amount on the receipt text is quantity times finalSellingPrice.
    private fun getPrice(item: SaleItem): Double {
        return item.finalSellingPrice
    }

    // Each item adds a name line, with the variant name appended directly and no separator, and
    // then a quantity/amount line; for example quantity 2 at 50 shows "x 2" against the formatted
    // 100.
    private fun getListFromInvoice(state: SaleState): String {
        var list = ""
        for (item in state.items) {
            val variantName = if (!item.variantName.isNullOrEmpty()) item.variantName else ""
            val itemName = if (item.itemName.isNotEmpty()) item.itemName else "Item"

            var priceToUse = getStringWhatsApp(
                "x ${item.quantity}",
                localeUtil.formatMoney(item.quantity * getPrice(item), MoneyFormatOptions(symbol = true, round = true)),
            )
            // Free and gift items replace the amount with "FREE" or "GIFT"; free is checked first.
            if (item.isFree) {
                priceToUse = getStringWhatsApp("x ${item.quantity}", "FREE")
            } else if (item.isGift) {
                priceToUse = getStringWhatsApp("x ${item.quantity}", "GIFT")
            }

            list += "\n$itemName$variantName\n$priceToUse\n"
        }
        return list
    }

    // The subtotal line is followed by one block per charge, then per tax, then per discount, each
    // label falling back to a default when its name is empty.
    private fun getPaymentForInvoice(state: SaleState): String {
        var text = ""
        text += getStringWhatsApp("Subtotal", localeUtil.formatMoney(state.subtotal, MoneyFormatOptions(symbol = true, round = true))) + "\n"
        state.charges.forEach {
            // A charge label uses its name, then its chargeId, then "Chargers", and percentage
            // charges add the rate, for example "Service (10 %)".
            val name = when {
                it.name.isNotEmpty() -> it.name
                it.chargeId.isNotEmpty() -> it.chargeId
                else -> "Chargers"
            } + if (it.isPercentage) " (${it.value} %)" else ""
            text += "\n" + getStringWhatsApp(name, localeUtil.formatMoney(it.amount, MoneyFormatOptions(symbol = true, round = true))) + "\n"
        }
        state.taxes.forEach {
            // Taxes always show their rate, even when not flagged as a percentage.
            val taxLabel = when {
                it.name.isNotEmpty() -> it.name
                it.taxType.isNotEmpty() -> it.taxType
                else -> "Tax"
            } + " (${it.value} %)"
            text += "\n" + getStringWhatsApp(taxLabel, localeUtil.formatMoney(it.amount, MoneyFormatOptions(symbol = true, round = true))) + "\n"
        }
        state.discounts.forEach {
            val discountLabel = (if (it.name.isNotEmpty()) it.name else "Discount") +
                if (it.isPercentage) " (${it.value} %)" else ""
            text += "\n" + getStringWhatsApp(discountLabel, localeUtil.formatMoney(it.amount, MoneyFormatOptions(symbol = true, round = true))) + "\n"
        }
        return text
    }

    // Builds the two share texts from the same list, payment block, date and totals; one wraps
    // parts in WhatsApp monospace and bold markers and the other is plain.
    private fun generateMessage(sale: SaleState) {
        // A null, empty or literal "null" (any case) customer name falls back to "Customer".
        val customerName =
            if (sale.customerName != null && !"null".equals(
                    sale.customerName,
                    ignoreCase = true,
                ) && sale.customerName!!.isNotEmpty()
            ) {
                sale.customerName!!
            } else {
                "Customer"
            }

        // The date shown is the client timestamp, so a parsed date extra appears here as midnight.
        val datetime = sale.createdClientTs
        val sdf = SimpleDateFormat("dd MMM yyyy  HH:mm")
        val netDate = Date(datetime)
        val dateTime = "Date: " + sdf.format(netDate)

        val list = getListFromInvoice(sale)
        val payment = getPaymentForInvoice(sale)

        val receiptNo = "```Receipt: ```*${sale.bill}*\n"
        val receiptNoOther = "Receipt: ${sale.bill}\n"

        // Any exception is printed and swallowed, leaving both messages at their earlier values,
        // which are empty strings on first use.
        try {
            val sb = StringBuffer("")
            sb.append("```" + getString(R.string.receipt_greetings, customerName) + "```")
                .append("\n")
                .append("\n")
                .append(
                    "```Total Bill Amount is ```*" + localeUtil.formatMoney(sale.totalAmount, MoneyFormatOptions(symbol = true, round = true)) + "*",
                )
                .append("\n")
                .append("\n")
                .append(receiptNo)
                .append("```" + dateTime + "```\n")
                .append(getDashWhatsApp())
                .append("```" + list + "```\n")
                .append("```" + payment + "```")
                .append(getDashWhatsApp() + "\n")
                .append(
                    "```" + getStringWhatsApp(
                        "TOTAL",
                        localeUtil.formatMoney(sale.totalAmount, MoneyFormatOptions(symbol = true, round = true)),
                    ) + "```\n",
                )
                .append(getDashWhatsApp() + "\n")
                .append(
                    "```" + getStringWhatsApp(
                        "Payment Type: ",
                        sale.paymentMode,
                    ) + "```\n",
                )
                .append("\n")
                .append("```Thank you, Visit Again```\n")
            // The WhatsApp version is stored for the WhatsApp number prompt.
            whatsAppMessage = sb.toString()

            // The plain version keeps the same sections in the same order, with no markup around
            // them.
            val shareSb = StringBuffer("")
            shareSb.append(getString(R.string.receipt_greetings, customerName))
                .append("\n")
                .append("\n")
                .append("Total Bill Amount is " + localeUtil.formatMoney(sale.totalAmount, MoneyFormatOptions(symbol = true, round = true)))
                .append("\n")
                .append("\n")
                .append(receiptNoOther)
                .append("$dateTime\n")
                .append(getDashWhatsApp())
                .append("$list\n")
                .append(payment)
                .append(getDashWhatsApp() + "\n")
                .append(
                    getStringWhatsApp(
                        "TOTAL",
                        localeUtil.formatMoney(sale.totalAmount, MoneyFormatOptions(symbol = true, round = true)),
                    ) + "\n",
                )
                .append(getDashWhatsApp() + "\n")
                .append(
                    getStringWhatsApp(
                        "Payment Type: ",
                        sale.paymentMode,
                    ) + "\n",
                )
                .append("\n")
                .append("Thank you, Visit Again\n")
            // The plain text is stored for the generic share and SMS buttons.
            shareMessage = shareSb.toString()
        } catch (e: Exception) {
            println(e)
        }
    }
}
