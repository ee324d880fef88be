/*
 * Shows the shop's products in a scrolling inventory list and keeps one working list,
 * `searchlist`, that is sorted, searched or narrowed to items near expiry before it goes to the
 * adapter. Each new item list from the observed LiveData passes through `initItems`, which finds
 * the largest numeric SKU, sorts by item code, redraws the list and rebuilds the barcode-to-name
 * map. A sort bottom sheet, search text and cancel events from `InventoryViewModel`, and an expiry
 * checkbox each redraw from that shared state. The add button opens `ManageProductActivity` with
 * the largest SKU and the barcode map, but only when the add-item permission check passes.
 */
package com.eldevio.billing.money.reports.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.ManageProductActivity
import com.eldevio.billing.money.reports.adapters.InventoryListAdapter
import com.eldevio.billing.money.reports.databinding.FragmentInventoryManagementBinding
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.billing.money.reports.viewmodels.InventoryViewModel
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.ProductVariant
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class InventoryManagementFragment : Hilt_InventoryManagementFragment() {

    lateinit var binding: FragmentInventoryManagementBinding
    private val SORT_A_Z = 2
    private val SORT_Z_A = 3
    private var SORT_ITEM_CODE_ASC = 0
    private val SORT_ITEM_CODE_DESC = 1
    /**
     * Holds one of the four sort codes 0 to 3; the sort sheet bolds the option that matches it,
     * and the sort options replace it.
     */
    private var sortType = SORT_ITEM_CODE_ASC
    /**
     * The unfiltered working list; searches build separate lists from it, while the sort helpers
     * reorder it in place.
     */
    private var searchlist: MutableList<Product> = mutableListOf()
    private var inventoryListAdapter: InventoryListAdapter? = null
    /**
     * Largest numeric SKU from the last `initItems` run, or -1 if none. It stays null until the
     * first list arrives, so the add screen then gets the text "null".
     */
    private var max: Long? = null
    /**
     * Barcode to product name map, rebuilt by `generateBarcodeList`, given to the adapter and sent
     * to the add screen.
     */
    private var barcodeList  = HashMap<String, String>()

    @Inject lateinit var localeUtil: LocaleUtil
    @Inject lateinit var p: ProductRepo
    @Inject lateinit var permissionsContext: PermissionsContext
    @Inject lateinit var businessContext: BusinessContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInventoryManagementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inventoryItemsRecyclerview.layoutManager = LinearLayoutManager(context)
        // The adapter starts with the still-empty `searchlist`; later lists reach it through
        // `updateProducts`.
        inventoryListAdapter = InventoryListAdapter(context, searchlist, localeUtil)
        binding.inventoryItemsRecyclerview.adapter = inventoryListAdapter

        // observe products via ProductRepo
        p.itemListLiveData.observe(viewLifecycleOwner) { products ->
            if (!products.isNullOrEmpty()) {
                initItems(products)
            } else {
                // A null or empty list still runs `initItems`, so `max` resets to -1, the list
                // clears and the barcode map empties.
                initItems(arrayListOf())
            }
        }
        // When categories change, the adapter gets the id-to-category map and redraws the current
        // list so category data matches.
        p.categoriesListLiveData.observe(viewLifecycleOwner) { list ->
            inventoryListAdapter!!.updateCategories(p.categoriesCache.categoryById)
            inventoryListAdapter!!.updateProducts(searchlist)
        }

        binding.rlSort.setOnClickListener { v ->
            val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
            dialog.setContentView(layoutInflater.inflate(R.layout.bottom_sheet_sort_selection, null))
            dialog.show()
            // Looked up after `setContentView` and `show`, so the option views exist in the
            // dialog.
            if (sortType == SORT_ITEM_CODE_ASC) {
                val sortItemASC: TextView = dialog.findViewById(R.id.bottom_sheet_sort_item_low_high)!!
                sortItemASC.setTypeface(null, Typeface.BOLD)
            } else if (sortType == SORT_ITEM_CODE_DESC) {
                val sortItemDecs: TextView = dialog.findViewById(R.id.bottom_sheet_sort_item_high_low)!!
                sortItemDecs.setTypeface(null, Typeface.BOLD)
            } else if (sortType == SORT_A_Z) {
                val sortAsc: TextView = dialog.findViewById(R.id.bottom_sheet_sort_a_z)!!
                sortAsc.setTypeface(null, Typeface.BOLD)
            } else if (sortType == SORT_Z_A) {
                val sortZA: TextView = dialog.findViewById(R.id.bottom_sheet_sort_z_a)!!
                sortZA.setTypeface(null, Typeface.BOLD)
            }
            dialog.findViewById<View>(R.id.ll_sort_a_z)!!.setOnClickListener {
                sortType = SORT_A_Z
                // `sortList` reorders `searchlist` in place and returns the same list; the adapter
                // is then given it again to redraw.
                searchlist = sortList(sortType, searchlist)
                inventoryListAdapter!!.updateProducts(searchlist)
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.ll_sort_z_a)!!.setOnClickListener {
                sortType = SORT_Z_A
                searchlist = sortList(sortType, searchlist)
                inventoryListAdapter!!.updateProducts(searchlist)
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.ll_sort_item_asc)!!.setOnClickListener {
                sortType = SORT_ITEM_CODE_ASC
                searchlist = sortList(sortType, searchlist)
                inventoryListAdapter!!.updateProducts(searchlist)
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.ll_sort_item_desc)!!.setOnClickListener {
                sortType = SORT_ITEM_CODE_DESC
                searchlist = sortList(sortType, searchlist)
                inventoryListAdapter!!.updateProducts(searchlist)
                dialog.dismiss()
            }
        }
        binding.rlAddItem.setOnClickListener { v: View ->
            val intent = Intent(context, ManageProductActivity::class.java)
            intent.putExtra("new", true)
            intent.putExtra("max", max.toString())
            intent.putExtra("barcodeList", barcodeList)
            // `!!` throws if there is no business id or no signed-in user; without add permission
            // only a toast appears.
            if (permissionsContext.canAddItem(businessContext.businessId!!, FirebaseAuth.getInstance().currentUser!!.uid)) startActivity(
                intent
            ) else Toast.makeText(
                context,
                getString(R.string.permission_denied_message),
                Toast.LENGTH_SHORT
            ).show()
        }

        // A cancel press redraws the full `searchlist`, replacing any search result the adapter
        // was showing.
        InventoryViewModel.cancelBtnPressed.observe(viewLifecycleOwner, Observer { isPressed ->
            if (isPressed!!) {
                // reload adapter with current searchlist
                inventoryListAdapter!!.updateProducts(searchlist)
            }
        })

        InventoryViewModel.searchTextLivedata.observe(viewLifecycleOwner, Observer { s ->
            if (s!!.isNotEmpty()) {
                // The matches go into a new list, so `searchlist` stays complete for the next
                // query. Example: "mil" matches "Milk" by name, and "890" matches a product whose
                // first barcode is "8901234".
                val slist: MutableList<Product> = ArrayList()
                for (product in searchlist) {
                    val lowercase = product.name.lowercase(Locale.ROOT)
                    // Matches when the lowercased name contains the lowercased query, or when the
                    // first variant's barcode starts with the trimmed query.
                    if (lowercase.contains(s.lowercase(Locale.ROOT)) || hasBarcode(s, product)) {
                        slist.add(product)
                    }
                }
                // Search results are always shown in ascending item-code order, whatever
                // `sortType` holds.
                inventoryListAdapter!!.updateProducts(sortByItemCodeAsc(slist) as ArrayList<Product>)
            } else {
                // Clearing the query re-sorts `searchlist` by ascending item code; `sortType`
                // keeps its old value.
                searchlist = sortByItemCodeAsc(searchlist)
                inventoryListAdapter!!.updateProducts(searchlist)
            }
        })

        binding.checkBoxExpiry.setOnCheckedChangeListener { buttonView, isChecked ->
            val products = p.itemListLiveData.value // current cached
            if (isChecked) {
                val expiryItems = filterExpiryItems(products ?: emptyList())
                inventoryListAdapter!!.updateProducts(expiryItems)
            } else {
                initItems(products ?: arrayListOf())
            }
        }
    }

    private fun hasBarcode(s: String, product: Product): Boolean {
        // Only the first variant's barcode is tried, and an empty query never matches by barcode.
        return  if (product.variants.isNotEmpty() && s.isNotEmpty() && product.variants[0].barcode?.startsWith(s.trim()) == true) {
            true
        } else {
            false
        }
    }

    private fun initItems(itemList: List<Product>) {
        // Collects every whole-number SKU across all variants; the set is stored in
        // `Globals.itemcodes`.
        val sets: HashSet<Long> = HashSet()
        // Starting at -1 leaves -1 when no SKU parses as a whole number.
        max = -1L
        for (product in itemList) {
            // find max sku
            if (product.productVariants.isEmpty()) continue
            for (productVariant in product.productVariants) {
                if (productVariant.sku != null) {
                    // SKUs that do not parse as Long are skipped. Example: "12", "7", "A1" and
                    // "3.5" give max 12 and the set {12, 7}.
                    val code = productVariant.sku!!.toLongOrNull() ?: continue
                    sets.add(code)
                    if (max!! < code) max = code
                }
            }
        }
        Globals.itemcodes = sets
        // `searchlist` becomes the incoming list itself, so later in-place sorts reorder that same
        // object.
        searchlist = itemList as MutableList<Product>
        searchlist = sortByItemCodeAsc(searchlist)
        inventoryListAdapter!!.updateProducts(searchlist)
        // Must run after `searchlist` is set, because the map is built from it.
        generateBarcodeList()
    }

    /**
     * Products whose first-variant SKU parses as a number come first, sorted by numeric value; all
     * others follow in their old order. Example: "10", "9", "B", "2.5" gives "2.5", "9", "10",
     * "B". The given list is cleared, refilled and returned.
     */
    private fun sortByItemCodeAsc(arr: MutableList<Product>): MutableList<Product> {
        val arrNum: MutableList<Product> = ArrayList()
        val arrChar: MutableList<Product> = ArrayList()
        for (productVariant in arr) {
            // Only the first variant's SKU decides the order. Products without variants go with
            // the non-numeric ones.
            val sku = productVariant.productVariants.firstOrNull()?.sku
            // Products with no variants, a null SKU or an empty SKU go to the non-numeric group.
            if (sku == null || sku.isEmpty() || !isNumeric(sku!!)) {
                arrChar.add(productVariant)
            } else {
                arrNum.add(productVariant)
            }
        }
        // Both groups already hold every product, so clearing loses nothing before the refill.
        arr.clear()

        // Compares as Double, so "9" sorts before "10", unlike string order.
        arrNum.sortWith { x: Product, y: Product ->
            if (x.productVariants[0].sku!!.toDouble() < y.productVariants[0].sku!!.toDouble()) {
                -1
            } else if (x.productVariants[0].sku!!.toDouble() > y.productVariants[0].sku!!.toDouble()) {
                1
            } else {
                0
            }
        }
        arr.addAll(arrNum)
        arr.addAll(arrChar)
        return arr
    }

    /**
     * Same grouping as the ascending sort, but numbers run high to low and non-numeric SKUs still
     * come last. Example: "10", "9", "B" stays "10", "9", "B".
     */
    private fun sortByItemCodeDesc(arr: MutableList<Product>): MutableList<Product> {
        val arrNum: MutableList<Product> = ArrayList()
        val arrChar: MutableList<Product> = ArrayList()
        for (productVariant in arr) {
            val sku = productVariant.productVariants.firstOrNull()?.sku
            if (sku == null || sku.isEmpty() || !isNumeric(sku!!)) {
                arrChar.add(productVariant)
            } else {
                arrNum.add(productVariant)
            }
        }
        arr.clear()

        arrNum.sortWith { x: Product, y: Product ->
            if (x.productVariants[0].sku!!.toDouble() > y.productVariants[0].sku!!.toDouble()) {
                -1
            } else if (x.productVariants[0].sku!!.toDouble() < y.productVariants[0].sku!!.toDouble()) {
                1
            } else {
                0
            }
        }
        arr.addAll(arrNum)
        arr.addAll(arrChar)
        return arr
    }

    private fun filterExpiryItems(products: List<Product>): List<Product> {
        val searchList1: MutableList<Product> = java.util.ArrayList()

        // Step 1: Filter products with non-zero expiry dates
        for (product1 in products) {
            // An expiry of 0 means none is set, and products without variants are left out; only
            // the first variant is checked.
            if (product1.productVariants.isNotEmpty() && product1.productVariants[0].expiryDate != 0L) {
                searchList1.add(product1)
            }
        }

        val searchList: MutableList<Product> = java.util.ArrayList()

        // Step 2: Filter products based on expiry criteria
        for (product1 in searchList1) {
            val productVariant = product1.productVariants[0]
            val expiry = Date(productVariant.expiryDate)
            val alertDays = productVariant.expiryAlertDays
            // Moves the alert point back by the alert days. `toLong()` comes first so the
            // millisecond math is done in Long. Example: an item expiring on day 30 with 5 alert
            // days is kept from day 25 on.
            val adjustExpiry = Date(expiry.time - alertDays.toLong() * 24 * 60 * 60 * 1000)

            val currentDate = Date()

            // A product is kept when the current time has reached the adjusted expiry.
            if (currentDate.time - adjustExpiry.time >= 0) {
                // Items already past expiry also pass, because the difference only grows.
                searchList.add(product1)
            }
        }

        return searchList
    }

    private fun sortList(sortType: Int, searchlist: MutableList<Product>): MutableList<Product> {
        if (sortType == SORT_A_Z) {
            // `String.compareTo` is case-sensitive, so "Zebra" sorts before "apple".
            searchlist.sortWith(Comparator { obj: Product, anObject: Product -> obj.name.compareTo(anObject.name) })
        } else if (sortType == SORT_Z_A) {
            searchlist.sortWith(Comparator { obj: Product, anObject: Product -> obj.name.compareTo(anObject.name) })
            // Z to A is the A to Z order reversed; a code that matches no option leaves the list
            // unchanged.
            searchlist.reverse()
        } else if (sortType == SORT_ITEM_CODE_ASC) {
            sortByItemCodeAsc(searchlist)
        } else if (sortType == SORT_ITEM_CODE_DESC) {
            sortByItemCodeDesc(searchlist)
        }
        return searchlist
    }

    private fun isNumeric(str: String): Boolean {
        // Any text Kotlin parses as a Double counts, such as "1e3" or "-4".
        return str.toDoubleOrNull() != null
    }

    /**
     * Generates a barcode list from the searchlist.
     *
     * @return A HashMap containing barcode-to-product name mappings.
     */
    private fun generateBarcodeList(): HashMap<String, String> {
        // Clear the existing barcode list before regenerating it
        barcodeList.clear()

        // Iterate through each product in the searchlist
        for (product in searchlist) {
            // Each variant of the product may carry a barcode.
            product.variants
                // Filter out variants with empty barcodes to avoid adding invalid entries
                .filter { it.barcode?.isNotEmpty() == true }
                // Sort the filtered variants by barcode
                .sortedBy { it.barcode }
                .forEach {   barcodeList [it.barcode!!] = product.name }

        }
        // If two products share a barcode, the one later in `searchlist` keeps its name in the
        // map.
        inventoryListAdapter?.barcodeList = barcodeList
        return barcodeList
    }


}
