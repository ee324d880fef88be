/*
 * Binds each SaleItem in its list to a row showing the item name, quantity and amount.
 */
package com.eldevio.billing.money.reports.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.R
import com.eldevio.pos.core.models.SaleItem

class PreSalesItemAdapter : RecyclerView.Adapter<PreSalesItemAdapter.MyViewHolder>() {

    private var list: List<SaleItem> = ArrayList()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemNameTv = view.findViewById<TextView>(R.id.item_name)
        val itemQtyTv = view.findViewById<TextView>(R.id.qty)
        val itemAmtTv = view.findViewById<TextView>(R.id.price)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.view_item_invoice, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Positions come from RecyclerView and always fall within list.size, as returned by
        // getItemCount.
        val item = list.get(position)

        holder.itemNameTv.text = item.itemName
        // Quantity and amount are shown through plain toString, with no locale or currency
        // formatting.
        holder.itemQtyTv.text = item.quantity.toString()
        holder.itemAmtTv.text = item.itemAmount.toString()
    }

}
