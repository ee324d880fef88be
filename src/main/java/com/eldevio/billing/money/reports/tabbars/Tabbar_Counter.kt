/*
 * Shows the sale counter tab: a grid of product variants, colour chips and a name search that
 * narrow the grid, and buttons that edit or finish the sale held in LiteCounterStore. Product and
 * category LiveData from ProductRepo feed updateItemsFromCache, which turns variants into Items in
 * allItems. updateItems narrows those by the selected chips into filteredItems, and the search box
 * narrows them again only inside GridAdapter. Grid taps return through a SalesCounterCallBack to
 * addItemToFormLay or showQtyDialogue, which change the store's sale and the cell's quantity
 * badge. Lifecycle callbacks pause or resume the barcode reader.
 */
package com.eldevio.billing.money.reports.tabbars

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.simformsolutions.ssneumorphic.component.SSNeumorphicButton
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.InventoryManagementActivity
import com.eldevio.billing.money.reports.activities.PreSalesActivity
import com.eldevio.billing.money.reports.fragments.BarCodeFragment
import com.eldevio.billing.money.reports.fragments.ItemPricePopupShower
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser
import com.eldevio.billing.money.reports.interfaces.SalesCounterCallBack
import com.eldevio.billing.money.reports.models.Items
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.utils.Subscribe
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.repository.BusinessRepo
import com.eldevio.pos.core.repository.ConfigRepo
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

@AndroidEntryPoint
class Tabbar_Counter : Hilt_Tabbar_Counter() {

    /**
     * These two buttons live in the companion object, so every instance of this fragment shares
     * them. onDestroyView sets them back to null, and updateReceiptText reaches btnReceipt through
     * a safe call.
     */
    companion object {
        private var btnClear: TextView? = null
        private var btnReceipt: TextView? = null
    }

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var businessRepo: BusinessRepo

    @Inject
    lateinit var configRepo: ConfigRepo

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var permissionsContext: PermissionsContext

    @Inject
    lateinit var businesscontext: BusinessContext

    /**
     * Holds the sale being built, the calculator string and remembered dynamic prices; the adds,
     * removes, merges and clears in this class all go through it.
     */
    @Inject
    lateinit var liteCounterStore: LiteCounterStore

    /**
     * Supplies the item and category caches, and the two LiveData streams that
     * updateItemsInAdapter waits on.
     */
    @Inject
    lateinit var productRepo: ProductRepo

    @Inject
    lateinit var receiptRepo: ReceiptRepo

    private var ytPlayer: YouTubePlayerView? = null
    /**
     * Holds the last dialog opened by showQtyDialogue, so setMenuVisibility can dismiss it when
     * the tab is hidden.
     */
    private var dialog: Dialog? = null
    private var chipGroup: ChipGroup? = null
    private var gridView: GridView? = null
    private var llPauseScanner: LinearLayout? = null
    private var btnPauseScanner: SSNeumorphicButton? = null
    /**
     * Decides whether setMenuVisibility and onResume pause or resume the reader.
     */
    private var isPaused = false
    /**
     * Every call on it is null-safe, so scanning calls are skipped while it is null.
     */
    private var readerFragment: BarCodeFragment? = null
    private var btnCloseScanner: SSNeumorphicButton? = null
    private var sale: Sale? = null
    private var scanPreview: FrameLayout? = null
    private var cwAddItem: CardView? = null
    private var addItem: FloatingActionButton? = null
    private var searchButton: ImageView? = null
    private var searchLayout: RelativeLayout? = null
    private var etSearch: EditText? = null
    private var adapter: GridAdapter? = null
    /**
     * Holds every de-duplicated variant from the last cache rebuild, before chip filtering.
     */
    private var allItems: List<Items> = ArrayList()
    /**
     * Holds the chip-filtered subset of allItems. The adapter's originalProductList mirrors this
     * list, so the positions the grid callbacks pass back index into it.
     */
    internal var filteredItems: List<Items> = ArrayList()
    /**
     * These flags record whether each LiveData has delivered at least once. updateItemsFromCache
     * reads both the item cache and the category cache, so it runs only when both flags are set.
     */
    private var itemsListUpdated = false
    private var categoriesListUpdated = false
    /**
     * onRequestPermissionsResult matches this code; results for any other code are ignored.
     */
    private val PERMISSION_REQUEST_CODE = 200
    /**
     * Holds the last receipt label built by updateReceiptText.
     */
    private var text: String = ""

    /**
     * Caches a cell's child views in the row's tag, so a recycled cell skips findViewById.
     */
    class GridViewHolder {
        var gridBox: CardView? = null
        var tvItemId2: TextView? = null
        var tvItemName: TextView? = null
        var tvItemAmount: TextView? = null
        var tvQty: TextView? = null
        var addItem: RelativeLayout? = null
    }

    /**
     * Shows displayedItems plus one trailing add-item tile. It hands taps back through
     * salesCounterCallBack, using positions taken from originalProductList rather than the
     * displayed position.
     */
    class GridAdapter(
        private val activity: Activity?,
        private val localeUtil: LocaleUtil,
        private val liteCounterStore: LiteCounterStore,
        private val productRepo: ProductRepo,
        private val businessContext: BusinessContext,
        private val salesCounterCallBack: SalesCounterCallBack,
    ) : BaseAdapter() {

        /**
         * Holds the list from the last updateProducts call. Search results replace only
         * displayedItems, so indexOf on this list still gives a position in the fragment's
         * filteredItems while a search is active.
         */
        private var originalProductList: MutableList<Items> = ArrayList()
        private val displayedItems: MutableList<Items> = ArrayList()

        init {
            displayedItems.addAll(originalProductList)
        }

        /**
         * Replaces both lists, which drops any search narrowing; updateItems calls this after
         * every chip or cache change.
         */
        fun updateProducts(products: List<Items>) {
            originalProductList.clear()
            originalProductList.addAll(products)
            displayedItems.clear()
            displayedItems.addAll(products)
            notifyDataSetChanged()
        }

        /**
         * Narrows only what is shown, so originalProductList and the click positions stay
         * unchanged.
         */
        fun updateSearchProducts(products: List<Items>) {
            displayedItems.clear()
            displayedItems.addAll(products)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            // one extra cell for the "add item" tile
            return displayedItems.size + 1
        }

        override fun getItem(i: Int): Any {
            return displayedItems[i]
        }

        /**
         * The position doubles as the id, so ids shift when the shown list changes.
         */
        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Binds one cell. The trailing position shows the add-item tile; any other position shows
         * code, name, price, category colour, a quantity badge and a dimmed look past the free
         * item limit.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val holder: GridViewHolder
            val rowView: View
            // A new cell is inflated and its views cached in the tag; a recycled cell reuses the
            // holder, so the visibility and text set below overwrite what an earlier item left.
            if (view == null) {
                holder = GridViewHolder()

                val inflater = LayoutInflater.from(activity!!)
                rowView = inflater.inflate(R.layout.text_item_grid_view, viewGroup, false)
                holder.gridBox = rowView.findViewById(R.id.cwBox)
                holder.tvItemId2 = rowView.findViewById(R.id.tvItemId2)
                holder.tvItemName = rowView.findViewById(R.id.tvItemName)
                holder.tvItemAmount = rowView.findViewById(R.id.tvItemAmount)
                holder.tvQty = rowView.findViewById(R.id.tvQty)
                holder.addItem = rowView.findViewById(R.id.addItemView)
                rowView.tag = holder
            } else {
                holder = view.tag as GridViewHolder
                rowView = view
            }

            // With 3 displayed items, getCount is 4 and position 3 is the add-item tile.
            if (i == displayedItems.size) {
                holder.addItem?.visibility = View.VISIBLE
                holder.gridBox?.visibility = View.GONE
                holder.tvQty?.visibility = View.GONE
            } else {
                holder.addItem?.visibility = View.GONE
                holder.gridBox?.visibility = View.VISIBLE

                val items = displayedItems[i]
                holder.tvItemId2!!.text = items.itemCode
                holder.tvItemName!!.text = items.itemName
                // A negative price marks a dynamic-price variant (updateItemsFromCache stores
                // -1.0). Such cells show ?= plus the price the store remembers, or just ? when it
                // remembers none.
                if (items.itemPrice >= 0) {
                    holder.tvItemAmount!!.text = localeUtil.formatMoney(
                        items.itemPrice,
                        MoneyFormatOptions(false, true)
                    )
                } else if (liteCounterStore.getDynamicPriceIfGiven(items.id) != null) {
                    val price =
                        liteCounterStore.getDynamicPriceIfGiven(items.id)
                    holder.tvItemAmount!!.text = "?=" + localeUtil.formatMoney(
                        price!!, MoneyFormatOptions(false, true)
                    )
                } else {
                    holder.tvItemAmount!!.text = "?"
                }

                // Only colour keys found in Globals.colorsMap tint the card; the name and amount
                // then take the contrast colour for that background.
                val itemColorFromCategoryColor = items.itemColorKey
                if (Globals.colorsMap.containsKey(itemColorFromCategoryColor)) {
                    val colorValue = Globals.colorsMap[itemColorFromCategoryColor]
                    val contrastColor = Globals.getContrastColor(Color.parseColor(colorValue))
                    holder.gridBox!!.setCardBackgroundColor(Color.parseColor(colorValue))

                    holder.tvItemName!!.setTextColor(contrastColor)
                    holder.tvItemAmount!!.setTextColor(contrastColor)
                }

                // Adjust the alpha based on the limit
                if (Subscribe.isPremium(activity)) {
                    holder.gridBox!!.alpha = 1.0f
                } else {
                    // The position is counted in the displayed list. With an items limit of 10,
                    // position 10 (the eleventh cell) drops to 0.5 alpha; a limit of -1 keeps
                    // every cell at full opacity.
                    if (i + 1 > Subscribe.getLimits(activity, "items")) {
                        holder.gridBox!!.alpha =
                            if (Subscribe.getLimits(activity, "items") != -1) 0.5f else 1.0f
                    } else {
                        holder.gridBox!!.alpha = 1.0f
                    }
                }

                // Before mergeItems the sale may hold several lines with the same id, so their
                // quantities are summed. Lines of 2 and 1.5 give 3.5, which shows truncated as 3.
                var searchAmount = 0.0
                for (item in liteCounterStore.sale.state.items) {
                    if (item.id == items.id) {
                        searchAmount += item.quantity
                    }
                }
                if (searchAmount == 0.0) {
                    holder.tvQty!!.visibility = View.GONE
                } else {
                    holder.tvQty!!.visibility = View.VISIBLE
                    holder.tvQty!!.text = searchAmount.toInt().toString()
                }
                // checkItemLimit gates the tap before the callback runs and the event is logged.
                // businessContext.businessId must be non-null here, or the tap throws.
                holder.gridBox!!.setOnClickListener {
                    val ix = originalProductList.indexOf(items)
                    if (Subscribe.checkItemLimit(ix, activity, true)) {
                        salesCounterCallBack.onItemClicked(holder.tvQty!!, ix, false)
                        Globals.logEvent(activity, "bizli_counter_on_item_tap", businessContext.businessId!!)
                    }
                }

                holder.gridBox!!.setOnLongClickListener {
                    val tvQty = holder.tvQty!!
                    // the callback indexes the unsearched list, not the displayed one
                    salesCounterCallBack.onItemLongClicked(tvQty, originalProductList.indexOf(items))
                    true
                }
            }

            // Set on every cell, but the add-item view is visible only on the trailing tile, where
            // i equals displayedItems.size and the callback opens inventory management.
            holder.addItem?.setOnClickListener {
                salesCounterCallBack.onItemClicked(holder.tvQty!!, i, true)
            }

            return rowView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tabbar_counter, container, false)
    }

    /**
     * Looks up the views, sizes the grid for narrow screens and builds the adapter with its
     * callback. It then wires the buttons and the sale observer, starts the first item load and
     * creates the chips.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipGroup = requireView().findViewById(R.id.chipGroup)
        gridView = requireView().findViewById(R.id.gridView)
        btnClear = requireView().findViewById(R.id.btnClear)
        btnReceipt = requireView().findViewById(R.id.btnReceipt)

        llPauseScanner = requireView().findViewById(R.id.llPauseScanner)
        btnPauseScanner = requireView().findViewById(R.id.btnPauseScanner)

        btnCloseScanner = requireView().findViewById(R.id.btnCloseScanner)
        scanPreview = requireView().findViewById(R.id.scanPreview)

        cwAddItem = requireView().findViewById(R.id.cwAddItem)
        addItem = requireView().findViewById(R.id.addItem)

        searchButton = requireView().findViewById(R.id.search_button)
        searchLayout = requireView().findViewById(R.id.search_layout)

        // Runs right after btnReceipt is found and before any receipt text is set, so the first
        // label is sized too.
        textChangeListener(btnReceipt!!, btnClear)

        etSearch = requireView().findViewById(R.id.etSearch)
        // devicePixelDensity holds the screen width in pixels, and dividing by densityDpi/160
        // gives dp. Example: 640 px at 320 dpi is density 2.0, so 320 dp, and each column gets
        // (320 - 17) / 2 = 151.5 dp, converted to px.
        val devicePixelDensity = resources.displayMetrics.widthPixels
        val metrics = Globals.global_ctx.applicationContext.resources.displayMetrics
        val displayDensity = metrics.densityDpi / 160f
        val widthDp = devicePixelDensity / displayDensity
        // At 360 dp or wider, the layout's own column width is kept.
        if (widthDp < 360) {
            val px = Globals.convertDpToPixel((widthDp - 17) / 2)
            gridView!!.columnWidth = px.roundToInt()
        }

        adapter = GridAdapter(
            activity, localeUtil, liteCounterStore, productRepo,
            businessContext,
            object : SalesCounterCallBack {
                // isLastPosition is true only for the add-item tile. For a product cell, the
                // position is checked against filteredItems, which also catches the -1 that
                // indexOf returns when the item is not in the adapter's list.
                override fun onItemClicked(text: TextView, position: Int, isLastPosition: Boolean) {
                    if (isLastPosition) {
                        // Add Item functionality
                        val intent = Intent(context, InventoryManagementActivity::class.java)
                        startActivity(intent)
                    } else {
                        if (position < 0 || position >= filteredItems.size) {
                            Log.e("Tabbar_Counter", "Invalid position: $position")
                            return
                        }

                        addItemToFormLay(filteredItems[position], text, position)
                    }
                }

                // A long press buzzes, then opens the quantity dialog for items with a positive
                // price or a remembered dynamic price. A zero price goes to addItemToFormLay,
                // which adds one unit because 0 is not negative; a dynamic item with no price goes
                // there to ask for one.
                override fun onItemLongClicked(text: TextView, position: Int) {
                    Globals.vibrate(250)
                    var qtyPrice = filteredItems[position].itemPrice
                    if (qtyPrice > 0) {
                        showQtyDialogue(position, text)
                    } else if (liteCounterStore.getDynamicPriceIfGiven(filteredItems[position].id) != null) {
                        showQtyDialogue(position, text)
                    } else {
                        addItemToFormLay(filteredItems[position], text, position)
                    }
                }

            })
        gridView!!.adapter = adapter

        // Acts as backspace: with calcString "12+3", one tap leaves "12+". With an empty
        // calculator string, it undoes one sale step, reloads the grid and merges duplicate lines.
        btnClear!!.setOnClickListener {
            var calcString = liteCounterStore.calcString
            if (calcString.isNotEmpty()) {
                calcString = calcString.substring(0, calcString.length - 1)
                liteCounterStore.setCalcStringValue(calcString)
            } else {
                liteCounterStore.clearOneStep()
                updateItemsInAdapter()
                liteCounterStore.mergeItems()
            }

            Globals.vibrate()
        }

        // When the calculator string has content, a long press empties it and all items; otherwise
        // it clears the whole sale.
        btnClear!!.setOnLongClickListener {
            if (!liteCounterStore.calcString.isBlank()) {
                liteCounterStore.setCalcStringValue("")
                liteCounterStore.clearAllItems()
                updateItemsInAdapter()
                liteCounterStore.mergeItems()
            } else {
                liteCounterStore.clearSale()
            }


            Globals.vibrate()
            true
        }
        // Each sale change from the store updates the stored sale and the receipt label. The
        // observer is bound to the view lifecycle, so it stops with the view.
        liteCounterStore.saleLiveData.observe(viewLifecycleOwner) { sale: Sale? ->
            setSale(sale)
            updateReceiptText(sale)
        }

        // Needs a signed-in Firebase user and a business id, since both are force-unwrapped;
        // without create-receipt permission, only a toast is shown.
        btnReceipt!!.setOnClickListener {
            val bizId = businessContext.businessId
            val userId = FirebaseAuth.getInstance().currentUser!!.uid
            val canCreateReceipts = permissionsContext.canCreateReceipts(bizId!!, userId)
            if (canCreateReceipts) {
                preSale()
                Globals.logEvent(context, "bizli_counter_receipt", businessContext.businessId)
            } else {
                Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            }
        }

        cwAddItem?.setOnClickListener {
            val intent = Intent(context, InventoryManagementActivity::class.java)
            startActivity(intent)
        }
        addItem?.setOnClickListener {
            val intent = Intent(context, InventoryManagementActivity::class.java)
            startActivity(intent)
        }

        // updateItemsInAdapter only registers observers; the grid fills once both the product and
        // category LiveData have delivered.
        gridView!!.invalidate()
        adapter?.notifyDataSetChanged()
        updateItemsInAdapter()
        updateCategoryChips()

        // Opening the search hides the chips and shows the search field with the keyboard.
        searchButton?.setOnClickListener {
            etSearch?.requestFocus()
            Globals.showKeyboard(etSearch)

            searchButton?.visibility = View.GONE
            searchLayout?.visibility = View.VISIBLE
            chipGroup?.visibility = View.GONE
        }

        setUpSearch()
    }

    /**
     * Opens a full-screen dialog that sets one item's quantity by typing or by the plus and minus
     * buttons. position indexes filteredItems, and text is the cell's badge, which each change
     * rewrites.
     */
    private fun showQtyDialogue(position: Int, text: TextView) {
        val dialog = Dialog(requireActivity(), R.style.Theme_Light_NoTitleBar_Fullscreen)
        this.dialog = dialog
        dialog.setContentView(R.layout.activity_preview_dialogue)

        dialog.setCancelable(true)
        dialog.show()

        val previewInc = dialog.findViewById<LinearLayout>(R.id.previewInc)
        val previewDec = dialog.findViewById<LinearLayout>(R.id.previewDec)
        val promoQty = dialog.findViewById<EditText>(R.id.promoQty)
        val itemName = dialog.findViewById<TextView>(R.id.tvItemName)

        itemName.text = filteredItems[position].itemName
        // Starts from the summed quantity of all sale lines with this id, so lines of 2 and 1 show
        // 3.
        var itemQty =  0.0
        liteCounterStore.sale.state.items.forEach { item: SaleItem ->
            if (item.id == filteredItems[position].id) {
                itemQty += item.quantity
            }
        }
        promoQty.setText(localeUtil.formatQty(itemQty))
        // Typing writes the typed amount straight into the sale: an existing line has its quantity
        // replaced, and a missing line is added first and then set.
        promoQty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    if (promoQty.text.equals("0")) {
                        val item =
                            liteCounterStore.sale.state.items
                                .find { item ->
                                    item.id == filteredItems[position].id
                                }
                        if (item != null) {
                            liteCounterStore.sale.state.items.remove(item)
                        }
                    } else {
                        val item =
                            liteCounterStore.sale.state.items
                                .find { item ->
                                    item.id == filteredItems[position].id
                                }
                        // For example, typing 2.5 for an item not yet in the sale adds it once,
                        // then sets that line to 2.5.
                        if (item != null) {
                            liteCounterStore.updateItemQuantity(
                                filteredItems[position].id,
                                promoQty.text.toString().trim().toDouble()
                            )
                        } else {
                            liteCounterStore.addItem(filteredItems[position])
                            liteCounterStore.updateItemQuantity(
                                filteredItems[position].id,
                                promoQty.text.toString().trim().toDouble()
                            )
                        }
                    }

                    // Reads the line back so the badge shows the stored amount; if no line is
                    // found, the !! throws and control moves to the catch block.
                    val currentItem =
                        liteCounterStore.sale.state.items.find { item -> item.id == filteredItems[position].id }
                    text.text = localeUtil.formatQty(currentItem!!.quantity)
                    if (liteCounterStore.sale.state.items.isNotEmpty()) {
                        liteCounterStore.mergeItems()
                    }

                    // Keeps the store's item string in step with the merged list.
                    liteCounterStore.setItemString(liteCounterStore.itemListToString())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    liteCounterStore.updateItemQuantity(
                        filteredItems[position].id,
                        1.0,
                    )
                    liteCounterStore.removeItem(filteredItems[position])
                }
            }
        })

        // Plus adds one unit through the store. Setting promoQty then fires the watcher above,
        // which writes the same quantity back.
        previewInc.setOnClickListener {
            text.visibility = View.VISIBLE

            liteCounterStore.addItem(filteredItems[position])
            val item =
                liteCounterStore.sale.state.items.find { item ->
                    item.id == filteredItems[position].id
                }

            text.text = localeUtil.formatQty(item!!.quantity)
            promoQty.setText(localeUtil.formatQty(item.quantity))

            updateItemsInAdapter()

        }
        // Minus removes one unit; when no line with this id remains, the badge is hidden and the
        // field reads 0.
        previewDec.setOnClickListener {

            liteCounterStore.removeItem(filteredItems[position])
            val item =
                liteCounterStore.sale.state.items.find { item ->
                    item.id == filteredItems[position].id
                }

            if (item != null) {
                text.text = localeUtil.formatQty(item.quantity)
                promoQty.setText(localeUtil.formatQty(item.quantity))
            } else {
                text.visibility = View.GONE
                promoQty.setText(localeUtil.formatQty(0.0))
            }

            updateItemsInAdapter()

        }


        val btnCloseDialog = dialog.findViewById<AppCompatButton>(R.id.btnCloseDialog)
        btnCloseDialog.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Handles only the request with PERMISSION_REQUEST_CODE. A grant shows the scanner preview and
     * pause controls; a refusal hides them if the camera permission is still not granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanPreview!!.visibility = View.VISIBLE
                llPauseScanner!!.visibility = View.VISIBLE

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        scanPreview!!.visibility = View.GONE
                        llPauseScanner!!.visibility = View.GONE

                    }
                }
            }
        }
    }

    /**
     * Runs when the tab is shown or hidden. When shown, it pauses or resumes the reader by
     * isPaused; when hidden, it releases the video player and closes the quantity dialog, ignoring
     * any exception from either.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            if (isPaused) {
                readerFragment?.pauseScanning()
            } else {
                readerFragment?.resumeScanning()
            }
        } else {
            // Either field may be null, in which case that call is skipped.
            try {
                ytPlayer?.release()
                dialog?.dismiss()
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Clears the shared companion references once this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        btnClear = null
        btnReceipt = null
    }

    /**
     * scanPreview and llPauseScanner are force-unwrapped, so this expects onViewCreated to have
     * run.
     */
    override fun onPause() {
        super.onPause()
        readerFragment?.pauseScanning()
        scanPreview!!.visibility = View.GONE
        llPauseScanner!!.visibility = View.GONE
    }

    /**
     * Reloads the grid so quantities changed elsewhere show up, and resets the item string when
     * the sale is empty.
     */
    override fun onResume() {
        updateItemsInAdapter()
        if (!liteCounterStore.sale.state.items.isEmpty()) {
            liteCounterStore.mergeItems()
        } else {
            liteCounterStore.setItemString("")
        }
        if (isPaused) {
            readerFragment?.pauseScanning()
        } else {
            readerFragment?.resumeScanning()
        }
        super.onResume()
    }

    /**
     * Turns every cached product into one grid entry per variant that has a non-blank SKU. Only
     * the first variant seen for each SKU is kept, in cache order.
     */
    private fun updateItemsFromCache() {
        val list = productRepo.itemsCache.items
        val itemsList = ArrayList<Items>()
        val uniqueKeys = LinkedHashMap<String, Boolean>()

        // Two products whose variants share SKU 123 give one entry, from the first. Its id is
        // oId|variantId and its code is Z123; a missing variant name leaves just the product name
        // after trim.
        list.forEach { item ->
            item.variants.forEach { variant ->
                if (!variant.sku.isNullOrBlank()) {
                    if (uniqueKeys[variant.sku!!] == null) {
                        uniqueKeys[variant.sku!!] = true
                        Items().apply {
                            id = "${item.oId}|${variant.id}"
                            itemName = "${item.name} ${variant.name ?: ""}".trim()
                            itemCode = "Z" + variant.sku
                            // catId is force-unwrapped, so every product with a SKU variant needs
                            // a category id.
                            itemColorKey = getColorFromCategory(item.catId!!)
                            // The -1.0 marks a dynamic price for the adapter and addItemToFormLay,
                            // which both treat any negative price that way.
                            itemPrice =
                                if (variant.isDynamicPrice) -1.0 else variant.price
                        }.let {
                            itemsList.add(it)
                        }
                    }
                }
            }
        }
        allItems = itemsList
        updateItems()

        // The add-item card shows only when there are no entries at all, whatever the chip or
        // search filtering.
        cwAddItem?.visibility =
            if (allItems.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * With no sale value or no lines, it shows a toast; otherwise it merges duplicate lines before
     * PreSalesActivity opens.
     */
    private fun preSale() {
        Globals.vibrate()
        if (liteCounterStore.saleLiveData
                .value == null || liteCounterStore.sale.state.items.isEmpty()
        ) {
            Toast.makeText(context, getString(R.string.no_items), Toast.LENGTH_SHORT).show()
        } else {
            liteCounterStore.mergeItems()
            Globals.openAct(PreSalesActivity::class.java)
        }
    }

    /**
     * Adds one chip per colour key and skips the _family entries, which only hold a brightness
     * word. The chip's height stores its selection: 60 means off and 110 means on, and each tap
     * flips it and refilters.
     */
    private fun updateCategoryChips() {
        val colorsMap = Globals.colorsMap
        for ((key, value) in colorsMap.entries) {
            if (!key.endsWith("_family")) {
                val chip = Chip(requireActivity())
                chip.tag = key
                chip.maxWidth = 60
                chip.minWidth = 60
                chip.chipMinHeight = 60f
                chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(value))
                chip.setOnClickListener {

                    if (chip.chipMinHeight == 60f) {
                        chip.chipMinHeight = 110f
                    } else {
                        chip.chipMinHeight = 60f
                    }

                    updateItems()
                }

                // A key whose _family entry is bright gets white text; any other key gets black.
                chip.setTextColor(
                    if (Globals.colorsMap[key + "_family"] == "bright") Globals.global_ctx.resources.getColor(
                        R.color.white
                    ) else Globals.global_ctx.resources.getColor(R.color.black)
                )
                chipGroup!!.addView(chip)
            }
        }
    }

    /**
     * Builds a tag string from the selected chips and keeps items whose colour key, followed by
     * the separator, appears in it. With no chip selected, every item is kept.
     */
    private fun updateItems() {
        val chipGroup: ChipGroup = chipGroup!!
        var tags = ""

        for (i in 0 until chipGroup.childCount) {
            val chip = chipGroup.getChildAt(i) as Chip
            if (chip.chipMinHeight == 110f) {
                // Selecting red and blue gives "red | blue | ", so an item keyed blue matches and
                // one keyed green is dropped.
                tags += chip.tag.toString() + " | "
            }
        }

        val newList = ArrayList<Items>()
        for (item in allItems) {
            val matches = tags.contains(item.itemColorKey + " | ")
            if (matches) {
                newList.add(item)
            } else {
                if (tags.isEmpty()) {
                    newList.add(item)
                }
            }
        }

        // Updating the adapter here also clears any search narrowing, since updateProducts resets
        // displayedItems.
        filteredItems = newList
        adapter?.updateProducts(filteredItems)
    }

    /**
     * A missing category or colour falls back to an empty string before Globals maps it to an item
     * colour key.
     */
    private fun getColorFromCategory(categoryId: String): String {
        val categoryColor =
            (productRepo.categoriesCache.categoryById[categoryId]?.colour) ?: ""
        return Globals.getItemColorFromCategoryColor(categoryColor)
    }

    /**
     * Observes both product LiveData streams with the view lifecycle. The cache rebuild runs only
     * once each stream has delivered at least once, and every later delivery from either stream
     * rebuilds again.
     */
    internal fun updateItemsInAdapter() {
        productRepo.itemListLiveData.observe(viewLifecycleOwner) { v ->
            itemsListUpdated = true
            if (categoriesListUpdated) {
                updateItemsFromCache()
            }
        }

        productRepo.categoriesListLiveData.observe(viewLifecycleOwner) { v ->
            categoriesListUpdated = true
            if (itemsListUpdated) {
                updateItemsFromCache()
            }
        }
    }

    /**
     * Adds one unit of an item to the sale by one of three routes. A fixed price is added at once,
     * a dynamic item with a remembered price is added at that price, and otherwise the host
     * activity is asked for a price first.
     */
    private fun addItemToFormLay(items: Items, tvQty: TextView, position: Int) {
        if (items.itemPrice >= 0) {
            tvQty.visibility = View.VISIBLE
            liteCounterStore.addItem(items)
            // If several lines share the id, the badge ends up showing the last line's quantity.
            for (item in liteCounterStore.sale.state.items) {
                if (item.id == filteredItems[position].id) {
                    tvQty.text = localeUtil.formatQty(item.quantity)
                }
            }

        } else {
            val dynamicIfPrice = liteCounterStore.getDynamicPriceIfGiven(items.id)
            if (dynamicIfPrice != null) {
                items.dynamicPrice = dynamicIfPrice
                tvQty.visibility = View.VISIBLE
                liteCounterStore.addItem(items)
                for (item in liteCounterStore.sale.state.items) {
                    if (item.id == filteredItems[position].id) {
                        tvQty.text = localeUtil.formatQty(item.quantity)
                    }
                }
            } else {
                // Only hosts that implement ItemPricePopupShower can prompt for a price; anywhere
                // else, the tap adds nothing.
                if (activity is ItemPricePopupShower) {
                    (requireActivity() as ItemPricePopupShower).showItemPricePopup(
                        items.itemCode, true, object : GetValueFromUser {
                            override fun setValue(value: String?) {
                                if (value != null) {
                                    items.dynamicPrice = value.toDouble()

                                    tvQty.visibility = View.VISIBLE
                                    liteCounterStore.addItem(items)
                                    for (item in liteCounterStore.sale.state.items) {
                                        if (item.id == filteredItems[position].id) {
                                            tvQty.text = localeUtil.formatQty(item.quantity)

                                        }
                                    }

                                    updateItemsInAdapter()
                                }
                            }

                            override fun cancelled() {
                            }
                        })
                }
            }
        }
    }

    /**
     * The total is 0.0 when there is no sale, so the label still reads the receipt text plus a
     * formatted zero.
     */
    private fun updateReceiptText(sale: Sale?) {
        text =
            (Globals.getStr(R.string.receipt) + localeUtil.formatMoney(
                sale?.state?.totalAmount ?: 0.0, MoneyFormatOptions(true, true)
            ))
        btnReceipt?.text = text
    }

    /**
     * Each text change on the receipt button resizes the text of both buttons through
     * Globals.adjustTextSize.
     */
    private fun textChangeListener(tvRcp: TextView?, tvCls: TextView?) {
        tvRcp?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                Globals.adjustTextSize(tvRcp, tvCls, 25, 25, 16, 15)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Search matches case-insensitively on item name within filteredItems, so it only narrows what
     * the chips already allow; clearing the field shows filteredItems again.
     */
    private fun setUpSearch() {
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString().trim().lowercase()
                if (text.isNotEmpty()) {
                    adapter?.let {
                        val filteredList =
                            filteredItems.filter { it.itemName?.lowercase()?.contains(text) == true }
                        it.updateSearchProducts(filteredList)
                    }
                } else {
                    adapter?.updateSearchProducts(filteredItems)
                }
            }
        })

        // Closing the search brings the chips back and empties the field, which fires the watcher
        // and restores the full chip-filtered grid.
        val closeButton = this.requireView().findViewById<ImageView>(R.id.close_button)
        closeButton.setOnClickListener {
            searchButton?.visibility = View.VISIBLE
            searchLayout?.visibility = View.GONE
            chipGroup?.visibility = View.VISIBLE
            etSearch?.setText("")
            Globals.hideKeyboard()
        }
        adapter = adapter
    }

    /**
     * The saleLiveData observer calls this with each new sale, null included.
     */
    fun setSale(sale: Sale?) {
        this.sale = sale
    }
}
