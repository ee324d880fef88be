/*
 * Drives a calculator-style keypad that builds an expression string held in liteCounterStore and
 * turns key presses into appended text, item entries and computed results. onViewCreated fills the
 * grid with keys and then observes the store's sale LiveData, so every sale change refreshes the
 * receipt key's total and re-runs updateKeys, which hides or shows keys according to how the
 * expression currently ends. onClick routes each tap by the key's label or image: text keys edit
 * the string, the enter image evaluates it through the String helpers (percify, simplifyZ,
 * equalify, eliminateSameVal) and hands the result to loadFormulae, and the receipt key opens the
 * pre-sale screen. The grid is reached through a companion field, so updateKeys relies on
 * onViewCreated having set it, and onDestroyView clears it. Product and category LiveData are
 * observed as a pair, and the item list is rebuilt only after both have emitted.
 */
package com.eldevio.billing.money.reports.tabbars

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.auth.FirebaseAuth
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.simformsolutions.ssneumorphic.component.SSNeumorphicButton
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.PreSalesActivity
import com.eldevio.billing.money.reports.customviews.ExpandableHeightGridLayout
import com.eldevio.billing.money.reports.customviews.Object_CalcyItem
import com.eldevio.billing.money.reports.customviews.Object_CalcyItem_Image
import com.eldevio.billing.money.reports.fragments.BarCodeFragment
import com.eldevio.billing.money.reports.fragments.ItemPricePopupShower
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser
import com.eldevio.billing.money.reports.models.GridItem
import com.eldevio.billing.money.reports.models.Items
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.Prefs
import com.eldevio.billing.money.reports.viewmodels.BarcodeViewModel
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.ConfigRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt fills the lateinit repositories below through the generated Hilt_Tabbar_Calculator base
 * class before onViewCreated reads them.
 */
@AndroidEntryPoint
class Tabbar_Calculator : Hilt_Tabbar_Calculator(), View.OnClickListener, View.OnLongClickListener {
    /**
     * Only this request code is acted on in onRequestPermissionsResult; results for any other code
     * are ignored.
     */
    private val PERMISSION_REQUEST_CODE = 200
    private var ytPlayer: YouTubePlayerView? = null
    private var dialog: Dialog? = null
    private var readerFragment: BarCodeFragment? = null
    /**
     * Read by setMenuVisibility and onResume to choose between pausing and resuming
     * readerFragment.
     */
    private var isPaused = false
    /**
     * Replaced wholesale by updateItemsFromCache with one entry per distinct variant SKU.
     */
    private var allItems: List<Items> = mutableListOf()
    private var scanPreview: FrameLayout? = null
    private var btnPauseScanner: SSNeumorphicButton? = null
    private var btnCloseScanner: SSNeumorphicButton? = null
    /**
     * Last sale delivered by the store's LiveData; the long-press AC path reads it to refresh the
     * receipt label.
     */
    private var sale: Sale? = null
    private var receiptBtn: Object_CalcyItem? = null
    private var enterBtn: Object_CalcyItem_Image? = null
    private var llPauseScanner: LinearLayout? = null
    /**
     * These two flags record whether each product list has emitted at least once; neither is ever
     * reset, so once both are true every later emission rebuilds the items.
     */
    private var itemsListUpdated = false
    private var categoriesListUpdated = false
    /**
     * Label of the receipt key. onClick recognises that key by comparing its label with this
     * value, so the field and the button text must always be updated together. It stays empty
     * until the first sale emission.
     */
    private var receiptText: String = ""

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var permissionsContext: PermissionsContext

    @Inject
    lateinit var receiptRepo: ReceiptRepo

    @Inject
    lateinit var configRepo: ConfigRepo

    @Inject
    lateinit var businessRepo: BusinessRepo

    @Inject
    lateinit var productRepo: ProductRepo

    @Inject
    lateinit var liteCounterStore: LiteCounterStore

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_tabbar_calculator, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because the view passed in is already the fragment's view.
        val expGrid = requireView().findViewById(R.id.expGrid) as ExpandableHeightGridLayout
        llPauseScanner = requireView().findViewById(R.id.ll_pause_scanner)
        btnPauseScanner =
            requireView().findViewById(R.id.btnPauseScanner) as SSNeumorphicButton?
        btnCloseScanner =
            requireView().findViewById(R.id.btnCloseScanner) as SSNeumorphicButton?
        scanPreview = requireView().findViewById(R.id.scannerView) as FrameLayout?

        expGridLayout = expGrid
        // The fragment handles every key; onClick and onLongClick tell keys apart by their label
        // text or by an image child.
        expGrid.setClickListener(this)
        expGrid.setLongClickListener(this)
        // Keys are added in order below, so the order of addView calls decides where each key sits
        // in the four-column grid.
        expGrid.columnCount = 4
        expGrid.rowCount = 7
        // Retrieve your string resource
        var textString = Globals.getStr(R.string.bs)

        // First key uses the bs label; updateKeys shows it only when the expression ends in an
        // item code with a non-zero number.
        expGrid.addView(Globals.getBtn(GridItem(textString)))
        expGrid.addView(Globals.getBtn(GridItem("÷")))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.prntage))))
        // AC gets its own colours; a short press deletes one character and a long press clears the
        // expression or the sale.
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.ac), Globals.getClr(R.color.black_90).toInt(), Globals.getClr(R.color.white).toInt())))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.seven))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.eight))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.nine))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.plus))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.four))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.five))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.six)))) //11
        expGrid.addView(Globals.getBtn(GridItem("×")))
        textString = Globals.getStr(R.string.one)

        expGrid.addView(Globals.getBtn(GridItem(textString)))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.two))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.three))))

        // enter key
        enterBtn =
            Globals.getBtnImg(GridItem(R.drawable.ic_arrow_white,
                Globals.getClr(R.color.yellow).toInt(), 2, 1))
        // Kept in a field so updateKeys and the receipt tap can shake it as a hint to press enter.
        expGrid.addView(enterBtn)

        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.p))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.zero))))
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.hundred))))
        // The zee key starts an item code; updateKeys hides it again once the expression holds Z,
        // + or -.
        expGrid.addView(Globals.getBtn(GridItem(Globals.getStr(R.string.zee),
            Globals.getClr(R.color.black_90).toInt(), Globals.getClr(R.color.bgHeaderColor).toInt())))

        // receiptText is still empty here; updateReceiptText gives this key its real label when
        // the first sale arrives.
        receiptBtn =
            Globals.getReceiptBtn(GridItem(receiptText,
                Globals.getClr(R.color.black_90).toInt(), Globals.getClr(R.color.bgAppColor).toInt(),
                1,
                3))
        expGrid.addView(receiptBtn)

        // Tied to viewLifecycleOwner so the observer stops with the view, before onDestroyView
        // nulls the grid. The order matters: the sale is stored, then the receipt label is
        // refreshed, then the key visibility is recomputed.
        liteCounterStore.getSaleLiveData().observe(viewLifecycleOwner) { sale ->
            setSale(sale)
            updateReceiptText(sale)
            updateKeys()
        }
        // Registers the product and category observers that fill allItems.
        updateItems()
    }

    /**
     * Both observers ignore their payload and rebuild from productRepo's caches instead. Whichever
     * list emits second triggers the first rebuild.
     */
    private fun updateItems() {
        productRepo.itemListLiveData.observe(viewLifecycleOwner) { items ->
            itemsListUpdated = true
            if (categoriesListUpdated) {
                updateItemsFromCache()
            }
        }
        productRepo.categoriesListLiveData.observe(viewLifecycleOwner) { categories ->
            categoriesListUpdated = true
            if (itemsListUpdated) {
                updateItemsFromCache()
            }
        }
    }

    /**
     * Resets every key to visible and then applies hide and show rules in sequence. A later rule
     * overrides an earlier one for the same key, so changing the order changes which keys appear.
     */
    @SuppressLint("SetTextI18n")
    fun updateKeys() {
        // Throws if it is called after onDestroyView has nulled the shared grid.
        showAllKeys(expGridLayout!!)
        val myStr = liteCounterStore.calcString

        // After a bare Z only digits can follow, so every non-number key is hidden.
        if (myStr.endsWith("Z")) {
            loadHiders(*Globals.getNonNums())
        } else if (myStr.endsWith("÷") || myStr.endsWith("×") || myStr.endsWith("+") || myStr.endsWith("-")
            || myStr.endsWith(".") || myStr.endsWith("%")
        ) {
            loadHiders(*Globals.getNonNums())
            loadHiders(Globals.getStr(R.string.p))
            // After % the number keys are hidden and the arithmetic and billing keys are shown, so
            // the next input has to be an operator or a billing action.
            if (myStr.endsWith("%")) {
                loadHiders(*Globals.getNums())
                loadShowers(*Globals.getAriths())
                loadShowers(Globals.getStr(R.string.start_billing))
                loadShowers(Globals.getStr(R.string.billing))
                loadShowers(Globals.getStr(R.string.plus_minus))
            } else if (myStr.endsWith("÷") || myStr.endsWith("×") || myStr.endsWith("+") || myStr.endsWith("-")) {
                // i is the last zee label and j is just past the digits that follow it, so mStr is
                // the item code that the operator closes. A negative price with no price entered
                // yet in Globals.itemPrices prompts the user for one.
                val i: Int = myStr.lastIndexOf(Globals.getStr(R.string.zee))
                val j = getZEndpoint(myStr, i + 1)
                if (i != -1 && j != -1) {
                    val mStr: String = myStr.substring(i, j)
                    if (Globals.pFloat(Globals.getItemPrice(mStr)) < 0
                        && !Globals.itemPrices.containsKey(mStr)
                        && activity is ItemPricePopupShower
                    ) {
                        (requireActivity() as ItemPricePopupShower).showItemPricePopup(mStr,
                            true, object : GetValueFromUser {
                                override fun setValue(value: String) {}
                                // Cancelling the price prompt drops the trailing operator just
                                // typed and recomputes the keys for the shorter string.
                                override fun cancelled() {
                                    liteCounterStore.setCalcStringValue(myStr.substring(0,
                                        myStr.length - 1))
                                    updateKeys()
                                }
                            })
                    }
                }
            }
        } else if (myStr.length == 0) {
            // Empty expression: only digits and the zee key are offered. AC and start_billing are
            // shown only while itemsString has content.
            loadHiders(*Globals.getNonNums())
            loadShowers(Globals.getStr(R.string.zee))
            if (liteCounterStore.itemsString.isEmpty()) {
                loadHiders(Globals.getStr(R.string.ac), Globals.getStr(R.string.start_billing))
            } else {
                loadShowers(Globals.getStr(R.string.ac), Globals.getStr(R.string.start_billing))
            }
        }
        // Once an item code or an additive operator is present, zee is hidden, so a second item
        // code can't be started.
        if (myStr.contains("Z") || myStr.contains("+") || myStr.contains("-")) {
            loadHiders(Globals.getStr(R.string.zee))
        }
        if (Globals.isFloatTillPrev(myStr, Globals.getStr(R.string.p), Globals.getStr(R.string.zee))
            || myStr.endsWith("Z")
        ) {
            // Also hides the p key straight after a bare Z.
            loadHiders(Globals.getStr(R.string.p))
        }
        if (Globals.isFloatTillPrev(myStr, Globals.getStr(R.string.zee))) {
            loadHiders(Globals.getStr(R.string.hundred))
        }

        val oneStepRev = Globals.getIndexByReverseLoopTill(myStr)
        if (oneStepRev != -1 && myStr[oneStepRev].toString() == Globals.getStr(R.string.zee) && Globals.pInt(myStr.substring(oneStepRev + 1)) > 0) {
            loadShowers(Globals.getStr(R.string.bs)) // item price key only after a non-zero item
        } else {
            loadHiders(Globals.getStr(R.string.bs))
        }
        // Runs after the empty-string branch, so it overrides that branch's start_billing choice
        // whenever the sale holds no items.
        if (liteCounterStore.sale.state.items.isEmpty()) {
            loadHiders(Globals.getStr(R.string.start_billing))
            loadHiders(Globals.getStr(R.string.billing))
        } else {
            loadShowers(Globals.getStr(R.string.start_billing))
            loadShowers(Globals.getStr(R.string.billing))
        }

        // show first time hint
        if (myStr.isNotEmpty() && Prefs.getFistTimeBilling(requireContext()) && (
                    !myStr.endsWith("÷") && !myStr.endsWith(
                        "×"
                    ) && !myStr.endsWith("+") && !myStr.endsWith("-"))) {
            YoYo.with(Techniques.Shake).duration(100).repeat(2).playOn(enterBtn)
        }
    }

    /**
     * Every handled tap ends with a vibration and updateKeys. The only exception is the receipt
     * path that starts a pre-sale, which returns early.
     */
    override fun onClick(v: View?) {
        // a key is active only while its second child is hidden
        if (v !is RelativeLayout) return;
        if (v.childCount < 2) return;
        val textChild: View = v.getChildAt(1)
        if (textChild.visibility == View.VISIBLE) {
            return
        }
        val child: View = v.getChildAt(0)
        val myStr = liteCounterStore.calcString
        if (child is TextView) {
            val clickedText = Globals.getTV(child)

            if (clickedText == Globals.getStr(R.string.ac)) {
                if (myStr.length > 0) {
                    // AC removes one character. When the string is already empty, clearOneStep and
                    // mergeItems act on the sale instead.
                    val newStr: String = myStr.substring(0, myStr.length - 1)
                    liteCounterStore.setCalcStringValue(newStr)
                } else {
                    liteCounterStore.clearOneStep()
                    liteCounterStore.mergeItems()
                }
            } else if (clickedText == Globals.getStr(R.string.m)) {
                // An empty M1 formula shows an alert; appending it afterwards leaves the string
                // unchanged.
                if (Globals.getM1().isEmpty()) {
                    Globals.showAlert(true,
                        String.format(Globals.getStr(R.string.msg_nofrm),
                            Globals.getStr(R.string.m)))
                }
                liteCounterStore.setCalcStringValue(myStr + Globals.getM1())
            } else if (clickedText == Globals.getStr(R.string.bs)) {
                // Asks for a price for the last item code. A value v turns the expression e into
                // the formula "e=v", which replaces the current string.
                if (activity is ItemPricePopupShower) {
                    (requireActivity() as ItemPricePopupShower).showItemPricePopup(getLastZItem(
                        myStr), true, object : GetValueFromUser {

                        override fun setValue(value: String) {
                            loadFormulae("$myStr=$value")
                            updateKeys()
                        }

                        override fun cancelled() {
                        }
                    })
                }
            } else if (clickedText == receiptText) {
                if (liteCounterStore.calcString.isNotEmpty()) {
                    val calcString = liteCounterStore.calcString
                    if (calcString.endsWith("÷") || calcString.endsWith("×") || calcString.endsWith(
                            "+") || calcString.endsWith("-")) {
                        Toast.makeText(requireContext(),
                            getString(R.string.add_item_before_receipt),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        YoYo.with(Techniques.Shake).duration(100).repeat(2).playOn(enterBtn)
                        Toast.makeText(requireContext(),
                            getString(R.string.add_item_before_receipt),
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Both !! throw if there is no current business id or no signed-in Firebase
                    // user.
                    val bId = businessContext.getBusinessId()!!
                    val uId = FirebaseAuth.getInstance().currentUser!!.uid
                    if (permissionsContext.canCreateReceipts(bId, uId)) {
                        preSale()
                        Globals.logEvent(context, "bizli_calc_receipt", businessContext.getBusinessId())
                        // Returning here skips the trailing vibrate and updateKeys.
                        return
                    } else {
                        Toast.makeText(context,
                            getString(R.string.contact_admin_permission),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Any other text key appends its label verbatim, which is why ÷, × and % appear as
                // such in the stored string.
                liteCounterStore.setCalcStringValue(liteCounterStore.calcString + clickedText)
            }
        } else if (child is ImageView) {
            // An image child means the enter key. If the last item code has a negative price and
            // no entered price, the price prompt comes first and evaluation happens in its
            // setValue.
            val lastZItem = getLastZItem(myStr)
            // getLastZItem returns the bare zee label when no item code ends the string, and that
            // case skips the prompt.
            if (lastZItem != Globals.getStr(R.string.zee) && Globals.pFloat(Globals.getItemPrice(lastZItem)) < 0.0f && !Globals.itemPrices.containsKey(
                    lastZItem)
            ) {
                if (activity is ItemPricePopupShower) {
                    (requireActivity() as ItemPricePopupShower).showItemPricePopup(lastZItem,
                        true, object : GetValueFromUser {

                            override fun setValue(value: String) {
                                val newStr = myStr.replace(
                                    "×", "*").replace("÷", "/")
                                val finalStr = equalify(newStr)
                                loadFormulae(finalStr)
                                updateKeys()
                            }

                            override fun cancelled() {
                            }
                        })
                }
            } else {
                var myStr = liteCounterStore.calcString
                if (myStr.length > 0) {
                    // A single × with no other operator is loaded unevaluated inside parentheses,
                    // e.g. 3×Z12 becomes (3×Z12).
                    if (myStr.contains("×") && !myStr.contains("÷") && !myStr.contains("+") && !myStr.contains(
                            "-") && !myStr.contains("%") && containsSingleMul(myStr)
                    ) {
                        loadFormulae("(" + myStr + ")")
                    } else {
                        // convert the arithmetic symbols into math components and show the final result
                        if (myStr.contains("×")) myStr = myStr.replace("×".toRegex(), "*")
                        if (myStr.contains("÷")) myStr = myStr.replace("÷".toRegex(), "/")
                        if (myStr.contains("%")) myStr = myStr.percify()
                        // Evaluates a copy in which every item code counts as 1, only to check
                        // that the expression is numeric. If it isn't, nothing is loaded and the
                        // string stays as typed.
                        if (Globals.isNum(Globals.calcMath(myStr.simplifyZ(), true))
                        ) { // simplify Z => 1Z so that it can be calculated
                            if (myStr.contains("Z")) myStr =
                                equalify(myStr) else myStr = Globals.calcMath(myStr, true)
                                .formatNumerical()
                            // eliminateSameVal drops the "=value" part when it equals the item's
                            // own price.
                            loadFormulae(myStr.eliminateSameVal())
                        }
                    }
                }
            }
            // Logged on every enter press, including presses that load nothing.
            Globals.logEvent(requireContext(), "bizli_calc_enter", businessContext.getBusinessId())
        }
        Globals.vibrate()
        updateKeys()
    }

    /**
     * Returns false for inactive keys and for labels it doesn't handle, so the press counts as not
     * consumed. An image child such as enter falls through to true without doing anything.
     */
    override fun onLongClick(v: View?): Boolean {

        // a key is active only while its second child is hidden
        if (v !is RelativeLayout) return false;
        if (v.childCount < 2) return false;
        val childView: View = v.getChildAt(0)
        val textChild: View = v.getChildAt(1)
        if (textChild.visibility == View.VISIBLE) {
            return false
        }
        Globals.vibrate()
        if (childView is TextView) {
            val clickedText = Globals.getTV(childView)
            if (clickedText == Globals.getStr(R.string.ac)) {
                // The first long press clears the expression and the next one, with the expression
                // blank, clears the whole sale.
                if (!liteCounterStore.calcString.isBlank()) {
                    liteCounterStore.setCalcStringValue("")
                    // Uses the last sale stored by setSale, since the expression change alone does
                    // not refresh the label.
                    updateReceiptText(sale)
                } else {
                    liteCounterStore.clearSale()
                }
                updateKeys()
            } else if (clickedText == Globals.getStr(R.string.m)) {
                // Long-pressing M or MM edits the stored formula in prefs; a short tap on M
                // appends the M1 formula.
                Globals.showFormulaPopup(activity,
                    Globals.getStr(R.string.m),
                    Globals.ldPr(Prefs.PREF_FORMULA_M1),
                    true,
                    object : GetValueFromUser {
                        override fun setValue(value: String) {
                            Globals.svPr(Prefs.PREF_FORMULA_M1, value)
                        }

                        override fun cancelled() {}
                    })
            } else if (clickedText == Globals.getStr(R.string.mm)) {
                Globals.showFormulaPopup(activity,
                    Globals.getStr(R.string.mm),
                    Globals.ldPr(Prefs.PREF_FORMULA_M2),
                    true,
                    object : GetValueFromUser {
                        override fun setValue(value: String) {
                            Globals.svPr(Prefs.PREF_FORMULA_M2, value)
                        }

                        override fun cancelled() {}
                    })
            } else {
                return false
            }
        }
        return true
    }


    /**
     * The companion field outlives the view, so it is nulled here; updateKeys called after this
     * would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        expGridLayout = null
    }

    companion object {
        /**
         * Shared by every instance of this fragment, so a second instance's onViewCreated replaces
         * the first one's grid.
         */
        private var expGridLayout: ExpandableHeightGridLayout? = null
    }

    /**
     * Works only on the first zee label and the first "=". For a string like q, item code, "=",
     * value, the text from the label up to "=" is looked up as an item. If that item's price
     * parses to the same value, everything from "=" on is dropped.
     */
    private fun String.eliminateSameVal(): String {
        var str: String = this

        if (str.contains(Globals.getStr(R.string.zee)) && str.contains("=")) {
            val mStr: String =
                str.substring((str.indexOf("=")) + 1)

            val mItemName: String = str.substring(
                str.indexOf(Globals.getStr(R.string.zee)),
                str.indexOf("="))

            if (Globals.pFloat(Globals.getItemPrice(mItemName)) == Globals.pFloat(mStr)) {
                str = str.substring(0, str.indexOf("="))
            }
        }
        return str
    }

    // replaces each Z-item with 1 (or *1 after a number)
    private fun String.simplifyZ(): String {
        // Example: 3Z12+Z5 has its first Z at index 1 with id Z12. The previous character 3 is
        // numeric, so it becomes 3*1+Z5, and the recursion turns it into 3*1+1. There is one
        // recursion level per Z.
        var str = this
        if (str.contains("Z")) {

            val zIndex: Int = str.indexOf("Z")
            val mItemID: String =
                getItemId(str,
                    zIndex)
            val str1: String = str.substring(0, zIndex)
            val str2: String = str.substring(zIndex + mItemID.length)
            val str3: String =
                str1 + (if (Globals.isNum(getPrevchar(str,
                        zIndex))
                ) "*" else "") + "1" + str2

            str = str3.simplifyZ()
        }
        return str
    }

    /**
     * Returns the Z and the digits after it, e.g. 2Z15+3 with zIndex 1 gives Z15. When zIndex is
     * -1, as for a string without Z, the substring throws and the result is "".
     */
    private fun getItemId(str: String, zIndex: Int): String {
        var i = zIndex + 1
        return try {
            while (i < str.length && Globals.isNum(str[i].toString())) {
                i++
            }
            str.substring(zIndex, i)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * At index 0 the lookup throws and "" is returned, so an item at the start of the string gets
     * no "*" in simplifyZ and quantity 1 in equalify.
     */
    private fun getPrevchar(str: String, index: Int): String {
        return try {
            str[index - 1].toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun formatPaise(str: String): String {
        return String.format("%.2f", str.toDouble())
    }

    /**
     * 12.0 becomes 12, 12.5 becomes 12.50, and a string without "." is returned unchanged.
     */
    private fun String.formatNumerical(): String {
        var str: String = this
        if (str.endsWith(".0")) {
            str = str.substring(0, str.length - 2)
        } else if (str.contains(".")) {
            str = formatPaise(str)
        }
        return str
    }

    /**
     * Rewrites the first % as a multiplication or division and recurses until none remain. i2
     * marks where the percentage term starts (0 when the helper finds nothing), and percExpr runs
     * from there up to the %. For *20 the result is * followed by the value of 20/100, and /20 is
     * handled the same way with /.
     */
    private fun String.percify(): String {
        var str: String = this
        val i1: Int = str.indexOf("%")

        val before: String = str.substring(0, i1)
        var i2: Int = Globals.getIndexByReverseLoopTill(before)
        if (i2 == -1) {
            i2 = 0
        }

        val percExpr: String = str.substring(i2, i1)
        val firstChr: String = percExpr[0].toString()
        var newPercExpr: String

        if (firstChr == "*") {
            val divBy100: String = percExpr.substring(1)
            newPercExpr = "*" + Globals.calcMath("$divBy100/100", true)
        } else if (firstChr == "/") {
            val divBy100: String = percExpr.substring(1)
            newPercExpr = "/" + Globals.calcMath("$divBy100/100", true)
        } else {
            // For a term not led by * or /, the result is 100 plus the term over 100. If i2 lands
            // on a + before 10, 200+10% becomes 200* followed by the value of (100+10)/100. At the
            // start of the string, 10% becomes 1* followed by the same value.
            val multiply: String = if (i2 != 0) "" else "1"

            val plus: String = if (Globals.isNum(firstChr)) "+" else ""
            newPercExpr =
                multiply + "*" + Globals.calcMath("(100$plus$percExpr)/100", true)
        }
        str = str.substring(0, i2) + newPercExpr + str.substring(i1 + 1)
        if (str.contains("%")) {
            str = str.percify()
        }
        return str
    }

    /**
     * Both helpers pass key labels to Globals.updateBtns, with false to hide the keys and true to
     * show them.
     */
    private fun loadHiders(vararg inArr: String) {
        val hiddeners = ArrayList(listOf(*inArr))
        Globals.updateBtns(expGridLayout, hiddeners, false)
    }

    private fun loadShowers(vararg inArr: String) {
        val showerrs = ArrayList(listOf(*inArr))
        Globals.updateBtns(expGridLayout, showerrs, true)
    }

    /**
     * Returns the index just past the digit run, e.g. Z15+ from 1 gives 3. It returns fromZID
     * itself when no digit follows and never returns -1.
     */
    private fun getZEndpoint(str: String, fromZID: Int): Int {
        var i: Int = fromZID
        while (i < str.length && Globals.isNum(str[i].toString())) {
            i++
        }
        return i
    }

    /**
     * Recurses through the whole tree: every FrameLayout at any depth is set GONE and every other
     * view VISIBLE. This is the baseline that updateKeys then narrows.
     */
    private fun showAllKeys(v: ViewGroup) {

        for (i in 0 until v.childCount) {
            val gridChild: View = v.getChildAt(i)
            gridChild.visibility = if (gridChild is FrameLayout) View.GONE else View.VISIBLE
            if (gridChild is ViewGroup) {
                showAllKeys(gridChild)
            }
        }
    }

    /**
     * Builds one entry per variant with a non-blank SKU, keeping only the first variant seen for a
     * repeated SKU. The code is Z plus the SKU, the id joins the product and variant ids with "|",
     * and a dynamic price is stored as -1.0. A product with a null catId makes the !! throw.
     */
    private fun updateItemsFromCache() {
        val items = productRepo.itemsCache.items
        val list = mutableListOf<Items>()
        val itemMap = mutableMapOf<String, Boolean>()
        for (product in items) {
            for (variant in product.variants) {
                val sku = variant.sku
                if (sku.isNullOrBlank() || (itemMap[sku] != null)) continue
                itemMap[sku] = true
                val item = Items().apply {
                    this.id = "${product.oId}|${variant.id}"
                    this.itemName = "${product.name} ${variant.name ?: ""}".trim()
                    this.itemCode = "Z${sku}"
                    this.itemColorKey = getColorFromCategory(product.catId!!)
                    this.itemPrice = if (variant.isDynamicPrice) -1.0 else (variant.price)
                }
                list.add(item)
            }
        }
        allItems = list
    }

    /**
     * A missing category or colour becomes "", which maps to TEAL.
     */
    private fun getColorFromCategory(catId: String): String {
        val category = productRepo.categoriesCache.categoryById[catId]
        val color = category?.colour ?: ""
        return getItemColorFromCategoryColor(color)
    }

    /**
     * Maps category colour names to item colour keys. Several names share a key, e.g. red maps to
     * ORANGE, and any unknown or empty name gives TEAL. The map is rebuilt on every call.
     */
    private fun getItemColorFromCategoryColor(colorKey: String): String {
        val itemColors = HashMap<String, String>()
        itemColors["amber"] = "YELLOW"
        itemColors["blue"] = "INDIGO"
        itemColors["bluegrey"] = "TEAL"
        itemColors["brown"] = "TEAL"
        itemColors["cyan"] = "TEAL"
        itemColors["deeporange"] = "ORANGE"
        itemColors["deeppurple"] = "PURPLE"
        itemColors["green"] = "LIGHT_GREEN"
        itemColors["grey"] = "TEAL"
        itemColors["indigo"] = "INDIGO"
        itemColors["lightblue"] = "INDIGO"
        itemColors["lightgreen"] = "LIGHT_GREEN"
        itemColors["lime"] = "LIGHT_GREEN"
        itemColors["orange"] = "ORANGE"
        itemColors["pink"] = "PINK"
        itemColors["purple"] = "PURPLE"
        itemColors["red"] = "ORANGE"
        itemColors["teal"] = "TEAL"
        itemColors["yellow"] = "YELLOW"

        val bgColor: String = if (colorKey.isNotEmpty() && itemColors.containsKey(colorKey)) {
            itemColors[colorKey]!!
        } else {
            "TEAL"
        }
        return bgColor

    }

    /**
     * If the permission is granted, the scanner preview is shown and scanning resumes. Otherwise,
     * on API 23 and above, if the camera is still not granted, the preview is hidden and the
     * scanner is marked invisible in BarcodeViewModel.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanPreview!!.visibility = View.VISIBLE
                //resume the scanning
                readerFragment?.resumeScanning()

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    ) {
                        scanPreview!!.visibility = View.GONE
                        BarcodeViewModel.setScannerVisibile(false)
                    }
                }
            }
        }
    }

    /**
     * Used as the tab's visibility signal. Becoming visible pauses or resumes scanning according
     * to isPaused, and becoming hidden releases the player and dismisses the dialog, with any
     * exception swallowed.
     */
    override fun setMenuVisibility(isVisibleToUser: Boolean) {
        super.setMenuVisibility(isVisibleToUser)
        if (isVisibleToUser) {
            if (isPaused) {
                readerFragment?.pauseScanning()
            } else {
                readerFragment?.resumeScanning()
            }
        } else {
            try {
                ytPlayer!!.release()
                dialog!!.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Applies the same pause-or-resume choice as setMenuVisibility when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (isPaused) {
            readerFragment?.pauseScanning()
        } else {
            readerFragment?.resumeScanning()
        }
    }


    /**
     * True when the first and last × are at the same index: 3×Z12 gives true, while 2×3×4 gives 1
     * against 3 and so false. A string without × also gives true (-1 equals -1), which is why the
     * caller checks contains first.
     */
    private fun containsSingleMul(str: String): Boolean {
        return str.indexOf("×", 0, true) == str.lastIndexOf(
            "×",
            str.length - 1,
            true) // this checks if only single mul is present.
    }

    /**
     * Only the first Z is used. A price entered by the user replaces a negative catalogue price.
     * For 3Z12 the quantity is the value of "3", and the value after "=" is computed from Z12
     * onward with the price substituted for every occurrence of the id, so the quantity is not
     * part of it.
     */
    private fun equalify(str: String): String {
        val mItemID = getItemId(str, str.indexOf("Z"))

        var itemPrice: Float = Globals.pFloat(Globals.getItemPrice(mItemID))
        if (itemPrice < 0 && Globals.itemPrices.containsKey(mItemID)) {
            itemPrice = Globals.pFloat(Globals.itemPrices[mItemID])
        }
        var quantity = 1.0f
        if (Globals.isNum(getPrevchar(str, str.indexOf("Z")))) {
            quantity = Globals.pFloat(
                Globals.calcMath(str.substring(0, str.indexOf("Z")),
                    false))
        }
        val str3: String = str.substring(str.indexOf("Z"))
        val res = Globals.calcMath(Regex(mItemID).replace(str3,
            "" + itemPrice),
            true)

        // A quantity of 3.0f prints as 3.0, which formatNumerical trims to 3.
        return "${quantity.toString().formatNumerical()}$mItemID=${res!!.formatNumerical()}"
    }

    /**
     * Defaults to the bare zee label. Otherwise the label is rebuilt from the number parsed after
     * the last zee, and a parse result of -1 keeps the default.
     */
    private fun getLastZItem(all: String): String {
        var itemName: String = Globals.getStr(R.string.zee)
        val i: Int = Globals.getIndexByReverseLoopTill(all)
        if (i != -1 && all[i].toString() == Globals.getStr(R.string.zee)) {
            val zID = Globals.pInt(all.substring(i + 1))
            if (zID != -1) {
                itemName = Globals.getStr(R.string.zee) + zID
            }
        }
        return itemName
    }

    /**
     * Replaces the expression with the formula rather than appending to it. Commas are turned into
     * dots to undo locale formatting. An empty input only clears the string.
     */
    private fun loadFormulae(str: String) {
        liteCounterStore.setCalcStringValue("")
        val newStr = str.replace(",", ".")
        if (str.isNotEmpty()) {
            liteCounterStore.addString(newStr, requireContext())
        }
    }

    /**
     * A null sale shows a total of 0.0. Updating the field and the button together keeps the label
     * comparison in onClick matching.
     */
    private fun updateReceiptText(sale: Sale?) {
        receiptText =
            "${Globals.getStr(R.string.CCC)} ${localeUtil.formatMoney(sale?.state?.totalAmount ?: 0.0, MoneyFormatOptions(true, true))}"
        receiptBtn?.setText(receiptText)
    }

    fun setSale(sale: Sale?) {
        this.sale = sale
    }

    /**
     * Needs both a current LiveData value and at least one item. Items are merged before
     * PreSalesActivity starts with no transition animation.
     */
    private fun preSale() {
        if (liteCounterStore.getSaleLiveData().value != null && liteCounterStore.sale.state.items.isNotEmpty()) {
            liteCounterStore.mergeItems()
            val intent = Intent(context, PreSalesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            activity?.overridePendingTransition(0, 0)
            Globals.vibrate()
        } else {
            Toast.makeText(context, getString(R.string.no_items), Toast.LENGTH_SHORT).show()
        }

    }
}
