/*
 * Runs the checkout screen for the sale currently held in liteCounterStore: its live data drives
 * the item list, the charge list and the totals, and a null sale closes the screen. From here the
 * user can add a tax, a discount or a fee through a bottom sheet, pick a sale date, park the sale,
 * or choose a payment mode. Each payment button first stores one SalePayment for the full total,
 * then routes to the cash dialog, the UPI flow or a post-sale activity, passing the mode and
 * createdDate. The observer keeps the sale and pricevalue fields current, and the payment handlers
 * and the discount limits read them.
 */
package com.eldevio.billing.money.reports.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.MorePaymentsAdapter
import com.eldevio.billing.money.reports.adapters.SaleChargeActionListener
import com.eldevio.billing.money.reports.adapters.SaleChargeListAdapter
import com.eldevio.billing.money.reports.adapters.SaleItemCartActionListener
import com.eldevio.billing.money.reports.adapters.SaleItemListAdapter
import com.eldevio.billing.money.reports.databinding.ActivityPreSalesBinding
import com.eldevio.billing.money.reports.databinding.CustomChargeTaxBinding
import com.eldevio.billing.money.reports.fragments.AmountReturnedDialog
import com.eldevio.billing.money.reports.fragments.GetItemPriceFragment
import com.eldevio.billing.money.reports.fragments.ItemPricePopupShower
import com.eldevio.billing.money.reports.interfaces.BillClick
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import com.eldevio.pos.core.utils.Uid

import dagger.hilt.android.AndroidEntryPoint

import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Calendar

import javax.inject.Inject

@AndroidEntryPoint
class PreSalesActivity : Hilt_PreSalesActivity(), SaleItemCartActionListener, SaleChargeActionListener, ItemPricePopupShower {
    /**
     * Layout id given to the base class; onCreate also inflates the view binding and sets its root
     * as the content view.
     */
    override fun getLayoutResource() = R.layout.activity_pre_sales
    /**
     * Assigned at the start of onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding:ActivityPreSalesBinding
    /**
     * Built in onCreate and refreshed with every non-null sale the observer receives.
     */
    private lateinit var saleChargeListAdapter: SaleChargeListAdapter
    @Inject
    lateinit var permissionsContext: PermissionsContext
    @Inject
    lateinit var serverTimeService:ServerTimeService
    @Inject
    lateinit var saleRepo:SaleRepo
    @Inject
    lateinit var localizerSettings: LocalizerSettings
    /**
     * Starts as an empty Sale and is replaced by each non-null emission. Payment clicks and the
     * discount limits read sale.state, so before the first emission they see the default Sale's
     * values.
     */
    var sale: Sale = Sale()

    @Inject
    lateinit var localeUtil: LocaleUtil
    /**
     * Unformatted toString of the total, e.g. a totalAmount of 250.5 gives "250.5". It is passed
     * to AmountReturnedDialog under "priceValue".
     */
    private var pricevalue = ""
    /**
     * Stays empty until a date is picked in the date dialog, then holds "day/month/year" with a
     * 1-based month. It is passed as is to the UPI and post-sale screens under "date".
     */
    private var createdDate = ""
    /**
     * Same formatted total that is shown in binding.content.grandTotal.
     */
    private var grandTotal = ""

    /**
     * Month names for the default locale. The months array is indexed by Calendar's 0-based month.
     */
    private var dateFormatSymbols = DateFormatSymbols()

    companion object {
        // This holds the dialog most recently created by handleCashPayment. onDialogElementClick
        // forwards to it and throws if no cash dialog is currently held.
        private var amountReturnDialog : AmountReturnedDialog? = null
        // @JvmStatic exposes this as a static method of PreSalesActivity to Java callers.
        @JvmStatic
        fun onDialogElementClick(view: View?) {
           amountReturnDialog!!.onDialogElementClick(view)
        }
    }

    /**
     * Builds the toolbar and both lists, subscribes to sale updates and wires every button. The
     * sale observer and the click handlers share the sale, pricevalue and createdDate fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        // setSupportActionBar has just installed the toolbar, so supportActionBar is expected to
        // be non-null here.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val itemAdapter = SaleItemListAdapter(this,localeUtil)
        saleChargeListAdapter = SaleChargeListAdapter(this,localeUtil,this)
        // The observer is bound to this activity's lifecycle. A null sale ends the screen.
        // Otherwise both adapters, the three total labels and the item count are refreshed, and
        // the sale is cached for the click handlers.
        liteCounterStore.getSaleLiveData().observe(this, Observer { sale ->
            if (sale == null) {
                finish()
            } else {
                itemAdapter.onSaleUpdated(sale)
                saleChargeListAdapter!!.updateView(sale)
                binding.tvTotal.text = localeUtil.formatMoney(sale.state.totalAmount, MoneyFormatOptions(true, true))
                binding.content.subtotalPrice.text = localeUtil.formatMoney(sale.state.subtotal, MoneyFormatOptions(true, true))
                // Stored as raw text for the cash dialog, unlike the formatted grandTotal below.
                pricevalue = sale.state.totalAmount.toString()
                grandTotal = localeUtil.formatMoney(sale.state.totalAmount, MoneyFormatOptions(true, true))
                binding.content.grandTotal.text = grandTotal
                // The item count goes through formatMoney as a Double, so a count of 3 is
                // formatted from 3.0.
                binding.content.tvTotalItems.text = localeUtil.formatMoney(sale.state.itemsCount.toDouble())
                this.sale = sale
            }
        })
        // The main item list uses a vertical LinearLayoutManager, and the adapter reports clicks
        // back through setCartItemActionListener below.
        val recyclerViewItems: RecyclerView = findViewById(R.id.recycle_view)
        recyclerViewItems.adapter = itemAdapter
        val mLayoutManager = LinearLayoutManager(this)
        recyclerViewItems.layoutManager = mLayoutManager

        binding.content.subRecycleView.layoutManager = LinearLayoutManager(this)
        binding.content.subRecycleView.itemAnimator = DefaultItemAnimator()
        // With nested scrolling off, the charge list moves with its enclosing layout instead of
        // scrolling by itself.
        binding.content.subRecycleView.isNestedScrollingEnabled = false
        itemAdapter.setCartItemActionListener(this)
        binding.content.subRecycleView.adapter = saleChargeListAdapter
        // Position -1 is passed to EditItemActivity; onItemClicked passes a real row position
        // instead.
        binding.content.card1.setOnClickListener { v: View? -> itemEditActivity(-1) }
        // Parks the sale through Globals.savePark with the store, repository, server time,
        // business id and user id, then closes the screen. currentUser!! throws when nobody is
        // signed in.
        binding.content.btnSaveForLater.setOnClickListener {
            val liteCounterStore: LiteCounterStore = liteCounterStore
            val businessId = businessContext.businessId
            val currentUser = FirebaseAuth.getInstance().currentUser
            val uid = currentUser!!.uid
            Globals.savePark(this, liteCounterStore, saleRepo, serverTimeService, businessId, uid)
            finish()
        }
        findViewById<View>(R.id.syneVikCardView).setOnClickListener { syneVikGo.showChats(this, "screen", "PreSalesActivity =") }
        // Sets the labels and colours of the two default payment cards; onResume runs this again.
        checkDefaultPaymentMode()
        // Records one payment for the whole current total under the first default mode, then
        // routes by that mode in handlePaymentModeClick.
        findViewById<View>(R.id.cv_default_payment1).setOnClickListener {
            val liteCounterStore: LiteCounterStore = liteCounterStore
            val salePayment = SalePayment()
            salePayment.id = Uid.newId()
            salePayment.amount = sale.state.totalAmount
            salePayment.modeId = Globals.defaultPayment1
            liteCounterStore.setPayment(salePayment)
            handlePaymentModeClick(Globals.defaultPayment1)
        }
        // Same as the first card, but with the second default mode.
        findViewById<View>(R.id.cv_default_payment2).setOnClickListener {
            val liteCounterStore: LiteCounterStore? = liteCounterStore
            val salePayment = SalePayment()
            salePayment.id = Uid.newId()
            salePayment.amount = sale.state.totalAmount
            salePayment.modeId = Globals.defaultPayment2
            liteCounterStore!!.setPayment(salePayment)
            handlePaymentModeClick(Globals.defaultPayment2)
        }
        // Records a full-total payment before opening the sheet that lists the other payment
        // modes.
        findViewById<View>(R.id.card_more_payment).setOnClickListener {
            val liteCounterStore: LiteCounterStore? = liteCounterStore
            val salePayment = SalePayment()
            salePayment.id = Uid.newId()
            salePayment.amount = sale.state.totalAmount
            salePayment.modeId = Globals.defaultPayment2
            liteCounterStore!!.setPayment(salePayment)
            openMorePayments()
        }

        // Opens the tax sheet only when permissionsContext allows it for this business and user.
        // businessId!! and currentUser!! throw when either is null.
        binding.content.addTax.setOnClickListener {
            val businessId = businessContext.businessId!!
            val currentUser = FirebaseAuth.getInstance().currentUser
            val uid = currentUser!!.uid
            if (permissionsContext.canAddTax(businessId, uid)) {
                addTax()
            } else {
                Toast.makeText(applicationContext, getString(R.string.no_access), Toast.LENGTH_SHORT).show()
            }
        }

        // Same permission pattern as tax, checked with canAddDiscount and using a different error
        // string.
        binding.content.addDiscount.setOnClickListener {
            val businessId = businessContext.businessId!!
            val currentUser = FirebaseAuth.getInstance().currentUser
            val uid = currentUser!!.uid
            if (permissionsContext.canAddDiscount(businessId, uid)) {
                addDiscount()
            } else {
                Toast.makeText(applicationContext, getString(R.string.err_no_access), Toast.LENGTH_SHORT).show()
            }
        }

        // c is fixed when onCreate runs. The three vars are captured by the picker callback, so
        // reopening the picker starts at the last date chosen.
        val c = Calendar.getInstance()
        var mYear = c[Calendar.YEAR]
        var mMonth = c[Calendar.MONTH]
        var mDay = c[Calendar.DAY_OF_MONTH]

        // Label format is "day MonthName year". Only createdDate stays empty until the user picks
        // a date.
        binding.tvDate.text = "$mDay " + dateFormatSymbols.months[mMonth] + " $mYear"
        binding.rlDate.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                OnDateSetListener { view1: DatePicker?, year: Int, monthofYear: Int, dayofMonth: Int ->
                    mYear = year
                    mMonth = monthofYear
                    mDay = dayofMonth
                    // DatePicker months are 0-based, hence +1. For example, day 9, monthofYear 0
                    // and year Y give "9/1/Y".
                    createdDate = "$mDay/${mMonth + 1}/$mYear"
                    binding.tvDate.text = "$mDay " + dateFormatSymbols.months[mMonth] + " $mYear"
                },
                mYear,
                mMonth,
                mDay
            )

            // Dates after the moment the screen was created cannot be chosen.
            datePickerDialog.datePicker.maxDate = c.timeInMillis
            datePickerDialog.show()
        }
        // The add-item row goes back to the previous screen instead of opening a new one.
        binding.content.rlAddItem.setOnClickListener { v: View? -> onBackPressed() }
        // When the first-time billing pref is set, the three payment cards shake one after another
        // at 0, 1500 and 2500 ms. The flag is not changed here.
        if (Prefs.getFistTimeBilling(this)) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ YoYo.with(Techniques.Shake).duration(300).repeat(1).playOn(binding.content.cvDefaultPayment1) }, 0)
            handler.postDelayed({ YoYo.with(Techniques.Shake).duration(100).repeat(1).playOn(binding.content.cvDefaultPayment2) }, 1500)
            handler.postDelayed({ YoYo.with(Techniques.Shake).duration(100).repeat(1).playOn(binding.content.morePayments) }, 2500)
        }
        // Shows the animated help icon while the count is above zero and hides it otherwise. Glide
        // reloads the GIF on each emission, and integer!! throws on a null value.
        val data = syneVikGo.count
        data.observe(this) { integer: Int? ->
            val helpImg = findViewById<ImageView>(R.id.iv_help)
            Glide.with(this).asGif().load(R.drawable.gif_help).into(helpImg)
            if (integer!! > 0) {
                helpImg.visibility = View.VISIBLE
            } else {
                helpImg.visibility = View.GONE
            }
        }
    }

    /**
     * Opens EditItemActivity with the row position as the "position" extra.
     */
    private fun itemEditActivity(position: Int) {
        val it = Intent(applicationContext, EditItemActivity::class.java)
        it.putExtra("position", position)
        startActivity(it)
    }

    /**
     * Reads the UPI config from the cached business. A null or empty config shows an error and
     * opens PaymentSettings tagged "fromActivity"="presales". Otherwise it opens
     * UPIScannerActivity with the total as text and createdDate. businessCache!! throws when there
     * is no cache for this business.
     */
    private fun upiSale() {
        val businessRepo = businessRepo
        val businessCache = businessRepo.getBusinessCache(businessContext.businessId!!)
        val upiConfig = businessCache!!.upiConfig
        if (upiConfig == null || upiConfig.isEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.err_no_merchant_vpa), Toast.LENGTH_SHORT).show()
            Globals.openAct(PaymentSettings::class.java, "fromActivity", "presales")
        } else {
            Globals.openAct(UPIScannerActivity::class.java, "amount", "" + sale.state.totalAmount, "date", createdDate)
        }
    }

    /**
     * The dialog is shown before the design_bottom_sheet frame is looked up and forced to
     * STATE_EXPANDED. The cast throws if that frame is absent.
     */
    private fun getBottomSheet(sheetView: View): BottomSheetDialog {
        val mBottomSheetDialog = BottomSheetDialog(this@PreSalesActivity)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        val bottomSheet = mBottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val configuration = this@PreSalesActivity.resources.configuration
        // On landscape screens wider than 450dp, the sheet width is set to 450dp in pixels and its
        // height to MATCH_PARENT (-1). For example, a density of 2.0 gives (900 + 0.5).toInt() =
        // 900 px.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
            val density = Resources.getSystem().displayMetrics.density
            mBottomSheetDialog.window!!.setLayout((density * 450f + 0.5f).toInt(), -1)
        }
        return mBottomSheetDialog
    }
    /**
     * For example, "Discount" gives the hint "Enter Discount".
     */
    private fun getHintLabelForCharge(chargeName: String): String {
        return "Enter $chargeName"
    }
    private fun addDiscount() {
        getCharge("Discount")
    }

    private fun addTax() {
        getCharge("Tax Charge")
    }

    /**
     * Sets the window's soft input mode to always hidden; a null activity does nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val window = activity.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    /** Shows a bottom sheet to enter the charge, tax or discount named by chargeName. */
    private fun getCharge(chargeName: String) {
        // The strings "Delivery Fee", "Package Fee", "Service Charge/Fee", "Other Fee", "Tax
        // Charge" and "Discount" select the branches below; any other name yields empty ids and a
        // save that adds nothing.
        val customChargeListBinding = CustomChargeTaxBinding.inflate(LayoutInflater.from(this), null, false)
        val contentView = customChargeListBinding.root
        val mBottomSheetDialog = getBottomSheet(contentView)
        // Tax has no percentage option, so the checkbox is hidden for it. The tax branch below
        // never reads isPercentage.
        customChargeListBinding.checkbox.visibility =
            if (chargeName.equals("Tax Charge", ignoreCase = true)) View.GONE else View.VISIBLE
        // Only fee names get a chargeId; "Discount" and "Tax Charge" map to "".
        val chargeId = when (chargeName) {
            "Delivery Fee" -> "delivery"
            "Package Fee" -> "packing"
            "Service Charge/Fee" -> "service"
            "Other Fee" -> "other"
            else -> ""
        }
        // For example, "Discount" gives entryType "discount" with chargeId "", and "Package Fee"
        // gives "charge" with "packing".
        val entryType = when (chargeName) {
            "Delivery Fee" -> "charge"
            "Package Fee" -> "charge"
            "Service Charge/Fee" -> "charge"
            "Other Fee" -> "charge"
            "Tax Charge" -> "tax"
            "Discount" -> "discount"
            else -> ""
        }
        customChargeListBinding.input1.requestFocus()
        // Empty input keeps the sheet open with a prompt. Parsing uses the default locale's
        // NumberFormat, which reads the leading number, so "12abc" becomes 12.0. Text that does
        // not start with a number keeps the sheet open with an error.
        customChargeListBinding.save.setOnClickListener {
            val input1 = customChargeListBinding.input1.text
            if (input1.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_proper_text, chargeName), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            var value = 0.0
            try {
                value = NumberFormat.getInstance().parse(customChargeListBinding.input1.text.toString())!!.toDouble()
            } catch (e: ParseException) {
                Toast.makeText(this, getString(R.string.err_in_text), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val isPercentage = customChargeListBinding.checkbox.isChecked
            // Each entry gets a fresh Uid and goes to the store. The store's next sale emission
            // refreshes the lists through the observer in onCreate.
            when (entryType) {
                "discount" -> {
                    val discount = SaleDiscount()
                    discount.id = Uid.newId()
                    discount.isPercentage = isPercentage
                    discount.value = value
                    liteCounterStore.addDiscount(discount)
                }
                "tax" -> {
                    val tax = SaleTax()
                    tax.id = Uid.newId()
                    tax.value = value
                    tax.taxType = "tax"
                    liteCounterStore.addTax(tax)
                }
                "charge" -> {
                    val saleCharge = SaleCharge()
                    saleCharge.id = Uid.newId()
                    saleCharge.chargeId = chargeId
                    saleCharge.isPercentage = isPercentage
                    saleCharge.value = value
                    liteCounterStore.addCharge(saleCharge)
                }
            }
            mBottomSheetDialog.dismiss()
            hideKeyboard(this)
        }
        customChargeListBinding.cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        // Keeps a discount within bounds while typing. A percentage is capped at 99.99, and an
        // amount is capped at sale.state.subtotalAfterDiscounts. The listener is removed around
        // setText so the rewrite does not trigger onTextChanged again. For example, with the box
        // checked, typing 150 becomes "99.99"; unchecked, with subtotalAfterDiscounts of 80,
        // typing 95 becomes "80".
        val inputTextChangedListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var value = 0.0
                // Empty text or a lone "." counts as 0. A parse failure shows a toast and leaves
                // value at 0.0, so no cap applies.
                if (s.isEmpty() || s.toString() == ".") value = 0.0 else {
                    try {
                        value = NumberFormat.getInstance().parse(s.toString())!!.toDouble()
                    } catch (e: ParseException) {
                        Toast.makeText(this@PreSalesActivity, getString(R.string.error_text_amnt), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                if (chargeName == "Discount") {
                    if (customChargeListBinding.checkbox.isChecked && value >= 100) {
                        customChargeListBinding.input1.removeTextChangedListener(this)
                        val df = NumberFormat.getInstance()
                        customChargeListBinding.input1.setText(df.format(99.99))
                        customChargeListBinding.input1.addTextChangedListener(this)
                    } else if (!customChargeListBinding.checkbox.isChecked && value > sale.state.subtotalAfterDiscounts) {
                        val df = NumberFormat.getInstance()
                        customChargeListBinding.input1.removeTextChangedListener(this)
                        customChargeListBinding.input1.setText(
                            df.format(
                                sale.state.subtotalAfterDiscounts
                            )
                        )
                        customChargeListBinding.input1.addTextChangedListener(this)
                    }
                }
            }

            // When the text is exactly "0.", the cursor is moved to the end so typing continues
            // after the dot.
            override fun afterTextChanged(s: Editable) {
                if (customChargeListBinding.input1.text.toString().equals("0.", ignoreCase = true)) customChargeListBinding.input1.setSelection(
                    customChargeListBinding.input1.text.length
                )
            }
        }
        customChargeListBinding.input1.addTextChangedListener(inputTextChangedListener)
        // Switching between percentage and amount re-checks the current text against the new mode
        // with the same caps. Here parse failures count as 0 without a toast. The named watcher
        // object is what gets detached and reattached around setText.
        customChargeListBinding.checkbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            customChargeListBinding.inputLayout1!!.hint = getHintLabelForCharge(chargeName)
            val str = customChargeListBinding.input1!!.text
            var value = 0.0
            value = if (str.isEmpty() || str.toString() == ".") 0.0 else {
                try {
                    NumberFormat.getInstance().parse(str.toString())!!.toDouble()
                } catch (e: ParseException) {
                    0.0
                }
            }
            if (chargeName == "Discount") {
                if (isChecked && value >= 100) {
                    customChargeListBinding.input1.removeTextChangedListener(inputTextChangedListener)
                    val df = NumberFormat.getInstance()
                    customChargeListBinding.input1.setText(df.format(99.99))
                    customChargeListBinding.input1.addTextChangedListener(inputTextChangedListener)
                } else if (!isChecked && value > sale.state.subtotalAfterDiscounts) {
                    val df = NumberFormat.getInstance()
                    customChargeListBinding.input1.removeTextChangedListener(inputTextChangedListener)
                    customChargeListBinding.input1.setText(
                        df.format(
                            sale.state.subtotalAfterDiscounts
                        )
                    )
                    customChargeListBinding.input1.addTextChangedListener(inputTextChangedListener)
                }
            }
        }
        customChargeListBinding.inputLayout1.hint = getHintLabelForCharge(chargeName)
        // Picks the localized title by a case-insensitive match on chargeName; an unmatched name
        // leaves the layout's title unchanged.
        if (chargeName.equals("Tax Charge", ignoreCase = true)) customChargeListBinding.title.setText(
            R.string.tax_charge
        ) else if (chargeName.equals(
                "Discount",
                ignoreCase = true
            )
        ) customChargeListBinding.title.setText(R.string.discount) else if (chargeName.equals(
                "Delivery Fee", ignoreCase = true
            )
        ) customChargeListBinding.title.setText(R.string.delivery_fee) else if (chargeName.equals(
                "Package Fee", ignoreCase = true
            )
        ) customChargeListBinding.title.setText(R.string.package_fee) else if (chargeName.equals(
                "Service Charge/Fee", ignoreCase = true
            )
        ) customChargeListBinding.title.setText(R.string.service_charge_fee) else if (chargeName.equals(
                "Other Fee", ignoreCase = true
            )
        ) customChargeListBinding.title.setText(R.string.other_fee)
        mBottomSheetDialog.show()
    }

    /**
     * Shows a 3-column grid of the business's configured payment modes, minus the two defaults,
     * with a "Settings" entry added last. For example, configured modes [A, B, C] with defaults A
     * and C give [B, Settings]. businessCache!! and value!! throw when the cache or its setting is
     * null.
     */
    private fun openMorePayments() {
        val mBottomSheetDialog: BottomSheetDialog
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_recycler_add_items, null)
        mBottomSheetDialog = BottomSheetDialog(this@PreSalesActivity, R.style.DialogStyle)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        val recyclerViewAddItems = mBottomSheetDialog.findViewById<RecyclerView>(R.id.recyclerViewAddItems)
        val mLayoutManager = GridLayoutManager(applicationContext, 3)
        recyclerViewAddItems!!.layoutManager = mLayoutManager
        recyclerViewAddItems.itemAnimator = DefaultItemAnimator()
        var paymentSetting = ArrayList<String>()
        val businessRepo = businessRepo
        val businessCache = businessRepo.getBusinessCache(businessContext.businessId!!)
        val value = businessCache!!.paymentSetting
        paymentSetting.addAll(value!!)
        var filteredList = ArrayList<String>()

        for (payment in paymentSetting) {
            if (payment != Globals.defaultPayment1 && payment != Globals.defaultPayment2) {
                filteredList.add(payment)
            }
        }

        paymentSetting = ArrayList(filteredList)

        paymentSetting.add("Settings")
        // "Settings" opens PaymentSettings when canEditBusinessSettings allows it; only this path
        // dismisses the sheet. The UPI mode goes through upiSale. Any other mode starts
        // NewPostSaleActivity or PostSaleActivity, chosen by Globals.isNewPostSale, with "mode"
        // and "date" extras and FLAG_ACTIVITY_NEW_TASK.
        val mAdapter = MorePaymentsAdapter(applicationContext, paymentSetting, liteCounterStore) { payment: String ->
            if (payment == "Settings") {
                val businessId = businessContext.businessId!!
                val currentUser = FirebaseAuth.getInstance().currentUser
                val uid = currentUser!!.uid
                if (permissionsContext.canEditBusinessSettings(businessId, uid)) {
                    val it = Intent(this, PaymentSettings::class.java)
                    startActivity(it)
                    mBottomSheetDialog.dismiss()
                } else {
                    Toast.makeText(this, R.string.err_no_acc_billing, Toast.LENGTH_SHORT).show()
                }
            } else {
                if (payment == PaymentMode.PAYMENT_MODE_BHIM_UPI.value()) {
                    upiSale()
                } else {
                    var activity: Class<*> = PostSaleActivity::class.java
                    if (Globals.isNewPostSale) activity = NewPostSaleActivity::class.java
                    val intent = Intent(applicationContext, activity)
                    intent.putExtra("mode", payment)
                    intent.putExtra("date", createdDate)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
        recyclerViewAddItems.adapter = mAdapter
    }

    /**
     * The row's id is handed to the store; the next sale emission redraws the charge list without
     * it. Discounts and taxes below work the same way.
     */
    override fun onRemoveCharge(chargeId: String) {
        liteCounterStore.removeCharge(chargeId)
    }

    override fun onRemoveDiscount(discountId: String) {
        liteCounterStore.removeDiscount(discountId)
    }

    override fun onRemoveTax(taxId: String) {
        liteCounterStore.removeTax(taxId)
    }

    /**
     * A row tap opens the editor at that row's position.
     */
    override fun onItemClicked(position: Int) {
        itemEditActivity(position)
    }

    /**
     * Each card shows its mode string as a label and gets a background picked by mode: green for
     * cash, red for debit and credit, yellow for UPI, plus separate styles for store credit and
     * Google Pay. A mode with no match keeps its current background.
     */
    private fun checkDefaultPaymentMode() {
        binding.content.tvDefaultPayment1.text = Globals.defaultPayment1
        binding.content.tvDefaultPayment2.text = Globals.defaultPayment2
        if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_CASH.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_green_borderless)
        } else if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_DEBIT_CARD.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_red_borderless)
        } else if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_CREDIT_CARD.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_red_borderless)
        } else if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_BHIM_UPI.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_yellow_borderless)
        } else if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_STORE_CREDIT.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_store_credit)
        } else if (Globals.defaultPayment1 == PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value()) {
            findViewById<View>(R.id.rl_default_payment1).setBackgroundResource(R.drawable.rounded_background_gpay_borderless)
        }
        if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_CASH.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_green_borderless)
        } else if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_DEBIT_CARD.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_red_borderless)
        } else if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_CREDIT_CARD.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_red_borderless)
        } else if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_BHIM_UPI.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_yellow_borderless)
        } else if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_STORE_CREDIT.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_store_credit)
        } else if (Globals.defaultPayment2 == PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value()) {
            findViewById<View>(R.id.rl_default_payment2).setBackgroundResource(R.drawable.rounded_background_gpay_borderless)
        }
    }

    /**
     * Re-applies the default payment cards so changes made in settings appear when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        checkDefaultPaymentMode()
    }

    /**
     * The static dialog reference is cleared only when the activity is really finishing. A
     * recreation such as rotation keeps it for onDialogElementClick.
     */
    override fun onDestroy() {
        if (isFinishing) amountReturnDialog = null
        super.onDestroy()
    }
    /**
     * Globals holds one shared price fragment. Any open one is dismissed first, then a new one is
     * shown, pre-filled from Globals.itemPrices by item name, or with "" when there is none.
     */
    override fun showItemPricePopup(
        itemName: String?,
        cancelable: Boolean,
        user: GetValueFromUser?
    ) {
        if (Globals.getItemPriceFragment != null) {
            Globals.getItemPriceFragment.dismiss()
        }
        val pricevlaue = Globals.itemPrices[itemName] ?: ""
        Globals.getItemPriceFragment = GetItemPriceFragment(itemName, pricevlaue, user)
        Globals.getItemPriceFragment.setCancelable(cancelable)
        Globals.getItemPriceFragment.show(supportFragmentManager, null)
    }
    /**
     * Cash may go through the amount-returned dialog, UPI goes through upiSale, and every other
     * mode opens the post-sale screen directly.
     */
    private fun handlePaymentModeClick(paymentMode: String) {
        if (paymentMode == PaymentMode.PAYMENT_MODE_CASH.value()) {
            handleCashPayment(paymentMode)
        } else if (paymentMode == PaymentMode.PAYMENT_MODE_BHIM_UPI.value()) {
            upiSale()
        } else {
            openPostSaleActivity(paymentMode)
        }
    }

    /**
     * When the enter-amount-collected pref is on, the dialog gets pricevalue as "priceValue", and
     * its bill button opens the post-sale screen. The dialog is stored in the companion so
     * onDialogElementClick can reach it. With the pref off, the post-sale screen opens at once.
     */
    private fun handleCashPayment(paymentMode: String) {
        val amountCollected = Prefs.getEnterAmountCollected(this)
        if (amountCollected) {
            amountReturnDialog = AmountReturnedDialog()
            val bundle = Bundle()
            bundle.putString("priceValue", pricevalue)
            amountReturnDialog!!.arguments = bundle
            amountReturnDialog!!.setOnButtonClick(
                object : BillClick {
                    override fun onBillClick() {
                        openPostSaleActivity(paymentMode)
                    }
                }
            )
            amountReturnDialog!!.show(supportFragmentManager, "Pre Sales")
        } else {
            openPostSaleActivity(paymentMode)
        }
    }

    /**
     * Starts NewPostSaleActivity or PostSaleActivity, chosen by Globals.isNewPostSale, passing the
     * mode under "method" and createdDate under "date".
     */
    private fun openPostSaleActivity(paymentMode: String) {
        Globals.openAct(
            if (Globals.isNewPostSale) NewPostSaleActivity::class.java else PostSaleActivity::class.java,
            "method",
            paymentMode,
            "date",
            createdDate
        )
    }

}
