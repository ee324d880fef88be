/*
 * Shows a fixed list of sale items, one row per item, with the item title and its quantity. The
 * items are copied into the adapter's own list when it is built, so the rows never change after
 * construction.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.R
import com.eldevio.pos.core.models.SaleItem

class ParkSaleItemsSubAdapter(private val context: Context, items: List<SaleItem>) : RecyclerView.Adapter<ParkSaleItemsSubAdapter.MyViewHolder>() {
    private var list: MutableList<String> = ArrayList()
    private var itemsList: MutableList<SaleItem> = ArrayList()

    /**
     * Copies the items into the adapter's own list, so later adds or removes on the caller's list
     * do not change the rows.
     */
    init {
        itemsList.clear()
        itemsList.addAll(items)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val q: TextView = view.findViewById(com.eldevio.billing.money.reports.R.id.qty_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(com.eldevio.billing.money.reports.R.layout.item_parked_sub, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemsList[position]
        holder.title.text = item.title
        // The quantity is appended after " x ", so a quantity of 3 shows as " x 3".
        holder.q.text = " x " + item.quantity
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }
}
