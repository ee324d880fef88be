/*
 * Shows FAQ entries as an accordion: each row shows its question, and a tap reveals or hides the
 * answer and swaps the plus/minus icon. No expanded state is stored per item. Rebinding always
 * collapses the row, so an opened answer closes again when its row is recycled or the data is
 * refreshed.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.models.Faq

class FaqAdapter(private val context: Context, private var list: List<Faq>) :
    RecyclerView.Adapter<FaqAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val faq = list[position]

        holder.tvQuestion.text = faq.question
        holder.tvAnswer.text = faq.answer
        // Holders are reused, so each bind resets to collapsed; without this a recycled row could
        // open already expanded with another item's layout state.
        holder.tvAnswer.visibility = View.GONE
        holder.ivMore.setBackgroundResource(R.drawable.ic_plus)
        // Toggle the answer and swap the expand/collapse icon
        holder.root.setOnClickListener {
            // The answer's current visibility is the only record of whether the row is open.
            if (holder.tvAnswer.visibility == View.VISIBLE) {
                holder.tvAnswer.visibility = View.GONE
                holder.ivMore.setBackgroundResource(R.drawable.ic_plus)
            } else {
                holder.tvAnswer.visibility = View.VISIBLE
                holder.ivMore.setBackgroundResource(R.drawable.ic_minus_dark)
            }
        }


    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: CardView = itemView.findViewById(R.id.cvroot)
        var tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
        var tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        var ivMore: ImageView = itemView.findViewById(R.id.ivMore)
    }

}
