/*
 * Loads one purchase by the id passed in the intent and fills a receipt screen with its number,
 * title, date, items, notes and total. For a draft purchase it also offers a create action, which
 * checks the items and either sends the user back to the editor with focus hints or writes the
 * purchase and bumps the business's purchase number. Sharing draws the scroll view's full content
 * into a bitmap, wraps it as a one-page PDF in the external cache, and sends it with an
 * ACTION_SEND intent to a messaging package found by the installed-app checks. The binding must be
 * inflated before the repository call, because the callbacks write straight into it.
 */
package com.eldevio.billing.money.reports.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.PurchaseReceiptAdapter
import com.eldevio.billing.money.reports.databinding.ActivityPurchaseReceiptBinding
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.Purchase
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.utils.LocaleUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

@AndroidEntryPoint
class PurchaseReceiptActivity : Hilt_PurchaseReceiptActivity() {
    lateinit var binding: ActivityPurchaseReceiptBinding

    @Inject
    lateinit var purchaseRepo: PurchaseRepo

    /**
     * The fixed pattern and English locale keep the output as digits split by "/", so the split in
     * onSuccess always yields day, month and year in that order.
     */
    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    /**
     * The months array is zero-based, so a formatted month "03" maps to index 2.
     */
    val dateFormatSymbols = DateFormatSymbols()

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var businessUserRepo: BusinessUserRepo

    override fun getLayoutResource(): Int {
        return R.layout.activity_purchase_receipt
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The id is required, and the !! on the repository call throws if the extra is missing.
        val purchaseId = intent.getStringExtra("purchaseId")

        purchaseRepo.getPurchase(businessContext.businessId!!,
            purchaseId!!, object : SingleObjectListener<Purchase> {
                override fun onSuccess(value: Purchase) {

                    // Drafts get a "Draft | " prefix and a working create button. The cast assumes
                    // the item list is an ArrayList.
                    if (value.status == "draft"){
                        binding.tvReceiptNo.setText("Draft | "+value.purchaseNumber)

                        binding.btnCreatePurchase.setOnClickListener {
                            createPurchase(value,value.items as ArrayList<PurchaseItem>)
                        }
                    }
                    else{
                        binding.tvReceiptNo.setText(value.purchaseNumber)
                        // Non-drafts only replace the edit button's layout params with full width
                        // and wrap-content height.
                        binding.btnEditPurchase.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    binding.btnLayout.visibility = View.VISIBLE
                    // Finishing removes this screen from the back stack, so returning from the
                    // editor does not land on this receipt.
                    binding.btnEditPurchase.setOnClickListener {
                        val intent =
                            Intent(applicationContext, AddPurchaseActivity::class.java)
                        intent.putExtra("purchaseId", purchaseId)
                        intent.putExtra("isNew",false)
                        startActivity(intent)
                        finish()
                    }
                    binding.tvTitle.setText(value.title)
                    // This local shadows the field and holds the formatted string. createdClientTs
                    // must be non-null.
                    val simpleDateFormat =
                        simpleDateFormat.format(value.createdClientTs!!.toDate())
                    val list = simpleDateFormat.split(
                        "/"
                    )
                    // For example, "05/03/2024" splits to ["05","03","2024"] and shows "05", the
                    // month at index 3-1=2, then "2024".
                    binding.tvDate.setText(list[0] + " " +dateFormatSymbols.months[list[1].toInt()-1] + " " + list[2])

                    binding.recyclerView.adapter = PurchaseReceiptAdapter(applicationContext,value.items as ArrayList<PurchaseItem>,localeUtil)
                    // Amounts are in thousandths. Items of 12500 and 7500 sum to 20000, which is
                    // shown as 20.0 after dividing by 1000.
                    var totalAmountMillis = 0L
                    for (item in value.items) {
                        totalAmountMillis += item.amountMillis
                    }


                    // Posting queues this block on the UI thread behind pending work, so the notes
                    // and total are revealed after the list's queued layout.
                    binding.recyclerView.post {
                        binding.tvNotesLabel.visibility = View.VISIBLE
                        binding.linearlayout.visibility = View.VISIBLE
                        // A null or empty note hides only the label, and tvNotes keeps whatever
                        // text it already had.
                        if (value.note.isNullOrEmpty()){
                            binding.tvNotesLabel.visibility = View.GONE
                        }else{
                            binding.tvNotes.text = value.note
                        }
                        binding.tvTotalAmount.text = localeUtil.currencySymbol+localeUtil.formatMoney (totalAmountMillis.toDouble()/1000)

                    }
                }

                // Falls back to toString when the exception carries no message.
                override fun onFailure(ex: RepositoryException) {
                    Toast.makeText(applicationContext, ex.message ?: ex.toString(), Toast.LENGTH_SHORT).show()
                }
            })

        // Only the adapter is set in the callback, while the layout manager is attached here.
        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)

        binding.imShare.setOnClickListener { sharePDF(binding.scrollView) }

        binding.imEdit.setOnClickListener {
            val intent = Intent(applicationContext, AddPurchaseActivity::class.java)
            intent.putExtra("purchaseId", purchaseId)
            intent.putExtra("isNew",false)
            startActivity(intent)
            finish()
        }

        binding.imClose.setOnClickListener { finish() }
    }

    /**
     * Walks the items in order and stops at the first row that has only a name or only a price.
     */
    private fun createPurchase(purchase: Purchase, items: ArrayList<PurchaseItem>) {

        var focusItemType = ""

        var notifyItem = 0

        var incompleteForms = false

        for (data in items){


            // Rows with neither a name nor a cost count as blank. They are skipped and not
            // counted.
            if (data.name.isNullOrEmpty() && data.costPriceMillis==0L){
                continue
            }


            // A missing name is checked before price, so a row missing both reports neither,
            // because it was already skipped as blank.
            if (data.name.isNullOrEmpty()){
                focusItemType = "name"
                incompleteForms = true
                break
            }

            if (data.costPriceMillis==0L){
                focusItemType = "price"
                incompleteForms = true
                break
            }
            // notifyItem counts the complete rows before the first incomplete one. With rows
            // blank, ok, ok, missing-price, it ends at 2.
            notifyItem++
        }

        // Reopens the editor marked as coming from a draft, with the field to focus and the row
        // count from the loop.
        if (incompleteForms){
            val intent =
                Intent(applicationContext, AddPurchaseActivity::class.java)
            intent.putExtra("purchaseId", purchase.id)
            intent.putExtra("isNew",false)
            intent.putExtra("from","DraftPurchase")
            intent.putExtra("focusItemType",focusItemType)
            intent.putExtra("notifyItem",notifyItem)
            startActivity(intent)
            finish()
        } else{
            // Both callbacks are empty, so the toast and finish below run without waiting for the
            // write result.
            purchaseRepo.createPurchase(businessContext.businessId!!, purchase, object : OnWriteListener {
                override fun onOnlineSuccess() {
                }

                override fun onOnlineFailure(e: RepositoryException) {
                }

            })

            businessUserRepo.incrementPurchaseNumber(businessContext.businessId!!)

            Toast.makeText(applicationContext, getString(R.string.purchase_has_been_successfully_uploaded) , Toast.LENGTH_SHORT).show()
            finish()
            // finish() does not end this method, so the change flag is still set.
            PurchaseViewModel.setDataChanged(true)
        }
    }

    private fun sharePDF(v: View) {
        // The height comes from the scroll view's first child, so the whole scrolled content is
        // captured and not just the visible part.
        val b = Bitmap.createBitmap(
            v.width,
            binding.scrollView.getChildAt(0).height,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(b)
        val bgDrawable = v.background
        // With no background, the canvas is filled with -1, which is opaque white in ARGB.
        if (bgDrawable != null) bgDrawable.draw(c) else c.drawColor(-1)
        v.draw(c)
        val document = PdfDocument()
        // The page uses the bitmap's pixel size and is numbered 1.
        val pageInfo = PdfDocument.PageInfo.Builder(b.width, b.height, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        canvas.drawBitmap(b, 0f, 0f, null)
        document.finishPage(page)
        val f: File? = createUniqueCacheFile("pdf")
        saveImageToPDF(document, f!!.path)
    }

    /**
     * The name comes from the report dates in Globals plus the extension. An existing file with
     * that name is deleted so the new output replaces it. externalCacheDir!! throws if external
     * storage is unavailable.
     */
    fun createUniqueCacheFile(type: String): File? {
        val dir = applicationContext.externalCacheDir
        val path = (dir!!.absolutePath + File.separator + Globals.reportsFromDate
                + "_" + Globals.reportsToDate + "." + type)
        val file = File(path)
        if (file.exists()) file.delete() // delete before creating new one
        return file
    }

    /**
     * use closes the stream after writing, and the document is closed before the file is shared.
     */
    private fun saveImageToPDF(document: PdfDocument, path: String) {
        // write the document content
        FileOutputStream(path).use { document.writeTo(it) }

        // close the document
        document.close()
        sendWhatsApp(File(path), "pdf")
    }

    private fun sendWhatsApp(file: File, type: String) {
        val i = Intent(Intent.ACTION_MAIN)

        // API 24 and up share a content URI from the FileProvider whose authority is the package
        // name plus ".provider". Older versions share a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName.toString() + ".provider", file
                )
            )
        } else i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))

        i.putExtra(Intent.EXTRA_TEXT, "Hello")
        // The action is replaced with ACTION_SEND before the intent is started.
        i.action = Intent.ACTION_SEND
        val packageName = setWhatsAppPackage()
        // With no matching package, nothing is started and no message is shown.
        if (packageName != null) {
            i.setPackage(packageName)
            // Any type other than "pdf" is sent as a spreadsheet MIME type.
            if (type == "pdf") i.type = "application/pdf" else i.type = "application/vnd.ms-excel"
            startActivity(i)
        }
    }

    /**
     * The standard package is chosen only if the stored preference names it, ignoring case, and it
     * is installed. Otherwise the business package is chosen if installed, and if neither applies
     * the result is null.
     */
    private fun setWhatsAppPackage(): String? {
        var packageName: String? = null
        if (Prefs.getWhatsappPackage(applicationContext, businessContext.businessId)
                .equals("com.whatsapp", ignoreCase = true) && isWhatsAppInstalled
        ) packageName = "com.whatsapp"
        else if (isWhatsAppBusinessInstalled) packageName = "com.whatsapp.w4b"
        return packageName
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which leaves this
     * false. An installed but disabled app also gives false.
     */
    val isWhatsAppBusinessInstalled: Boolean
        get() {
            var whatsappBusinessInstalled = false
            try {
                whatsappBusinessInstalled = packageManager.getApplicationInfo("com.whatsapp.w4b", 0).enabled
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            return whatsappBusinessInstalled
        }

    /**
     * This follows the same rule as the business check, applied to the standard package.
     */
    val isWhatsAppInstalled: Boolean
        get() {
            var whatsappInstalled = false
            try {
                whatsappInstalled = packageManager.getApplicationInfo("com.whatsapp", 0).enabled
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            return whatsappInstalled
        }
}
