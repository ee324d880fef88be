/*
 * Shows parked sales as expandable cards. updateSales replaces the whole list. Each card shows the
 * item count, the total and a relative time, and a tap opens or closes a nested list of the sale's
 * items. Expansion is kept per sale id in expandState, so it lasts across rebinding and list
 * refreshes. The add button loads a parked sale into liteCounterStore, deletes the parked copy
 * through saleRepo and switches to tab 0. The delete button asks for confirmation first. Neither
 * action edits parkedSales; that list changes only through updateSales.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.ItemParkedBinding
import com.eldevio.billing.money.reports.interfaces.OnTabSwitchListener
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.helpers.LocaleHelper
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil

import java.text.DecimalFormat

class SavedSalesAdapter(
    private val context: Context,
    private val localeUtil: LocaleUtil,
    private val localizerSettings: LocalizerSettings,
    private val saleRepo: SaleRepo,
    private val businessContext: BusinessContext,
    private val liteCounterStore: LiteCounterStore,
    private val tabSwitchListener: OnTabSwitchListener
):
    RecyclerView.Adapter<SavedSalesAdapter.ParkedItemHolder>() {

    /**
     * This is the adapter's own list. updateSales clears it and copies the new items in, so later
     * changes to the caller's list do not show here.
     */
    private var parkedSales: ArrayList<Sale> = ArrayList()
    /**
     * Keys are sale ids. A missing key means collapsed, and entries are never removed.
     */
    private var expandState: MutableMap<String, Boolean> = mutableMapOf()

    fun updateSales(parkedSaleList: List<Sale>) {
        parkedSales.clear()
        parkedSales.addAll(parkedSaleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkedItemHolder {
        val binding = ItemParkedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParkedItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ParkedItemHolder, position: Int) {
        holder.bindParkedSale(parkedSales[position])
    }

    override fun getItemCount(): Int = parkedSales.size

    inner class ParkedItemHolder(private val binding: ItemParkedBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder sets up its nested list once: a linear layout, dividers, and nested
         * scrolling turned off so the inner list does not scroll with the outer one.
         */
        init {
            val layoutManager = LinearLayoutManager(context)
            binding.recycleView.layoutManager = layoutManager
            val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            binding.recycleView.addItemDecoration(dividerItemDecoration)
            binding.recycleView.isNestedScrollingEnabled = false
        }

        fun bindParkedSale(parked: Sale) {
            // A new sub-adapter is made on each bind, because a recycled holder may now show a
            // different sale.
            binding.recycleView.adapter = ParkSaleItemsSubAdapter(context, parked.state.items)
            // The count is formatted with pattern "#" and the locale's digits, so 3 items show as
            // "3" followed by the item_s string. An empty sale shows nothing.
            if (parked.state.items.size > 0) {
                binding.number.text = "${DecimalFormat("#", LocaleHelper.decimalFormatSymbols).format(parked.state.items.size)} ${context.getString(R.string.item_s)}"
            } else {
                binding.number.text = ""
            }
            // The total uses the number pattern from localizerSettings with the same locale
            // symbols, prefixed by the currency symbol.
            binding.total.text = localeUtil.currencySymbol + DecimalFormat(localizerSettings.numberSystem, LocaleHelper.decimalFormatSymbols).format(parked.state.totalAmount)
            // A null or false entry counts as collapsed.
            if (expandState[parked.id] == true) {
                binding.others.visibility = View.VISIBLE
                binding.recycleView.visibility = View.VISIBLE
            } else {
                binding.others.visibility = View.GONE
                binding.recycleView.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                // This toggles the state: absent becomes true and true becomes false.
                // notifyItemChanged rebinds only this row so the new visibility is applied.
                expandState[parked.id] = expandState[parked.id] != true
                notifyItemChanged(adapterPosition)
            }
            binding.add.setOnClickListener {
                // The current sale is cleared before the parked one is loaded, then the parked
                // copy is deleted. The business id must be non-null.
                liteCounterStore.clearSale()
                liteCounterStore.initSaleFromPark(parked)
                saleRepo.deleteParkedSale(businessContext.getBusinessId()!!, parked.id)
                tabSwitchListener.switchTab(0)
            }
            binding.delete.setOnClickListener {
                val dialog = MaterialDialog(context)
                dialog.title(R.string.remove_sale)
                // The message repeats the card's name and count text above the question. Only the
                // positive button deletes the sale; cancel just closes the dialog.
                dialog.message(null, binding.name.text.toString() + "\n" + binding.number.text.toString() + "\n\n" + dialog.context.getString(
                    R.string.are_you_sure_remove_sale_question
                ))
                dialog.positiveButton(R.string.remove_sale) {
                    saleRepo.deleteParkedSale(businessContext.getBusinessId()!!, parked.id)
                }
                dialog.negativeButton(R.string.cancel)
                dialog.show()
            }
            // The relative time is measured from the sale's client-side creation timestamp.
            binding.time.setReferenceTime(parked.createdClientTs)
        }
    }
}
