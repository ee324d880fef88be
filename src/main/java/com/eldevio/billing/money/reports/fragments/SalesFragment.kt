/*
 * Runs the sales counter screen: it inflates the layout, sets up a three-page tab pager, copies
 * the counter store's calculation and item strings into header text views, and lets the user park,
 * clear or turn the current sale into a receipt. Product data from the product repository is
 * flattened into Items in two places, the shared companion parentList and the private allItems,
 * with one entry per distinct SKU. A scanned barcode is matched against the first variant of each
 * cached product to build an "oId|variantId" key, which is looked up in one of those lists and
 * added to the counter store. The isScannerVisible flag lets onResume and onPause restart or pause
 * the camera view. The camera permission launcher is registered in onViewCreated, before any later
 * call to initScanner can use it.
 */
package com.eldevio.billing.money.reports.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.PreSalesActivity
import com.eldevio.billing.money.reports.adapters.Dashboard_PagerAdapter
import com.eldevio.billing.money.reports.adapters.SaleItemListAdapter
import com.eldevio.billing.money.reports.databinding.FragmentSalesBinding
import com.eldevio.billing.money.reports.interfaces.BarCodeScannerCallBack
import com.eldevio.billing.money.reports.interfaces.OnTabSwitchListener
import com.eldevio.billing.money.reports.models.Items
import com.eldevio.billing.money.reports.utils.Constants
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.billing.money.reports.viewmodels.BarcodeViewModel
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.services.ServerTimeService
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields below before the view callbacks run. The fragment passes itself to the
 * pager adapter in initTabs as the OnTabSwitchListener, so pager pages can call switchTab.
 */
@AndroidEntryPoint
class SalesFragment : Hilt_SalesFragment(), OnTabSwitchListener {
    /**
     * Holds the sale being built; its calculation, item-string and sale LiveData drive the header
     * texts, the item sheet and the receipt button label.
     */
    @Inject
    lateinit var liteCounterStore: LiteCounterStore

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var serverTimeService: ServerTimeService

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var permissionsContext: PermissionsContext

    @Inject
    lateinit var saleRepo: SaleRepo

    /**
     * Supplies the product and category LiveData, plus the itemsCache and categoriesCache that are
     * read synchronously for barcode lookup and colour mapping.
     */
    @Inject
    lateinit var productRepo: ProductRepo

    private var tvFormulae: TextView? = null
    private var tvItem: TextView? = null
    private var tvMath: TextView? = null
    private var relMath: RelativeLayout? = null
    private var currencySymbol: TextView? = null
    /**
     * Declared nullable, but this file only ever assigns true or false to it, and onResume and
     * onPause unwrap it with !!. It becomes true only when camera permission is held and scanning
     * resumes.
     */
    private var isScannerVisible: Boolean? = false
    private var barCode: ImageView? = null
    /**
     * The oId of the last product whose barcode matched in handleResult, passed to
     * clearBarCodeOneStep by the clear button; it stays empty until a scan matches.
     */
    private var lastScannedItemId = ""
    /**
     * Rebuilt by updateItemsFromCache. handleResult searches it, and the position of the match is
     * the index passed to Subscribe.checkItemLimit.
     */
    private var allItems: List<Items> = ArrayList()
    private val PERMISSION_REQUEST_CODE = 210
    /**
     * Together with the next flag, this lets updateItems rebuild allItems only after both the
     * product list and the category list have emitted at least once, so category colours can be
     * resolved.
     */
    private var itemsListUpdated = false
    private var categoriesListUpdated = false


    /**
     * A granted result calls initScanner again, which then finds the permission held and starts
     * scanning; a denial does nothing.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>


    companion object {
        // Shared by every instance through the companion object. updateItemsInAdapter replaces it
        // on each product list emission, and initBarcodeObserver searches it.
        @JvmField
        var parentList: List<Items> = ArrayList()
    }

    private var tabLayout: TabLayout? = null
    private lateinit var viewPager: ViewPager2
    private lateinit var binding: FragmentSalesBinding

    /**
     * The binding must exist before onViewCreated uses it. The scanner view is bound to the view
     * lifecycle owner, not the fragment's own lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSalesBinding.inflate(layoutInflater)
        binding.scannerView.setLifeCycle(viewLifecycleOwner)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        relMath = view.findViewById(R.id.relMath)
        tabLayout = view.findViewById(R.id.tabLayout)
        barCode = view.findViewById(R.id.barCode)
        tvFormulae = view.findViewById(R.id.tvFormulae)
        tvItem = view.findViewById(R.id.tvItem)
        currencySymbol = view.findViewById(R.id.currencySymbol)
        tvMath = view.findViewById(R.id.tvMath)

        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                initScanner()
            }
        }

        // initTabs needs tabLayout, which is looked up above. The two update calls only register
        // observers, so the item lists fill in when the repository LiveData emits.
        initTabs()
        updateItemsInAdapter()
        updateItems() // From cache
        updateScannerReceiptText()
        Globals.textChangeListener(binding.btnReceipt, binding.btnClear)

        // When the calculation string is non-empty, the item line's hint is built from the item
        // string, so "5|7" gives "Item 2 : ". The currency symbol is hidden when the string
        // contains "Z". The amount uses colour cta2 while it ends in ×, + or -, and cta otherwise.
        // An empty string hides both the item line and the symbol.
        liteCounterStore.calcStringLiveData.observe(viewLifecycleOwner) {
            tvMath?.text = it
            if (it.isNotEmpty()) {
                val tempItemString = (liteCounterStore.itemStringLiveData.value) ?: ""
                tvItem?.hint = calculateNumbersSize(tempItemString)
                tvItem?.visibility = View.VISIBLE
                currencySymbol?.text = localeUtil.getCurrencySymbol()
                currencySymbol?.visibility = View.VISIBLE
                when {
                    it.contains("Z") -> {
                        currencySymbol?.visibility = View.GONE
                    }
                }
                if (it.endsWith("×") || it.endsWith("+") || it.endsWith("-")) {
                    tvMath?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cta2))
                    currencySymbol?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cta2))
                } else {
                    tvMath?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cta))
                    currencySymbol?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cta))
                }
            } else {
                tvItem?.visibility = View.GONE
                currencySymbol?.visibility = View.GONE
            }
        }

        liteCounterStore.itemStringLiveData.observe(viewLifecycleOwner) {
            tvFormulae?.text = it
        }

        // An empty hint matches the number pad page, which is selected first; onTabSelected
        // changes the hint for the other pages.
        tvFormulae!!.hint = ""
        // Makes the scanner area visible at once; initScanner then either starts the camera or
        // asks for permission.
        barCode!!.setOnClickListener {
            binding.rlScanner.visibility = View.VISIBLE
            initScanner()
        }

        binding.cvCancelbarcode.setOnClickListener {
            closeScanner()
        }

        // Only false emissions are handled here, resetting the flag and the barcode icon; true
        // emissions are ignored.
        BarcodeViewModel.scannerVisibleLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                this.isScannerVisible = false
                barCode!!.setBackgroundResource(R.drawable.ic_barcode)
            }
        }

        // Parks the current sale through Globals with the business id and the signed-in user's
        // uid.
        val cvPark = view.findViewById<CardView>(R.id.cvPark)
        cvPark.setOnClickListener {
            Globals.savePark(
                requireActivity(),
                liteCounterStore,
                saleRepo,
                serverTimeService,
                businessContext.businessId,
                FirebaseAuth.getInstance().currentUser!!.uid
            )
        }

        val cvItemCount = view.findViewById<RelativeLayout>(R.id.cvItemCount)
        // Opens an expanded bottom sheet listing the current sale's items. Nothing happens when
        // there is no sale or it has no items. The adapter receives the sale once, after the
        // recycler view is set up, so the sheet shows the items as they were when it was opened.
        cvItemCount.setOnClickListener {
            val curSale = liteCounterStore.saleLiveData.value
            if (curSale != null) {
                val items = curSale.state.items
                if (!items.isNullOrEmpty()) {
                    val dialogView = layoutInflater.inflate(R.layout.bottom_sheet, null)
                    val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
                    dialog.setContentView(dialogView)
                    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    dialog.show()
                    dialogView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
                        dialog.dismiss()
                    }
                    val bottomSheetAdapter = SaleItemListAdapter(requireContext(), localeUtil)
                    dialogView.findViewById<RecyclerView>(R.id.rvItems).apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        itemAnimator = DefaultItemAnimator()
                        adapter = bottomSheetAdapter
                    }.also {
                        bottomSheetAdapter.onSaleUpdated(curSale)
                    }
                }
            }
        }

        // Receipt creation is checked per business and user. A denial shows a toast and skips both
        // preSale and the event log.
        binding.btnReceipt.setOnClickListener {
            val permit = permissionsContext.canCreateReceipts(businessContext.businessId!!, FirebaseAuth.getInstance().currentUser!!.uid)
            if (!permit) {
                Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            preSale()
            Globals.logEvent(context, "bizli_calc_receipt", businessContext.businessId)
        }

        // Removes one step from the counter store using the last scanned product id, calls
        // updateItemsInAdapter (which adds another observer on the product list), then merges
        // items.
        binding.btnClear.setOnClickListener {
            Globals.vibrate()
            liteCounterStore.clearBarCodeOneStep(lastScannedItemId)
            updateItemsInAdapter()
            liteCounterStore.mergeItems()
        }
    }

    /**
     * Splits the string on "|" and returns "Item n : ", where n is the number of pieces. For
     * example, "" gives "Item 1 : " because split returns one empty piece, and "3|4|5" gives "Item
     * 3 : ".
     */
    private fun calculateNumbersSize(numbersString: String): String {
        var size = 0
        val numbers =
            numbersString.split("|")

        for (number in numbers) {
            try {
                size += number.trim().toString().length + 1
            } catch (e: NumberFormatException) {
                System.out.print(e.message)
            }
        }

        return if (size == 0) {
            "Item 1 : "
        } else {
            "Item ${numbers.size} : "
        }
    }

    /**
     * Sets up the three pages and their titles. Selecting a tab closes the scanner, shows the
     * pager, hides the keyboard and sets the formula hint: empty for position 0 and the enter_xyz
     * prompt for the others.
     */
    private fun initTabs() {
        val tabTitles = listOf(
            Globals.getStr(R.string.Numberpad),
            Globals.getStr(R.string.Itemcode),
            Globals.getStr(R.string.Itemlist)
        )
        // The page count of 3 must match tabTitles, because the mediator indexes that list by
        // position. offscreenPageLimit 1 keeps one neighbouring page alive on each side.
        val pagerAdapter = Dashboard_PagerAdapter(requireActivity(), 3, this)
        viewPager = requireView().findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 1

        TabLayoutMediator(tabLayout!!, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        tabLayout!!.setScrollPosition(0, 0f, true)
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                closeScanner()
                binding.pager.visibility = View.VISIBLE
                viewPager.currentItem = tab.position
                Globals.hideKeyboard()
                if (tab.position == 0) {
                    tvFormulae!!.hint = ""
                } else {
                    tvFormulae!!.hint = getString(R.string.enter_xyz)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                Globals.hideKeyboard()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                Globals.hideKeyboard()
            }
        })
    }

    /**
     * A missing category, or one with no colour, yields an empty string, which
     * getItemColorFromCategoryColor turns into TEAL.
     */
    private fun getColorFromCategory(categoryId: String): String {
        val cat = productRepo.categoriesCache.categoryById[categoryId]
        val color = cat?.colour ?: ""
        return getItemColorFromCategoryColor(color)
    }

    /**
     * Maps a category colour name to an item colour key. Any name not in the map, including an
     * empty one, gives TEAL. For example, "red" gives ORANGE and "magenta" gives TEAL. The map is
     * rebuilt on every call.
     */
    private fun getItemColorFromCategoryColor(color: String): String {
        val colorMap = HashMap<String, String>()
        colorMap["amber"] = "YELLOW"
        colorMap["blue"] = "INDIGO"
        colorMap["bluegrey"] = "TEAL"
        colorMap["brown"] = "TEAL"
        colorMap["cyan"] = "TEAL"
        colorMap["deeporange"] = "ORANGE"
        colorMap["deeppurple"] = "PURPLE"
        colorMap["green"] = "LIGHT_GREEN"
        colorMap["grey"] = "TEAL"
        colorMap["indigo"] = "INDIGO"
        colorMap["lightblue"] = "lightblue"
        colorMap["lightgreen"] = "lightgreen"
        colorMap["lime"] = "LIGHT_GREEN"
        colorMap["orange"] = "ORANGE"
        colorMap["pink"] = "PINK"
        colorMap["purple"] = "PURPLE"
        colorMap["red"] = "ORANGE"
        colorMap["teal"] = "TEAL"
        colorMap["yellow"] = "YELLOW"

        return if (color.isNotEmpty() && colorMap.containsKey(color)) colorMap[color]!! else "TEAL"
    }

    /**
     * On each product list emission, builds one Items per variant that has a non-blank SKU. The
     * first variant seen for a SKU wins, and later variants with the same SKU, in any product, are
     * dropped. The id is "oId|variantId", the code is "Z" followed by the SKU, and a dynamic-price
     * variant gets the price -1.0. A null emission leaves parentList unchanged.
     */
    private fun updateItemsInAdapter() {
        productRepo.itemListLiveData.observe(viewLifecycleOwner) { iPList: List<Product>? ->

            if (iPList == null) return@observe

            val itemList = java.util.ArrayList<Items>()
            val skuSet = LinkedHashMap<String, Boolean>()

            iPList.forEach { product ->

                product.variants.forEach { variant ->

                    if (variant.sku.isNullOrBlank()) {
                        // return@forEach leaves only the current variant's lambda, so it works
                        // like continue and moves to the next variant.
                        return@forEach
                    }

                    if (skuSet[variant.sku!!] != null) {
                        return@forEach
                    }

                    skuSet[variant.sku!!] = true

                    val itemModel = Items()
                    itemModel.id = product.oId + "|" + variant.id
                    itemModel.itemName = "${product.name} ${variant.name ?: ""}".trim()
                    itemModel.itemCode = "Z"+ variant.sku
                    itemModel.itemColorKey = getColorFromCategory(product.catId!!)
                    itemModel.itemPrice = if (variant.isDynamicPrice) -1.0 else variant.price

                    itemList.add(itemModel)
                }
            }

            // The list is assigned only after the loop finishes, so the shared reference is
            // swapped in one step rather than filled in place.
            parentList = itemList
        }
    }

    /**
     * Sends a dialog click to the formula fragment if it is visible, otherwise to the item price
     * fragment if that one is visible; when neither is visible, the click is dropped.
     */
    @SuppressLint
    fun onDialogElementClick(view: View?) {
        if (Globals.getFormulaFragment != null && Globals.getFormulaFragment.isVisible) {
            Globals.getFormulaFragment.onDialogElementClick(view)
        } else if (Globals.getItemPriceFragment != null && Globals.getItemPriceFragment.isVisible) {
            Globals.getItemPriceFragment.onDialogElementClick(view)
        }
    }

    /**
     * Runs on every onResume, so it first removes this owner's earlier observers to keep them from
     * piling up. A non-empty barcode is compared with the first variant's barcode of each cached
     * product, and the first match gives an "oId|variantId" key. That key is then looked up in
     * parentList, and only the first matching item is added. With no barcode match the key stays
     * empty, and no item id built in this file is empty.
     */
    private fun initBarcodeObserver(){
        BarcodeViewModel.barcode.removeObservers(viewLifecycleOwner)
        BarcodeViewModel.barcode.observe(viewLifecycleOwner) {
            val barcode = BarcodeViewModel.barcode.value
            if (barcode != null) {
                if (barcode.isNotEmpty()) {
                    var idToSearch = ""
                    for (item in productRepo.itemsCache.items){
                        // Index 0 means only the first variant of each product is checked, and
                        // each cached product must have at least one variant.
                        val itemVariant = item.productVariants[0]
                        if (itemVariant.barcode != null) {
                            val barcodeValue = itemVariant.barcode!!
                            if (barcodeValue == it) {
                                val itemTemp = item.oId + "|" + itemVariant.id
                                idToSearch = itemTemp
                                break
                            }
                        }
                    }
                    for (item in parentList) {
                        if (item.id == idToSearch) {
                            liteCounterStore.addItem(item)
                            break
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebinds the barcode observer and, if the scanner was showing before the pause, restarts the
     * camera.
     */
    override fun onResume() {
        initBarcodeObserver()
        if(this.isScannerVisible!!){
            initScanner()
        }
        super.onResume()
    }

    override fun onPause() {
        // Posting an empty string replaces any pending barcode. The observer ignores empty values,
        // so when observation resumes, LiveData's redelivery of its last value does not add the
        // old item again.
        BarcodeViewModel.barcode.postValue("")
        if(this.isScannerVisible!!){
            binding.scannerView.pauseScanning()
        }
        super.onPause()
    }


    /**
     * With permission, hides the pager and barcode card, shows the cancel button, resumes scanning
     * and marks the scanner visible. Without permission, it asks for it, and a grant comes back
     * here through the launcher. The scan callback is set in both cases.
     */
    private fun initScanner(){
        val hasCameraPermission = checkPermission()
        if(hasCameraPermission){
            binding.rlScanner.visibility = View.VISIBLE
            binding.pager.visibility = View.GONE
            binding.cwBarCode.visibility = View.GONE
            binding.cvCancelbarcode.visibility = View.VISIBLE
            binding.scannerView.resumeScanning()
            this.isScannerVisible = true
        } else {
            requestCameraPermission()
        }
        binding.scannerView.setBarcodeCallback(object : BarCodeScannerCallBack{
            override fun onScanned(barcode: String) {
               handleResult(barcode)
            }
        })
    }

    private fun checkPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * If permission is already granted, initScanner runs at once; otherwise the system permission
     * request is launched.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            initScanner()
        } else {
            val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (shouldShowRationale) {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Brings back the pager and the barcode card and resets the scanner view, marking the scanner
     * hidden so onResume will not reopen it.
     */
    private fun closeScanner(){
        binding.cvCancelbarcode.visibility = View.GONE
        binding.cwBarCode.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        binding.scannerView.resetScanner()
        this.isScannerVisible = false
    }



    /**
     * Matches the barcode the same way initBarcodeObserver does, but searches allItems and also
     * records the product's oId. The index of the match in allItems goes to
     * Subscribe.checkItemLimit; for example, a match at position 4 checks 4. If the limit allows
     * it, the item is added, scanning pauses and postItemScan shows a confirmation. If no item
     * matches, or the limit refuses, an item-not-found toast appears and scanning resumes after a
     * pause.
     */
    private fun handleResult(text: String){
        var idToSearch = ""
        val items = productRepo.itemsCache.items
        for (item in items){
            val itemVariant = item.productVariants[0]
            if (itemVariant.barcode == null){
                continue
            }
            val barcodeValue = itemVariant.barcode!!
            if (barcodeValue == text) {
                // Set as soon as the barcode matches, before allItems is searched, so it changes
                // even when the item is then not found or the limit refuses it.
                lastScannedItemId = item.oId!!
                val itemTemp = item.oId + "|" + itemVariant.id
                idToSearch = itemTemp
                break
            }
        }
        var itemName = ""
        var itemPrice = 0.0
        var idx = 0
        for (item in allItems) {
            if (item.id == idToSearch) {
                if(Subscribe.checkItemLimit(idx, context, true)) {
                    liteCounterStore.addItem(item)
                    binding.scannerView.pauseScanning()
                    itemName = item.itemName!!
                    itemPrice = item.itemPrice
                    postItemScan(itemName, itemPrice)
                    return
                }
                break
            }
            idx += 1
        }
        Toast.makeText(
            context,
            getString(R.string.item_not_found),
            Toast.LENGTH_LONG
        )
            .show()
        binding.scannerView.pauseScanning()
        // Scanning stays paused for 1500 ms and then resumes, through a Handler on the looper of
        // the thread that called handleResult.
        Handler().postDelayed(
            {
                binding.scannerView.resumeScanning()
            }, 1500
        )
    }


    /**
     * Shows the check animation and vibrates at once. It swaps the camera view for a panel with
     * the item name and the price in the currency's format, then restores the camera view and
     * resumes scanning after 1500 ms.
     */
    private fun postItemScan(itemName: String, itemPrice: Double) = run {
        binding.scannerView.visibility = View.GONE
        binding.lLCheck.visibility = View.VISIBLE
        binding.tvItemName.text = itemName
        binding.tvItemPrice.text = localeUtil.getCurrencySymbol() + localeUtil.formatMoney(itemPrice)
        Handler().postDelayed(
            {
                binding.scannerView.resumeScanning()
                binding.lLCheck.visibility = View.GONE
                binding.scannerView.visibility = View.VISIBLE
            }, 1500
        )
        binding.check.check()
        Globals.vibrate(Constants.VIBRATE_MEDIUM);
    }

    /**
     * Uses the same flattening rules as updateItemsInAdapter (first variant per SKU wins,
     * "oId|variantId" ids, "Z" codes, -1.0 for dynamic prices), but reads the cache synchronously
     * and stores the result in allItems for handleResult.
     */
    private fun updateItemsFromCache() {
        val items = productRepo.itemsCache.items
        val itemList = java.util.ArrayList<Items>()
        val skuSet = LinkedHashMap<String, Boolean>()
        items.forEach { product ->
            product.variants.forEach { variant ->
                // Skip variants without SKU
                if (variant.sku.isNullOrBlank()) {
                    return@forEach
                }

                if (skuSet[variant.sku!!] != null) {
                    return@forEach
                }

                skuSet[variant.sku!!] = true
                val itemModel = Items()
                itemModel.id = product.oId + "|" + variant.id
                itemModel.itemName = "${product.name} ${variant.name ?: ""}".trim()
                itemModel.itemCode = "Z"+variant.sku
                itemModel.itemColorKey = getColorFromCategory(product.catId!!)
                itemModel.itemPrice = if (variant.isDynamicPrice) -1.0 else variant.price
                itemList.add(itemModel)
            }
        }
        allItems = itemList
    }

    /**
     * Each observer sets its own flag and rebuilds only if the other flag is already set. Once
     * both lists have emitted, every later emission from either one rebuilds allItems.
     */
    private fun updateItems() {
        // Observe live data for both items and categories
        productRepo.itemListLiveData.observe(viewLifecycleOwner) {
            itemsListUpdated = true
            if (categoriesListUpdated) {
                updateItemsFromCache()
            }
        }
        productRepo.categoriesListLiveData.observe(viewLifecycleOwner) {
            categoriesListUpdated = true
            if (itemsListUpdated) {
                updateItemsFromCache()
            }
        }
    }

    /**
     * The receipt button label follows the sale total. A null sale, or one without a state, shows
     * 0.0 in the money format.
     */
    private fun updateScannerReceiptText() {
        liteCounterStore.saleLiveData.observe(viewLifecycleOwner) {
            binding.btnReceipt.text = "${Globals.getStr(R.string.w_receipt)} ${
                localeUtil.formatMoney(
                    it?.state?.totalAmount ?: 0.0, MoneyFormatOptions(
                        true,
                        true
                    )
                )
            }"
        }
    }

    /**
     * Shows a toast when there is no sale or the sale has no items. Otherwise it merges items and
     * then opens PreSalesActivity with no transition animation and a short vibration.
     */
    private fun preSale() {
        // Check if there are any items in the current sale
        if (liteCounterStore.saleLiveData.value == null || liteCounterStore.sale.state.items.isEmpty()) {
            Toast.makeText(context, getString(R.string.add_items), Toast.LENGTH_SHORT).show()
        } else {
            // Items exist, start PreSale activity
            liteCounterStore.mergeItems()
            val intent = Intent(context, PreSalesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            activity?.overridePendingTransition(0, 0)
            Globals.vibrate()
        }

    }

    /**
     * The position argument is not used; every call runs preSale.
     */
    override fun switchTab(position: Int) {
        preSale()
    }

}
