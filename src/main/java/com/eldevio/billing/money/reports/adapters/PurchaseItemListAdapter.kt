/*
 * Shows purchase items as tappable name cards. Taps and long presses hand the bound item to
 * PurchaseItemCallback. updateItemList swaps in a new list reference and redraws every row.
 */
package com.eldevio.billing.money.reports.adapters

import com.eldevio.billing.money.reports.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.interfaces.PurchaseItemCallback
import com.eldevio.pos.core.models.PurchaseItem

class PurchaseItemListAdapter(
    private val context: Context,
    private var list: List<PurchaseItem>,
    private var callback: PurchaseItemCallback
) : RecyclerView.Adapter<PurchaseItemListAdapter.MyViewHolder?>() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateItemList(list: List<PurchaseItem>) {
        // The adapter keeps the caller's list reference. Later changes to that list appear only
        // after a notify call.
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.supplier_item_list, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var root: CardView
        var tvName: TextView


        init {
            root = itemView.findViewById(R.id.root)
            tvName = itemView.findViewById(R.id.tvName)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val model = list[position]
        holder.tvName.text = model.name
        // The listener keeps the model bound at this time, so the callback receives the item
        // itself rather than a position.
        holder.root.setOnClickListener { callback.onItemClicked(model) }
        holder.root.setOnLongClickListener {
            callback.onItemLongClicked(
                model
            )
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire.
            true
        }
    }
}
