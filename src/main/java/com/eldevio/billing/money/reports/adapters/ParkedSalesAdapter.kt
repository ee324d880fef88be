/*
 * Lists parked sales. Each row shows the sale's note, item count, total and creation time. Tapping
 * a row expands or collapses a nested list of that sale's items, built with
 * ParkSaleItemsSubAdapter. The add button passes the sale to the listener. The delete button
 * passes it only after a confirmation dialog. Expansion is tracked per sale id in a map that every
 * row shares, so it survives rebinding and recycling. Sales arrive through add and clear, and each
 * call redraws the whole list.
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
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.databinding.ItemParkedBinding
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.utils.LocaleUtil

class ParkedSalesAdapter(private val context: Context, val localeUtil: LocaleUtil) : RecyclerView.Adapter<ParkedSalesAdapter.ParkedItemHolder>() {

    /**
     * Set through setSelectedListener. While it is null, add and delete taps do nothing.
     */
    private var parkedSaleSelectedListener: ParkedSaleSelectedListener? = null

    /**
     * Click handlers read this list at click time, using the holder's current adapter position.
     */
    val parkedSales = ArrayList<Sale>()

    /**
     * Keyed by sale id. A missing entry or false means collapsed. Entries are never removed here,
     * and clear leaves them in place.
     */
    private val expandState: MutableMap<String?, Boolean?> = LinkedHashMap()

    inner class ParkedItemHolder(private val binding: ItemParkedBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        // Runs once per holder, so the nested list gets its layout manager and divider only once,
        // not on every bind. Nested scrolling is off so the inner list does not scroll on its own
        // inside the outer one.
        init {
            val layoutManager = LinearLayoutManager(context)
            binding.recycleView.setLayoutManager(layoutManager)
            binding.recycleView.addItemDecoration(
                DividerItemDecoration(
                    context,
                    layoutManager.getOrientation()
                )
            )
            binding.recycleView.setNestedScrollingEnabled(false)
        }


        fun bindParkedSale(parked: Sale) {
            val position = getAdapterPosition()


            if (parked.parkedNote  != null) {
                binding.name.text = parked.parkedNote
            } else {
                binding.name.text = ""
            }

            // A new sub-adapter is set on every bind, so a recycled holder always shows the items
            // of the sale it is now bound to.
            binding.recycleView.setAdapter(
                ParkSaleItemsSubAdapter(
                    context,
                    parked.state.items
                )
            )

            // Counts item entries, not summed quantities. For example, 3 entries show the
            // formatted 3, a space, and the items string. No items leaves the text blank.
            if (parked.state.items.size > 0) {
                binding.number.text =
                    (localeUtil.formatQty(parked.state.items.size).toString() + " " + context.getString(
                        R.string.items
                    ))
            } else {
                binding.number.text = ""
            }



            binding.total.text = localeUtil.formatMoney(parked.state.totalAmount)

            // Visibility is set both ways on every bind, because a recycled holder may still carry
            // another sale's expanded state.
            if (expandState.get(parked.id) == true) {
                binding.others.visibility = View.VISIBLE
                binding.recycleView.visibility = View.VISIBLE
            } else {
                binding.others.visibility = View.GONE
                binding.recycleView.visibility = View.GONE
            }

            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Toggles the state: a missing or false value becomes true, and true becomes
                    // false. notifyItemChanged then rebinds the row, and the bind applies the new
                    // visibility.
                    expandState.put(parked.id, expandState.get(parked.id) != true)
                    notifyItemChanged(getAdapterPosition())
                }
            })

            binding.time.setReferenceTime(parked.createdClientTs)



            
            binding.add.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (parkedSaleSelectedListener != null) {
                        // Looks up the sale by the holder's position at click time, not by the
                        // sale captured at bind.
                        parkedSaleSelectedListener!!.onSelected(parkedSales.get(getAdapterPosition()))
                    }
                }
            })

            binding.delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val dialog = MaterialDialog(context)
                    dialog.title(R.string.delete_parked_sale)
                    // The message reuses the note and item count already shown in the row.
                    dialog.message(
                        text = binding.name.text.toString() + "\n" +
                                binding.number.text.toString() + "\n\n" +
                                dialog.context.getString(R.string.tap_confirm)
                    )
                    // Deletion is only reported to the listener. The adapter does not remove the
                    // sale from parkedSales itself.
                    dialog.positiveButton(R.string.delete_parked_sale) {
                        if (parkedSaleSelectedListener != null) {
                            parkedSaleSelectedListener!!.onParkedSaleDeleted(parkedSales.get(getAdapterPosition()))
                        }
                    }
                    dialog.negativeButton(R.string.cancel)
                    dialog.show()
                }
            })

        }
    }

    /**
     * notifyDataSetChanged rebinds every row, and add does the same for each single sale.
     */
    fun clear() {
        parkedSales.clear()
        notifyDataSetChanged()
    }

    fun add(parkedSale: Sale) {
        parkedSales.add(parkedSale)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ParkedItemHolder {
        val itemBinding = ItemParkedBinding.inflate(
            LayoutInflater.from(viewGroup.getContext()), viewGroup, false
        )
        return ParkedItemHolder(itemBinding)
    }

    override fun onBindViewHolder(ParkedItemHolder: ParkedItemHolder, i: Int) {
        ParkedItemHolder.bindParkedSale(parkedSales.get(i))
    }

    override fun getItemCount(): Int {
        return parkedSales.size
    }

    fun setSelectedListener(listener: ParkedSaleSelectedListener) {
        this.parkedSaleSelectedListener = listener
    }
}
