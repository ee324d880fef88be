/*
 * Shows the items of one sale as rows. onSaleUpdated stores the sale, takes its item list and
 * redraws every row. Each bound row shows the quantity and a title, then either a zero-price label
 * or the item's first discount, tax-inclusive marker and prices. A tap on a row passes that row's
 * position to the listener given to setCartItemActionListener, if one is set. Until onSaleUpdated
 * runs, the list is empty and no row is bound.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.SaleItemListBinding
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

import dagger.hilt.android.qualifiers.ActivityContext

import javax.inject.Inject

class SaleItemListAdapter @Inject constructor(@param:ActivityContext val context: Context, val localeUtil: LocaleUtil):
    RecyclerView.Adapter<SaleItemListAdapter.SaleItemHolder>() {

    /**
     * Takes the sale's items in the order the sale gives them; nothing here sorts them. It is
     * empty until onSaleUpdated runs, so the item count starts at 0.
     */
    private var sortedItems: List<SaleItem> = ArrayList()
    /**
     * This is read only by initSourceList. Reading it before the first onSaleUpdated throws,
     * because it is lateinit.
     */
    private lateinit var sale: Sale
    private var listener: SaleItemCartActionListener? = null

    fun onSaleUpdated(sale: Sale) {
        this.sale = sale
        initSourceList()
        // The whole list is redrawn because the new sale may have a different number of items in a
        // different order.
        notifyDataSetChanged()
    }

    private fun initSourceList() {
        sortedItems = sale.state.items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleItemHolder {
        val binding = SaleItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SaleItemHolder(binding)
    }

    override fun onBindViewHolder(holder: SaleItemHolder, position: Int) {
        holder.bind(sortedItems[position], position)
    }

    override fun getItemCount(): Int = sortedItems.size

    fun setCartItemActionListener(listener: SaleItemCartActionListener) {
        this.listener = listener
    }

    inner class SaleItemHolder(private val binding: SaleItemListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(saleItem: SaleItem, position: Int) {
            binding.count.text = " x" + localeUtil.formatQty(saleItem.quantity)
            // A blank title or the placeholder title falls back to a 1-based label, so position 0
            // shows "Item 1".
            val s = if ((saleItem.title.isEmpty()) || (saleItem.title == "No Name Item")) {
                "Item ${position+1}"
            } else saleItem.title
            binding.title.text = s
            // Zero-price rows hide both the discount and the tax views. The unit price shows
            // baseSellingPrice instead of finalSellingPrice.
            if (saleItem.isZeroPrice) {
                binding.baseAmount.text = if (saleItem.isFree) "FREE" else "GIFT"
                binding.discountLayout.visibility = View.GONE
                binding.includeTax.visibility = View.GONE
                binding.unit.text = localeUtil.formatMoney(saleItem.baseSellingPrice,
                    MoneyFormatOptions(false, true))
            } else {
                // discounts applied
                if (saleItem.discounts.isNotEmpty()) {
                    // Display the discount
                    binding.discountLayout.visibility = View.VISIBLE
                    // Only the first discount is shown
                    val discount = saleItem.discounts[0]
                    binding.discountName.text = "- " + discount.name
                    // The amount is negated so that a discount of 20 is formatted as -20 and reads
                    // as a deduction.
                    binding.discountPrice.text = localeUtil.formatMoney(-1* discount.amount)
                    binding.discountPrice.setTextColor(Globals.getColor(context, R.color.md_green_700))
                } else {
                    // Rows are recycled, so each branch sets the visibility of both views; a
                    // reused row never keeps the last item's discount or tax marker.
                    binding.discountLayout.visibility = View.GONE
                }
                // Inclusive of taxes
                if (saleItem.taxes.isEmpty() && saleItem.isInclusiveOfTaxes) {
                    // Display the inclusive of taxes
                    binding.includeTax.visibility = View.VISIBLE
                } else {
                    binding.includeTax.visibility = View.GONE
                }
                // set item price
                binding.unit.text = localeUtil.formatMoney(saleItem.finalSellingPrice,
                    MoneyFormatOptions(false, true))
                binding.baseAmount.text = localeUtil.formatMoney(saleItem.baseAmount,
                    MoneyFormatOptions(false, true))
            }

            // The position is captured at bind time, so the listener gets the index the row had
            // when it was last bound.
            binding.root.setOnClickListener {
                listener?.onItemClicked(position)
            }
        }
    }
}
