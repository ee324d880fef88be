/*
 * Shows one stored receipt, picked by the "id" intent extra, and lets the user print, share or
 * delete it. onCreate checks the id and business, then updateReceiptUi sets up the toolbar and
 * lists and calls updateBusinessDetailsOnUi. That method fills the header from the business and
 * asks receiptRepo for the receipt. Its success callback runs initReceipt, which stores the
 * receipt in invoice and a converted Sale in sale and fills the body. The print paths in
 * printDialog and printerA4 read those two fields, and sharing is wired only once the receipt has
 * arrived.
 */
package com.eldevio.billing.money.reports.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.InvoiceChargersAdapter
import com.eldevio.billing.money.reports.adapters.InvoiceListLayoutAdapter
import com.eldevio.billing.money.reports.adapters.OnPrinterSelect
import com.eldevio.billing.money.reports.adapters.PrinterListAdapter
import com.eldevio.billing.money.reports.databinding.ActivityReceiptBinding
import com.eldevio.billing.money.reports.models.PrinterConfig
import com.eldevio.billing.money.reports.models.SaleReceipt
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PdfConverter
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptPrintService
import com.eldevio.billing.money.reports.utils.PrinterModule.ReceiptTemplateHelper
import com.eldevio.billing.money.reports.utils.PrinterModule.SavedPrinters
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ReceiptActivity : Hilt_ReceiptActivity() {

    lateinit var binding: ActivityReceiptBinding

    /**
     * Comes from the "id" intent extra; once onCreate gets past its first check it is never empty,
     * and it keys both the fetch and the delete.
     */
    lateinit var receiptId: String
    /**
     * Assigned only in initReceipt from the fetched receipt; the template print path reads it
     * together with the current business.
     */
    lateinit var sale: Sale

    @Inject
    lateinit var receiptRepo: ReceiptRepo

    private var receipt: Receipt = Receipt()
    /**
     * Stays null until the repository callback delivers the receipt, which is why printerA4
     * returns early while it is unset.
     */
    private var invoice: Receipt? = null
    /**
     * Created in updateReceiptUi before the receipt is requested, so initReceipt can clear and
     * refill it.
     */
    private lateinit var invoiceListLayoutAdapter: InvoiceListLayoutAdapter

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var localizerSettings: LocalizerSettings

    @Inject
    lateinit var permissionsContext: PermissionsContext

    @Inject
    lateinit var savedPrinters: SavedPrinters

    @Inject
    lateinit var receiptPrintService: ReceiptPrintService

    @Inject
    lateinit var receiptTemplateHelper: ReceiptTemplateHelper

    override fun getLayoutResource(): Int {
        return R.layout.activity_receipt
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra turns into an empty string, so the check below closes the screen instead
        // of fetching with no id.
        receiptId = intent.getStringExtra("id") ?: ""

        if (receiptId.isEmpty()) {
            finish()
            return
        }

        // Returning right after finish keeps the rest of onCreate from running without a business
        // id.
        if (!businessContext.hasBusinessId()) {
            finish(); return
        }

        businessId = businessContext.getBusinessId() ?: ""

        if (businessContext.hasBusinessId()) initRepo.initBusiness(businessId)

        // Reads the value once without observing it; if it is still null, updateReceiptUi is
        // skipped and no receipt is requested.
        val business = businessRepo.businessLiveData.value

        if (business != null) updateReceiptUi(business)

        binding.ivPrint.setOnClickListener {
            Globals.logEvent(applicationContext, "print_receipt_click", businessContext.getBusinessId())
            printDialog()
        }

        binding.poweredBy.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        checkSubscription()
    }

    /**
     * Opens a full-screen dialog with an empty printer list and fills it in a coroutine after the
     * dialog is shown. Picking a printer closes the dialog and prints off the main thread. A
     * modelType of "default" renders the on-screen layout through printerA4. Any other model
     * builds a SaleReceipt template from sale and the current business and passes it to
     * receiptPrintService.
     */
    private fun printDialog() {
        val dialog = Dialog(this, R.style.FullscreenDialog)
        dialog.setContentView(R.layout.dialog_print)
        dialog.setCancelable(true)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        val addprinter = dialog.findViewById<CardView>(R.id.addprinter)
        ivClose.setOnClickListener { dialog.dismiss() }
        addprinter.setOnClickListener { addPrinter(null) }
        dialog.show()
        // Tapping the brand image opens the printer home screen and closes this dialog.
        dialog.findViewById<View>(R.id.brand_image).setOnClickListener {
            startActivity(Intent(this, PrinterHomeActivity::class.java))
            dialog.dismiss()
        }
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.printerList)
        val adapter = PrinterListAdapter(applicationContext, ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        // Runs on lifecycleScope, so loading stops if the activity is destroyed; the select
        // listener is attached only after the list is filled.
        lifecycleScope.launch(Dispatchers.Main) {
            val printers = savedPrinters.getPrintersList()
            adapter.addALL(printers)
            adapter.addOnSelectListener(object : OnPrinterSelect {
                override fun selected(printerConfig: PrinterConfig) {
                    dialog.dismiss()
                    GlobalScope.launch(Dispatchers.IO) {
                        // Exact string comparison, so any other value, including a different case,
                        // goes to the template path.
                        if (printerConfig.modelType == "default") {
                            printerA4()
                        } else {
                            try {
                                val receipt =
                                    receiptTemplateHelper.getReceiptPrintTemplate(
                                        applicationContext,
                                        printerConfig,
                                        sale, businessRepo.businessLiveData.value as Business,
                                        localeUtil
                                    ) as SaleReceipt
                                receiptPrintService.printReceiptUsingTemplate(printerConfig, receipt)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                // Switches back to the main thread because the Toast touches the
                                // UI.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(applicationContext, getString(R.string.failed_print_processins), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Hands the config to PrinterActivity through its static printerConfig field before starting
     * it; printDialog passes null here.
     */
    fun addPrinter(printerConfig: PrinterConfig?) {
        PrinterActivity.printerConfig = printerConfig
        startActivity(Intent(this, PrinterActivity::class.java))
    }

    /**
     * Sets up the toolbar with back navigation and creates the item list adapter, using the
     * business's item order setting. The charges list gets only its layout here, because its
     * adapter needs the receipt and is attached in initReceipt. It ends by filling the business
     * header, which also starts the receipt fetch.
     */
    private fun updateReceiptUi(business: Business) {
        setSupportActionBar(binding.toolbar)
        // The bar was set on the line above, so the non-null assertions rely on that call.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // itemsOrderBy is passed as null when the business has no receiptPrintSettings.
        invoiceListLayoutAdapter = InvoiceListLayoutAdapter(this, business.receiptPrintSettings?.itemsOrderBy, localeUtil)
        binding.recyclerViewLayout.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLayout.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewLayout.adapter = invoiceListLayoutAdapter

        binding.invoiceChargers.layoutManager = LinearLayoutManager(this)
        binding.invoiceChargers.itemAnimator = DefaultItemAnimator()
        binding.invoiceChargers.isNestedScrollingEnabled = false

        updateBusinessDetailsOnUi(business)
    }

    /**
     * Only the positive button deletes; both buttons dismiss the dialog first, and cancelling or
     * tapping outside leaves the receipt untouched.
     */
    private fun confirmDeleteReceipt() {
        val dialog = Dialog(this, R.style.FullscreenDialog)
        dialog.setContentView(R.layout.dialog_ok)

        dialog.setCancelable(true)

        val tvMessage = dialog.findViewById<TextView>(R.id.bottom_nav_message)
        val positiveButton = dialog.findViewById<Button>(R.id.positive_button)
        val negativeButton = dialog.findViewById<Button>(R.id.negative_button)

        Globals.setHtml(tvMessage, getString(R.string.delete_receipt_confirm_head))

        positiveButton.text = getString(R.string.delete)
        negativeButton.text = getString(R.string.cancel)

        positiveButton.setOnClickListener {
            dialog.dismiss()
            deleteReceipt()
        }

        negativeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * No callback is passed, so the screen closes straight after the delete request, whatever its
     * outcome.
     */
    private fun deleteReceipt() {
        receiptRepo.delete(businessId, receiptId)
        finish()
    }

    /**
     * Fills the header from the business, hiding a view when its field is absent. It then fetches
     * the receipt by businessId and receiptId. On success the body is built and sharing is wired;
     * on failure a toast is shown and the screen closes.
     */
    private fun updateBusinessDetailsOnUi(business: Business) {
        binding.apply {
            binding.logoText.text = business.name.uppercase(Locale.getDefault())
            val icon = business.icon

            if (icon.isNullOrBlank()) {
                logoImgLayout.visibility = View.GONE
            } else {
                logoImgLayout.visibility = View.VISIBLE
                Glide.with(applicationContext).load(business.icon).into(logoImg)
            }

            // Only null hides the address; an empty string still shows an empty line, whereas the
            // website below is hidden when empty too.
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

            website.apply {
                if (!business.website.isNullOrEmpty()) {
                    text = business.website
                } else {
                    visibility = View.GONE
                }
            }

            // A null phone leaves the view with its layout text rather than hiding it.
            business.phone?.let { phone.text = it }
            // A missing or empty custom title falls back to the tax invoice string without
            // changing the view's visibility.
            if (business.receiptPrintSettings?.title?.isNotEmpty() == true) {
                receiptTitle.visibility = View.VISIBLE
                receiptTitle.text = business.receiptPrintSettings?.title
            } else {
                receiptTitle.text = getString(R.string.tax_invoice)
            }
            receiptRepo.getReceipt(businessId, receiptId, object : SingleObjectListener<Receipt> {
                    override fun onSuccess(value: Receipt) {
                        initReceipt(value, business)
                        // The share button is wired only here, so it does nothing until the
                        // receipt loads, and it shares that receipt's total.
                        binding.ivShare.setOnClickListener {
                            generateLink(receiptId, value.total)
                            Globals.logEvent(applicationContext, "receipt_share_clicked", businessContext.getBusinessId())
                        }
                    }

                    override fun onFailure(ex: RepositoryException) {
                        Toast.makeText(applicationContext, R.string.receipt_no_exist, Toast.LENGTH_SHORT).show()
                        this@ReceiptActivity.finish()
                    }
                }
            )
        }
    }

    /**
     * Clears and refills the item list, stores the receipt, and derives the Sale used for template
     * printing. It then writes every body field: totals, charges, cashier, note, date, quantities,
     * payment and discount. Nothing here guards against the method being called again, so each
     * call replaces the previous values.
     */
    private fun initReceipt(invoice: Receipt, business: Business) {
        invoiceListLayoutAdapter.clear()
        findViewById<View>(R.id.generateSpinner).visibility = View.VISIBLE
        this.invoice = invoice
        // If the conversion returns null, an empty Sale is kept, so sale is always initialised
        // after this line.
        sale = SaleHelper.receiptToSale(invoice, localeUtil, business) ?: Sale()

        if (invoice.edited) {
            binding.edited.visibility = View.VISIBLE
        } else {
            binding.edited.visibility = View.GONE
        }

        binding.invoiceNo.text = "${getString(R.string.invoice_number)} ${invoice.bill}"

        // The count is the number of item lines, not the summed quantities, which are shown
        // further down.
        binding.itemPrice.text = "${invoice.items.size}${getString(R.string.items)} ${localeUtil.formatMoney(invoice.total)}"

        invoiceListLayoutAdapter.setInvoice(invoice)

        binding.subtotalPrice.text = localeUtil.formatMoney(invoice.subtotal, MoneyFormatOptions(false, true))

        binding.grandTotal.text = localeUtil.formatMoney(invoice.total, MoneyFormatOptions(false, true))

        binding.invoiceChargers.adapter = InvoiceChargersAdapter(applicationContext, invoice.charges ?: emptyList(), localeUtil)

        // Cashier text follows the settings flags: with both flags on and a name N and email E
        // present it reads "N| E"; with only the email flag on it is "E"; with only the name flag
        // on it is "N".
        if (business.cashierSettings != null) {
            var byPrint = ""
            var needComma = false

            if (business.cashierSettings!!["name"] == true &&
                (invoice.byN?.isNotBlank() == true)
            ) {
                byPrint = invoice.byN ?: ""
                needComma = true
            }

            if (business.cashierSettings!!["email"] == true &&
                (invoice.byE?.isNotBlank() == true)
            ) {
                byPrint = if (needComma) "$byPrint| ${invoice.byE}" else invoice.byE ?: ""
            }

            // If neither part applies or both are blank, the cashier row is hidden rather than
            // left showing a bare label.
            if (byPrint.isBlank()) {
                binding.cashier.visibility = View.GONE
            } else {
                binding.cashier.visibility = View.VISIBLE
                binding.cashier.text = "${getString(R.string.cashier)} : $byPrint"
            }
        } else {
            binding.cashier.visibility = View.GONE
        }

        // Only null hides the note; an empty note still makes the view visible.
        if (invoice.note != null) {
            binding.noteText.text = invoice.note
            binding.noteText.visibility = View.VISIBLE
        } else {
            binding.noteText.visibility = View.GONE
        }

        binding.mode.text = invoice.mode

        // The creation time is asserted non-null, and Locale.US fixes the month names and the
        // AM/PM marker whatever the device language.
        binding.dateText.text = SimpleDateFormat(dateForUser, Locale.US).format(invoice.cAt!!.toDate())

        binding.finalAmount.text = localeUtil.formatMoney(invoice.total, MoneyFormatOptions(false, true))

        binding.finalCount.text = invoice.items.size.toString()

        // Fractional items add quantityFraction and the others add quantityUnit. For example, 1.5
        // and 2 give "3.5", and two whole units give "2.0", because the sum is a Double.
        var totalItemsNumber = 0.0

        for (item in invoice.items) {
            totalItemsNumber += if (item.isQtyAFraction) item.quantityFraction!! else item.quantityUnit!!.toDouble()
        }
        binding.itemsCount.text = totalItemsNumber.toString()

        // The tendered and change rows appear only when cash received is positive. Change is
        // received minus total, so 50 received on a 42.5 total shows 7.5.
        if (invoice.mReceived > 0) {
            findViewById<View>(R.id.dpay).visibility = View.VISIBLE
            findViewById<View>(R.id.dpay_lbl).visibility = View.VISIBLE
            (findViewById<View>(R.id.dtendered) as TextView).text = localeUtil.formatMoney(invoice.mReceived)
            (findViewById<View>(R.id.dreturn) as TextView).text = localeUtil.formatMoney(invoice.mReceived - invoice.total)
        } else {
            findViewById<View>(R.id.dpay).visibility = View.GONE
            findViewById<View>(R.id.dpay_lbl).visibility = View.GONE
        }

        // Permission is checked on each tap using the business id and the signed-in user's uid;
        // without it only a toast is shown.
        findViewById<View>(R.id.delete).setOnClickListener {
            if (permissionsContext.canDeleteReceipts(
                    businessContext.getBusinessId()!!,
                    FirebaseAuth.getInstance().currentUser!!.uid
                )
            ) {
                confirmDeleteReceipt()
            } else {
                Toast.makeText(applicationContext, getString(R.string.delete_bill_request), Toast.LENGTH_SHORT).show()
            }
        }

        // Only an exact 0.0 discount hides the saved line; invoice was assigned above, so the
        // assertion below holds.
        if (this.invoice?.discount == 0.0) {
            binding.savedText.visibility = View.GONE
        } else {
            binding.savedText.visibility = View.VISIBLE
            binding.savedText.text = getString(R.string.receipt_saved) + " " + localeUtil.formatMoney(this.invoice!!.discount, MoneyFormatOptions(false, true))
        }
    }

    private fun isDateFormatDdMmYyyy(): Boolean { return true }
    /**
     * isDateFormatDdMmYyyy returns true, so the day-first pattern is the one used.
     */
    private val dateForUser: String
        get() = if (isDateFormatDdMmYyyy()) "dd MMM yyyy - h:mm a" else "MMM dd yyyy - h:mm a"

    /**
     * Builds a long dynamic link that carries the business id and the given id, then asks for a
     * short version. On success it shares a text message through the system chooser; on failure it
     * shows a toast. The caller passes receiptId as invoiceNo.
     */
    private fun generateLink(invoiceNo: String, totalAmount: Double) {
        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://receipts.example/invoice/" + businessContext.getBusinessId() + "/" + invoiceNo))
            .setDomainUriPrefix("https://share.example")
            .buildDynamicLink()
        val dynamicLinkUri = dynamicLink.uri
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(dynamicLinkUri)
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val shortLink = task.result.shortLink.toString()
                    // The currency symbol is put directly in front of the formatMoney output.
                    val message = "Dear Customer,\nTotal Bill Amount is " + localeUtil.getCurrencySymbol() + localeUtil.formatMoney(totalAmount) +
                        ". Get a copy of digital invoice\n" + shortLink
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, message)
                    intent.type = "text/plain"
                    startActivity(Intent.createChooser(intent, "Share via"))
                } else {
                    Toast.makeText(applicationContext, "An Error Has Occured", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Inflates the menu and tints every item icon black.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            setColour(item)
        }
        return true
    }

    private fun setColour(item: MenuItem) {
        val icon = item.icon
        if (icon != null) {
            // mutate gives this icon its own state, so the colour filter does not change other
            // users of the same drawable.
            icon.mutate()
            icon.setColorFilter(Globals.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Does nothing until the receipt has loaded. Otherwise it hands the current business, the
     * receipt, the editPrint view and the receipt's oId to PdfConverter, together with
     * localizerSettings.
     */
    fun printerA4() {
        if (invoice == null) return
        val pdfConverter = PdfConverter.getInstance()
        pdfConverter.convert(
            this, businessRepo.businessLiveData.value as Business,
            invoice,
            findViewById(R.id.editPrint),
            true,
            invoice!!.oId,
            localizerSettings
        )
    }

    /**
     * The powered-by banner shows when the user is not premium or is on a free trial; a premium
     * user outside a trial does not see it.
     */
    private fun checkSubscription() {
        if (!Subscribe.isPremium(this) || Subscribe.isFreeTrial(this)) binding.poweredBy.visibility = View.VISIBLE
        else binding.poweredBy.visibility = View.GONE
    }
}
