/*
 * Shows one button per payment mode name in list. Each button is coloured from that mode's entry
 * in paymentModesMap. A tap passes the mode name to the callback.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.interfaces.PaymentModeCallBack

class PaymentModesAdapter constructor(private val context: Context, private val list: ArrayList<String>, private val paymentModesMap: HashMap<String, Any>,private var listener:PaymentModeCallBack) :
    RecyclerView.Adapter<PaymentModesAdapter.MyViewHolder>() {
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val planButton: AppCompatButton = view.findViewById(R.id.bill_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.payment_mode_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val item = list.get(position)

        holder.planButton.text = item

        // The callback gets the plain mode name from list, not the "Pay Via" label.
        holder.planButton.setOnClickListener {
            listener.onSelect(item)
        }

        // The map value for each name must be a LinkedTreeMap, the form Gson produces for untyped
        // JSON objects. A non-matching value throws ClassCastException. A missing key becomes the
        // string "null", which makes Color.parseColor throw IllegalArgumentException. Valid values
        // look like "#FF5722".
        val buttonColor = (((paymentModesMap[item] as LinkedTreeMap<*, *>)["buttonColor"]).toString())
        val buttonTextColor = ((((paymentModesMap[item] as LinkedTreeMap<*, *>)["buttonTextColor"]).toString()))

        holder.planButton.setBackgroundColor(Color.parseColor(buttonColor))
        holder.planButton.setTextColor(Color.parseColor(buttonTextColor))
        // Replaces the text set earlier, so a mode named Cash is labelled "Pay Via Cash".
        holder.planButton.text = "Pay Via $item"

    }

}
