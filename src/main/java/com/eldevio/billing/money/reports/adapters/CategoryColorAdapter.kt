/*
 * Provides a single-choice colour picker. Each row is a colour key, and its background comes from
 * looking that key up in Globals' colour map. Tapping a row makes it the selected key and redraws
 * every row, so only matching keys show the check icon. getSelected returns the current choice.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.utils.Globals

class CategoryColorAdapter(private val context: Context, private var list: List<String>) :
    RecyclerView.Adapter<CategoryColorAdapter.MyViewHolder>() {
    /**
     * The picker starts at this key even if the list does not contain it, in which case no row
     * shows a check.
     */
    private var selected : String = "lightgreen"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_color, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Unlike CategoryListAdapter, there is no fallback here for a key missing from the colour
        // map.
        holder.root.setBackgroundColor(Color.parseColor(Globals.getColorListWithValue()[list[position]]))
        // This compares keys, not positions, so a key listed twice shows a check on both rows.
        if (selected.equals(list[position]))
            holder.color.visibility = View.VISIBLE
        else
            holder.color.visibility = View.GONE
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            } else {
                // The bind-time position picks the key, and the full refresh is what hides the
                // previously checked row.
                selected = list[position]
                notifyDataSetChanged()
            }

        }
    }

    fun getSelected(): String {
        return selected
    }


    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var root: CardView = itemView.findViewById(R.id.cvroot)
        var color: ImageView = itemView.findViewById(R.id.iv_color)

    }

}
