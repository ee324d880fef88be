/*
 * Shows purchase items from PurchaseViewModel in a list, narrowed by the shared search text, and
 * lets the user rename or delete saved items through dialogs. The view model's LiveData feeds a
 * local copy held in itemList. Every change (new data, new search text, cancel, rename or delete)
 * ends in showList, which updates the adapter and the empty message. Edits go to PurchaseRepo
 * first, are then mirrored in itemList, and the current filter is applied again.
 */
package com.eldevio.billing.money.reports.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.PurchaseItemListAdapter
import com.eldevio.billing.money.reports.databinding.FragmentPurchaseItemManagementBinding
import com.eldevio.billing.money.reports.interfaces.PurchaseItemCallback
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.services.BusinessContext
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * Third inventory tab: the purchase (supplier) items, with the products not bought yet. A tap
 * renames a saved item, a long press deletes it.
 */
@AndroidEntryPoint
class PurchaseItemManagementFragment : Hilt_PurchaseItemManagementFragment(), PurchaseItemCallback {

    lateinit var binding: FragmentPurchaseItemManagementBinding
    /**
     * Replaced by a fresh copy on each item-list emission; rename and delete then change that copy
     * in place.
     */
    private var itemList: MutableList<PurchaseItem> = mutableListOf()
    private var adapter: PurchaseItemListAdapter? = null

    @Inject lateinit var purchaseRepo: PurchaseRepo
    @Inject lateinit var businessContext: BusinessContext
    @Inject lateinit var productRepo: ProductRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPurchaseItemManagementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = PurchaseItemListAdapter(requireContext(), itemList, this)
        binding.recyclerView.adapter = adapter

        // Applies the current search text to new data, so a refresh does not drop an active
        // filter.
        PurchaseViewModel.itemListLiveData.observe(viewLifecycleOwner) { list ->
            itemList = list.toMutableList()
            showList(filter(PurchaseViewModel.searchTextLivedata.value))
        }
        PurchaseViewModel.searchTextLivedata.observe(viewLifecycleOwner) { s -> showList(filter(s)) }
        // Cancel shows the full list and ignores any search text still held in the view model.
        PurchaseViewModel.cancelBtnPressed.observe(viewLifecycleOwner) { isPressed ->
            if (isPressed == true) showList(itemList)
        }
        // The !! throws if no business id is set; the observers above are registered before this
        // call.
        PurchaseViewModel.getItemList(viewLifecycleOwner, businessContext.businessId!!, purchaseRepo, productRepo)
    }

    /**
     * Null or empty text returns itemList itself. Otherwise a name matches when its Locale.ROOT
     * lowercase form contains s, so "rice" keeps "Basmati Rice", and null names never match.
     */
    private fun filter(s: String?): List<PurchaseItem> {
        if (s.isNullOrEmpty()) return itemList
        return itemList.filter { it.name?.lowercase(Locale.ROOT)?.contains(s) == true }
    }

    private fun showList(list: List<PurchaseItem>) {
        // The empty message also shows when a search matches nothing, not only when there are no
        // items.
        binding.listEmptyError.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter?.updateItemList(list)
    }

    override fun onItemClicked(item: PurchaseItem) {
        // Only saved items (with a purchase item document) can be renamed or deleted.
        val id = item.purchaseItemId ?: return
        val input = EditText(requireContext())
        input.setText(item.name)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.update)
            .setView(input)
            .setPositiveButton(R.string.update) { _, _ ->
                val name = input.text.toString().trim()
                // Blank input, such as "   " trimmed to "", is ignored, but the dialog still
                // closes.
                if (name.isNotEmpty()) {
                    purchaseRepo.editItemName(businessContext.businessId!!, id, name)
                    // Changing the shown item updates the list at once; the filter runs again
                    // because the new name may no longer match.
                    item.name = name
                    showList(filter(PurchaseViewModel.searchTextLivedata.value))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onItemLongClicked(item: PurchaseItem) {
        if (item.purchaseItemId == null) return
        AlertDialog.Builder(requireContext())
            .setTitle(item.name)
            .setMessage(R.string.sure_delete_entry)
            .setPositiveButton(R.string.delete) { _, _ ->
                purchaseRepo.deleteItem(businessContext.businessId!!, item)
                // Drops the item locally right after asking the repository to delete it, then
                // refreshes with the current filter.
                itemList.remove(item)
                showList(filter(PurchaseViewModel.searchTextLivedata.value))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
