/*
 * Lists purchased items in a three-column grid, with each item id's amounts summed over all
 * purchases and filtered by a search key. A change of ExpenseViewModel.key, or a successful
 * activity result that reports a new entry, calls getPurchaseItems, which watches
 * PurchaseViewModel.purchaseList. For each non-empty list it fetches the business's item catalog
 * from purchaseRepo and totals amounts per purchaseItemId. It keeps items whose name is in the
 * catalog, whose total is positive and whose name contains the key, sorts them by name and
 * installs a fresh PurchaseGridViewAdapter. filterKey and catFilterMap hold the last values so
 * reloads reuse them.
 */
package com.eldevio.billing.money.reports.fragments

import com.eldevio.billing.money.reports.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.adapters.PurchaseGridViewAdapter
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel
import com.eldevio.litecore.callbacks.SingleObjectListener
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.core.models.Purchase
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class PurchaseGridViewFragment : Hilt_PurchaseGridViewFragment() {
    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var purchaseRepo: PurchaseRepo

    /**
     * Null until onViewCreated registers it; getPurchaseItems passes it to every adapter it
     * builds.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_item_grid_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.cardList).layoutManager = GridLayoutManager(context, 3)
        view.findViewById<RecyclerView>(R.id.cardList).itemAnimator = DefaultItemAnimator()
        // A result counts only when it is RESULT_OK and carries the boolean extra "new" set to
        // true; a missing extra reads as false and nothing reloads.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data!!.getBooleanExtra("new", false)) {
                    getPurchaseItems(
                        businessContext,
                        localeUtil,
                        context,
                        viewLifecycleOwner,
                        filterKey,
                        catFilterMap
                    )
                }
            }
        }
        // Each emitted key is stored in filterKey first, so a later activity result reloads with
        // the same search text.
        ExpenseViewModel.key.observe(viewLifecycleOwner) { s: String ->
            filterKey = s
            getPurchaseItems(
                businessContext,
                localeUtil,
                context,
                viewLifecycleOwner,
                filterKey,
                catFilterMap
            )
        }
    }

    /**
     * Records catFilterMap even when there is no view, then returns without observing; otherwise
     * the list observer does the work asynchronously, so the grid is not yet updated when this
     * returns.
     */
    fun getPurchaseItems(
        businessContext: BusinessContext,
        localeUtil: LocaleUtil,
        context: Context?,
        lifecycleOwner: LifecycleOwner,
        key: String?,
        catFilterMap: HashMap<String, ArrayList<String>>
    ) {
        this.catFilterMap = catFilterMap
        if (view == null) return
        PurchaseViewModel.purchaseList.observe(lifecycleOwner, object : Observer<List<Purchase>> {
            override fun onChanged(purchaseList: List<Purchase>) {
                // An empty purchase list leaves the current adapter in place, so the grid keeps
                // its earlier contents.
                if (purchaseList.size == 0) return
                purchaseRepo.getItemList(
                    businessContext.businessId!!,
                    object : SingleObjectListener<List<PurchaseItem>> {
                        override fun onSuccess(value: List<PurchaseItem>) {
                            // Catalog names from the repository; these decide which item ids may
                            // be listed.
                            val nItemNames = HashSet<String>()
                            for (itemName in value!!) {
                                nItemNames.add(itemName.name!!)
                            }
                            // totalList first holds every item of every purchase, then is cleared
                            // and reused for the filtered, sorted result.
                            var totalList: MutableList<PurchaseItem> = ArrayList<PurchaseItem>()
                            for (currentPurchase in purchaseList) {
                                totalList.addAll(currentPurchase.items)
                            }
                            // Sum amounts per item id; only the first occurrence of a known item is listed
                            val totalMap = HashMap<String, Long>()
                            val parsedList = ArrayList<PurchaseItem>()
                            for (purchaseItem in totalList) {
                                if (purchaseItem.purchaseItemId == null) continue
                                if (totalMap.containsKey(purchaseItem.purchaseItemId)) {
                                    val q = totalMap.get(purchaseItem.purchaseItemId)!!
                                    // Amounts are summed in millis, so 2500 and 1500 total 4000.
                                    totalMap.put(purchaseItem.purchaseItemId!!, q + purchaseItem.amountMillis)
                                } else {
                                    totalMap.put(purchaseItem.purchaseItemId!!, purchaseItem.amountMillis)
                                    // The catalog check is made only on the first occurrence of an
                                    // id: if that occurrence's name is unknown, the id is left out
                                    // even when a later occurrence's name matches, though its
                                    // amounts are still totalled.
                                    if (nItemNames.contains(purchaseItem.name)) {
                                        parsedList.add(purchaseItem)
                                    }
                                }
                            }
                            totalList.clear()
                            for (item in parsedList) {
                                var activateCount = 0
                                for (purchase in purchaseList) {
                                    var itemFound: PurchaseItem? = null
                                    for (purchaseItem in purchase.items) {
                                        if (purchaseItem.purchaseItemId == item.purchaseItemId) {
                                            itemFound = purchaseItem
                                            break
                                        }
                                    }
                                    if (itemFound != null) {
                                        activateCount++
                                    }
                                }
                                if (activateCount == 0) break
                                val quantity = totalMap.get(item.purchaseItemId)!!
                                // Items whose total is zero or below are hidden.
                                if (quantity > 0) {
                                    if (!key.isNullOrEmpty()) {
                                        // The key is lowercased and trimmed but the name only
                                        // lowercased, so the key " Rice " matches "Brown rice".
                                        if (item.name!!.lowercase(Locale.ROOT).contains(
                                                key.lowercase(Locale.ROOT).trim()
                                            )
                                        ) {
                                            totalList.add(item)
                                        }
                                    } else {
                                        totalList.add(item)
                                    }
                                }
                            }
                            // String comparison is by UTF-16 code units, so the order is
                            // case-sensitive: "Zinc" sorts before "apple".
                            Collections.sort(totalList, object : Comparator<PurchaseItem> {
                                override fun compare(lhs: PurchaseItem, rhs: PurchaseItem): Int {
                                    return if (lhs.name!! < rhs.name!!) -1 else if ((lhs.name!!.compareTo(rhs.name!!)) > 0) 1 else 0
                                }
                            })
                            // totalMap is passed whole, including totals for ids filtered out by
                            // the key or hidden as non-positive.
                            val viewAdapter = PurchaseGridViewAdapter(
                                context, totalList, totalMap,
                                businessContext, activityResultLauncher, localeUtil
                            )
                            // The repository may answer after the view is destroyed; then the new
                            // adapter is not attached.
                            if (view != null) {
                                view!!.findViewById<RecyclerView>(R.id.cardList).adapter = viewAdapter
                            }
                        }

                        // A failed catalog lookup leaves the grid unchanged.
                        override fun onFailure(ex: RepositoryException) {
                        }
                    }
                )
            }
        })
    }

    /**
     * Replaced on each getPurchaseItems call and passed back in when the key or an activity result
     * triggers a reload.
     */
    var catFilterMap: HashMap<String, ArrayList<String>> = HashMap()
        private set
    var filterKey: String = ""
}
