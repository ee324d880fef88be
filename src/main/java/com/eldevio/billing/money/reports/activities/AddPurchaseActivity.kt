/*
 * Lets the user enter a purchase as rows of named items with costs, pick its date, and save it as
 * a draft or a finished purchase, either new or editing one loaded by id. onCreate wires the
 * views: a date picker, a row list backed by PurchaseItemAdapter, a list of suggested items from
 * PurchaseViewModel, and the save, add-row and close buttons. initPurchase fills the form and the
 * rows asynchronously when a "purchaseId" extra is present. Both save buttons call getPurchase,
 * which matches rows to suggested items, drops blank rows and totals the costs. dispatchKeyEvent
 * and the validation steer which row and field the adapter focuses through its focusItemType and
 * notifyItem values.
 */
package com.eldevio.billing.money.reports.activities

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.PurchaseItemAdapter
import com.eldevio.billing.money.reports.databinding.ActivityAddPurchaseBinding
import com.eldevio.billing.money.reports.interfaces.ItemDeleteCallBack
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel
import com.eldevio.litecore.callbacks.OnWriteListener
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.Purchase
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.BusinessUserRepo
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.Uid
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class AddPurchaseActivity : Hilt_AddPurchaseActivity() {
    /**
     * Inflated in onCreate, which sets its root as the content view directly.
     */
    lateinit var binding: ActivityAddPurchaseBinding
    /**
     * Chosen date, seeded with today, overwritten by the picker or by the loaded purchase; month
     * is zero-based as in Calendar, and getPurchase rebuilds the timestamp from these three.
     */
    var year = 0
    var month = 0
    var day = 0
    lateinit var adapter: PurchaseItemAdapter

    /**
     * Assigned only in initPurchase's success callback, so the edit branch of getPurchase needs
     * that load to have finished first.
     */
    lateinit var oldPurchase : Purchase

    @Inject lateinit var purchaseRepo: PurchaseRepo
    @Inject lateinit var localeUtil: LocaleUtil
    @Inject lateinit var businessUserRepo: BusinessUserRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // autoSugList is handed to the adapter, while tempAutoSugList is what getPurchase matches
        // rows against; the observer below refills both with the same items.
        val autoSugList = ArrayList<PurchaseItem>()
        val tempAutoSugList = ArrayList<PurchaseItem>()
        // Same pattern as initPurchase and getPurchase, so the date strings built here can be
        // compared with formatted dates.
        val simpleDateFormat = SimpleDateFormat("d/MM/yyyy", Locale.US)
        var newDate = ""

        // Starts the asynchronous load; the rest of onCreate runs before its callback and builds
        // the adapter that the callback later changes.
        if (intent.getStringExtra("purchaseId") != null) {
            initPurchase()
        }


        val c = Calendar.getInstance()
        year = c[Calendar.YEAR]
        month = c[Calendar.MONTH]
        day = c[Calendar.DAY_OF_MONTH]
        newDate = "$day/${month + 1}/$year"

        // Shows "Today" or "Yesterday" when the built string equals the formatted current date or
        // the date 86,400,000 ms (one day) earlier, otherwise the raw string.
        if (newDate == simpleDateFormat.format(Date())) {
            binding.tvDate.text = Globals.getStr(R.string.Today)
        } else if (newDate == simpleDateFormat.format(Date(Date().time - 24 * 60 * 60 * 1000))) {
            binding.tvDate.text = Globals.getStr(R.string.Yesterday)
        } else {
            binding.tvDate.text = newDate
        }


        binding.llDate.setOnClickListener{
            // The callback's year, month and day shadow the fields, so the fields are copied by
            // explicit this. after the label is updated.
            val dialog = DatePickerDialog(
                this@AddPurchaseActivity,
                { view, year, month, day ->
                    newDate = "$day/${month + 1}/$year"
                    if (newDate == simpleDateFormat.format(Date())) {
                        binding.tvDate.text = Globals.getStr(R.string.Today)
                    } else if (newDate == simpleDateFormat.format(Date(Date().time - 24 * 60 * 60 * 1000))) {
                        binding.tvDate.text = Globals.getStr(R.string.Yesterday)
                    } else {
                        binding.tvDate.text = newDate
                    }

                    this.year = year
                    this.month = month
                    this.day = day

                }, year, month, day
            )
            // Stops the picker at the current moment, so no future date can be chosen.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.show()
        }

        val linearLayoutManager =
            LinearLayoutManager(applicationContext)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        val adapterList = java.util.ArrayList<PurchaseItem>()

        // The form opens with three blank rows; rows left blank are skipped at save time.
        adapterList.add(PurchaseItem())
        adapterList.add(PurchaseItem())
        adapterList.add(PurchaseItem())
        adapter = PurchaseItemAdapter(
            this@AddPurchaseActivity,
            adapterList,
            autoSugList,
            localeUtil,
            object : ItemDeleteCallBack {
                override fun onClick(pos: Int) {
                    MaterialDialog(this@AddPurchaseActivity)
                        .title(R.string.Delete)
                        .positiveButton(R.string.yes) {
                            // Removes the row and reassigns the adapter so the whole list is
                            // redrawn with the new positions.
                            adapter.list.removeAt(pos)
                            binding.recyclerView.adapter = adapter
                        }
                        .negativeButton(R.string.cancel)
                        .show()
                }

            })

        binding.recyclerView.adapter = adapter

        // Initial focus target is the name field of row 0, the same pair of values the Enter
        // handler and the validation change later.
        adapter.focusItemType = "name"
        adapter.notifyItem = 0

        binding.recyclerView.adapter = adapter

        binding.cwAddImage.setOnClickListener {
            // Only shows a toast; no image is chosen here.
            Toast.makeText(applicationContext, getString(R.string.sww), Toast.LENGTH_SHORT).show()
        }

        PurchaseViewModel.getItemList(
            this@AddPurchaseActivity, businessContext.businessId, purchaseRepo, productRepo
        )

        // Each emission replaces both suggestion lists and redraws the rows so the adapter sees
        // the new suggestions.
        PurchaseViewModel.itemListLiveData.observe(this@AddPurchaseActivity) {
            autoSugList.clear()
            autoSugList.addAll(it)

            tempAutoSugList.clear()
            tempAutoSugList.addAll(it)

            adapter.notifyDataSetChanged()
        }



        binding.cwDraftPurchase.setOnClickListener {
            // Both save handlers run only for a new purchase (the "isNew" extra defaults to true)
            // or when editing.
            if(intent.getBooleanExtra("isNew", true) || oldPurchase != null) {
                if(adapterList.isEmpty()){
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.atleast_one_item),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    try {
                        // The write listener ignores both outcomes, so the screen does not wait
                        // for the result before closing.
                        purchaseRepo.createDraftPurchase(
                            businessContext.businessId!!,
                            purchase = getPurchase(tempAutoSugList,newDate),
                            listener = object : OnWriteListener{
                                override fun onOnlineFailure(ex: RepositoryException) {}
                                override fun onOnlineSuccess() {}
                            })

                        Globals.logEvent(
                            applicationContext,
                            "bizli_save_draft_purchase",
                            businessContext.businessId
                        )
                        // Called right after the draft write is started.
                        businessUserRepo.incrementPurchaseNumber(businessContext.businessId!!)
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.update_purchase),
                            Toast.LENGTH_SHORT
                        ).show()
                        currentFocus?.let {
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(it.windowToken, 0)
                        }
                        finish()
                        // Runs after finish(), which only schedules closing the activity, so the
                        // flag is still set.
                        PurchaseViewModel.setDataChanged(true)
                    } catch (e:Exception){
                        Toast.makeText(
                            applicationContext,
                            "Add Atleast One Item",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }


        binding.cwCreatePurchase.setOnClickListener {
            if(intent.getBooleanExtra("isNew", true) || oldPurchase != null) {
                var error = false
                var focusField = ""
                var adapterposition = 0
                // Scans rows in order and stops at the first half-filled one; adapterposition
                // counts the rows before it, blank ones included. Example: a blank row, then
                // "Rice" with cost 0, gives position 1 and focus "price".
                for (item in adapter.list) {
                    if (item.name.isNullOrEmpty() && item.costPriceMillis == 0L) {
                        // ignore empty rows
                    } else if (item.name.isNullOrEmpty()) {
                        error = true
                        focusField = "name"
                        break
                    } else if (item.costPriceMillis == 0L) {
                        error = true
                        focusField = "price"
                        break
                    }
                    adapterposition += 1
                }

                if(adapterList.isEmpty()){
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.atleast_one_item),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (error) {
                    // Moves focus to the offending row and field, and reassigning the adapter
                    // rebinds the rows so it takes effect.
                    adapter.focusItemType = focusField
                    adapter.notifyItem = adapterposition
                    binding.recyclerView.adapter = adapter

                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_fill_all_fields),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    try {
                        // Same sequence as the draft save, but through createPurchase and with its
                        // own event name.
                        purchaseRepo.createPurchase(
                            businessContext.businessId!!,
                            purchase = getPurchase(tempAutoSugList,newDate),
                            listener = object : OnWriteListener{
                                override fun onOnlineFailure(ex: RepositoryException) {}
                                override fun onOnlineSuccess() {}
                            })

                        Globals.logEvent(
                            applicationContext,
                            "bizli_save_purchase",
                            businessContext.businessId
                        )
                        businessUserRepo.incrementPurchaseNumber(businessContext.businessId!!)

                        Toast.makeText(
                            applicationContext,
                            getString(R.string.add_purchase),
                            Toast.LENGTH_SHORT
                        ).show()
                        currentFocus?.let {
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(it.windowToken, 0)
                        }
                        finish()
                        PurchaseViewModel.setDataChanged(true)
                    } catch (e:Exception){
                        Toast.makeText(
                            applicationContext,
                            "Add Atleast One Item",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.cwAddPurchase.setOnClickListener {
            // The new row's index is the old list size, so focus goes to its name field.
            adapter.focusItemType = "name"
            adapter.notifyItem = adapterList.size
            adapter.list.add(PurchaseItem())
            binding.recyclerView.adapter!!.notifyItemInserted(adapter.list.size)
        }
        binding.ivClose.setOnClickListener {
            currentFocus?.let {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
            finish()
        }
    }

    private fun initPurchase() {
        val sdf = SimpleDateFormat("d/MM/yyyy", Locale.US)
        // Both the "purchaseId" extra and the business id are dereferenced with !!, so a null for
        // either throws here.
        purchaseRepo.getPurchase(businessContext.businessId!!,intent.getStringExtra("purchaseId")!!,
            object : SingleObjectListener<Purchase>{
                override fun onSuccess(value: Purchase) {
                    oldPurchase = value

                    binding.etTitle.setText(oldPurchase.title)
                    binding.etNote.setText(oldPurchase.note)

                    // Formatting then splitting turns the stored time into the fields; "7/03/2024"
                    // gives day 7, month 2 (zero-based) and year 2024.
                    val date = sdf.format(oldPurchase.purchaseTime!!.toDate())
                    val splitDate = date.split("/")
                    year = splitDate[2].toInt()
                    month = splitDate[1].toInt() - 1
                    day = splitDate[0].toInt()
                    binding.tvDate.text = sdf.format(oldPurchase .purchaseTime!!.toDate())

                    // The loaded items replace the adapter's rows, so the three blank starter rows
                    // are dropped.
                    adapter.list = oldPurchase.items as ArrayList<PurchaseItem>
                    adapter.notifyDataSetChanged()

                    // When opened from a draft, focus is restored to the row and field passed in
                    // the "notifyItem" and "focusItemType" extras, and the fill-all-fields toast
                    // is shown.
                    if(intent.getStringExtra("from") != null && intent.getStringExtra("from")!!.isNotEmpty() && intent.getStringExtra("from") == "DraftPurchase") {
                        adapter.focusItemType = intent.getStringExtra("focusItemType")!!
                        adapter.notifyItem = intent.getIntExtra("notifyItem", 0)
                        binding.recyclerView.adapter = adapter

                        adapter.focusItemType = intent.getStringExtra("focusItemType")!!
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.please_fill_all_fields),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // A draft keeps the create label on the save button, while a saved purchase
                    // shows the update label.
                    if (oldPurchase.status == "draft"){
                        binding.tvCreatePurchase.text = getString(R.string.created_purchase)
                    } else {
                        binding.tvCreatePurchase.text = getString(R.string.update)
                    }
                }

                // A failed load leaves the form as onCreate built it and oldPurchase unassigned.
                override fun onFailure(ex: RepositoryException) {
                }

            })
    }

    /**
     * Builds the Purchase to save from the rows. Suggested items are keyed by lowercased, trimmed
     * name, so "  Rice" and "rice" match, and a later entry with the same key replaces an earlier
     * one. A row whose name matches is replaced in the adapter by the suggested item after its
     * amount, cost, quantity, received, pending and cancelled values are copied onto it, so the
     * item saved keeps the suggestion's other fields. Rows with no name and zero cost are dropped;
     * if none remain, a plain Exception is thrown for the caller to catch.
     */
    private fun getPurchase(autoList : ArrayList<PurchaseItem>, newDate : String): Purchase {
        val tempList = HashMap<String,PurchaseItem>()

        val sdf = SimpleDateFormat("d/MM/yyyy", Locale.US)
        for (productItemItem in autoList) {
            tempList[productItemItem.name!!.lowercase(Locale.ROOT).trim()] = productItemItem
        }

        var position = 0
        for (adapterItem in adapter.list) {
            // Rows with a null name are left as they are; position still advances below so it
            // stays aligned with the list index.
            if(adapterItem.name == null){

            }else{
                if (tempList.containsKey(adapterItem.name!!.lowercase(Locale.ROOT).trim())) {
                    val productItem = tempList[adapterItem.name!!.lowercase(Locale.ROOT).trim()]!!
                    productItem.amountMillis = adapterItem.amountMillis
                    productItem.costPriceMillis = adapterItem.costPriceMillis
                    productItem.quantityMillis = adapterItem.quantityMillis
                    productItem.receivedQtyMillis = adapterItem.receivedQtyMillis
                    productItem.pendingQtyMillis = adapterItem.pendingQtyMillis
                    productItem.isCancelled = adapterItem.isCancelled
                    adapter.list[position] = tempList[adapterItem.name!!.lowercase(Locale.ROOT).trim()]!!
                }
            }
            position++
        }

        val validPurchaseItems = ArrayList<PurchaseItem>()
        for (item in adapter.list) {
            if (item.name.isNullOrEmpty() && item.costPriceMillis == 0L) {
                continue
            }
            validPurchaseItems.add(item)
        }
        if (validPurchaseItems.size == 0) {
            throw Exception()
        }
        // Total is the plain sum of costs, and each item's amount is set to its cost, so costs of
        // 1500 and 2500 give a total of 4000 whatever the quantities.
        var totalamount = 0L

        return if (intent.getBooleanExtra("isNew", true)) {
            Purchase().apply {
                id = Uid.newId()
                title = binding.etTitle.text.toString().trim()
                note = binding.etNote.text.toString().trim()
                // If the chosen date string equals today's, the current moment is used; otherwise
                // the fields are parsed, which gives midnight of that day in the default time
                // zone.
                purchaseTime =
                    if(newDate == sdf.format(Date())) { Timestamp(Date())} else {
                        Timestamp(sdf.parse("$day/${month + 1}/$year")!!)
                    }
                totalItems = validPurchaseItems.size.toLong()
                items = validPurchaseItems
                for(item in validPurchaseItems) {
                    totalamount += item.costPriceMillis
                    item.amountMillis = item.costPriceMillis
                }
                totalAmountMillis = totalamount
                // New purchases take their number from businessUserRepo; the save handlers
                // increment it after the write is started.
                purchaseNumber = businessUserRepo.getNewPurchaseNumber(businessContext.businessId!!)


                // Throws if no Firebase user is signed in.
                val userId = FirebaseAuth.getInstance().currentUser!!.uid
                createdByUserId = userId

                createdClientTs = Timestamp(Date())
                updatedClientTs = Timestamp(Date())
                // Server timestamps are left null for the backend to fill.
                createdServerTs = null; updatedServerTs = null
            }
        } else {
            // Editing mutates the loaded object in place, and its purchase time and number are
            // left as loaded, so a date picked while editing is not saved.
            oldPurchase.title = binding.etTitle.text.toString().trim()
            oldPurchase.note = binding.etNote.text.toString().trim()

            oldPurchase.totalItems = validPurchaseItems.size.toLong()
            oldPurchase.items = validPurchaseItems
            for(item in validPurchaseItems) {
                totalamount += item.costPriceMillis
                item.amountMillis = item.costPriceMillis
            }
            oldPurchase.totalAmountMillis = totalamount

            val userId = FirebaseAuth.getInstance().currentUser!!.uid
            // On edit the creator id is overwritten with the current user.
            oldPurchase.createdByUserId = userId

            oldPurchase.updatedClientTs = Timestamp(Date())
            oldPurchase.updatedServerTs = null
            oldPurchase
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_add_purchase
    }

    /**
     * Enter on key-down moves focus from a row's name to its price, then from that price to the
     * next row's name by bumping notifyItem. Reassigning the adapter rebinds the rows, and
     * returning false without calling super means that Enter press goes no further to the focused
     * view.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    if(adapter.focusItemType == "price") {
                        adapter.focusItemType = "name"
                        adapter.notifyItem  += 1
                    } else {
                        adapter.focusItemType = "price"
                    }
                    binding.recyclerView.adapter = adapter
                    false
                }
                else -> super.dispatchKeyEvent(event)
            }
        } else super.dispatchKeyEvent(event)
    }
}
