/*
 * Lists purchase items as read-only receipt lines. Each line shows a 1-based line number, the item
 * name and its amount with the locale's currency symbol.
 */
package com.eldevio.billing.money.reports.adapters

import com.eldevio.billing.money.reports.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.utils.LocaleUtil

class PurchaseReceiptAdapter(
    private val context: Context,
    private var list: ArrayList<PurchaseItem>,
    private val localeUtil: LocaleUtil
) : RecyclerView.Adapter<PurchaseReceiptAdapter.MyViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout's etName and etPrice ids are read here as plain TextViews.
         */
        var tvName: TextView = itemView.findViewById<View>(R.id.etName) as TextView
        var tvPrice: TextView = itemView.findViewById<View>(R.id.etPrice) as TextView
        var tvCount: TextView = itemView.findViewById<View>(R.id.tvCount) as TextView
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.tvName.text = item.name
        holder.tvPrice.text =
            localeUtil.getCurrencySymbol() + localeUtil.formatMoney(item.amountMillis / 1e3)
        // Numbering starts at 1, so position 0 shows "1".
        holder.tvCount.text = "" + (position + 1)
    }
}
