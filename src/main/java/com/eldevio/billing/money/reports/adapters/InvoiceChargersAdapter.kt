/*
 * Shows an invoice's charges, such as taxes and discounts, as rows of a label with the rate and a
 * formatted amount. Each charge is a map read through the keys t, name, a, p, v and r. The
 * constructor filters the incoming list once, and onBindViewHolder turns one map into one row.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.R
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.pos.core.utils.LocaleUtil
import com.eldevio.pos.core.utils.MoneyFormatOptions

class InvoiceChargersAdapter(private val context: Context, list: List<Map<String, Any?>>?, private val localeUtil: LocaleUtil) : RecyclerView.Adapter<InvoiceChargersAdapter.MyViewHolder>() {
    private var charges: MutableList<Map<String, Any?>> = ArrayList()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val price: TextView
        val text: TextView

        init {
            price = view.findViewById<View>(R.id.price) as TextView
            text = view.findViewById<View>(R.id.text) as TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.molecule_cart_item_text, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var type = ""
        // A true p marks the rate as a percentage, so "%" is appended and the second
        // MoneyFormatOptions flag becomes false.
        if (charges[position].get("p") != null) if (charges[position].get("p") as Boolean) type =
            "%"
        var amountPrefix = ""
        // Discount rows get a red amount with a leading minus; any other t keeps the normal text
        // colour.
        if (charges[position].get("t").toString().equals("discount", ignoreCase = true)) {
            holder.price.setTextColor(Globals.getColor(context, R.color.red))
            amountPrefix = "-"
        } else {
            holder.price.setTextColor(Globals.getColor(context, R.color.colorTextNormal))
        }
        val amountShown = localeUtil
            .formatMoney(charges[position].get("a").toString().toDouble(), MoneyFormatOptions(true, type.isEmpty()))
        // Example: {t: "discount", a: 10, p: true, v: 25} with no name gives "discount (10 %)"
        // with 10 formatted, and a price of "-" plus the formatted 25; a t containing lowercase
        // "tax" becomes "Tax (...)".
        if (charges[position].get("name") == null || charges[position].get("name")
                .toString()
                .isEmpty()
        ) {
            if (charges[position].get("t").toString().contains("tax")) {
                holder.text.text = "Tax ($amountShown $type)"
            } else {
                holder.text.text = charges[position].get("t")
                    .toString() + " (" + amountShown + " " + type + ")"
            }
        } else if (charges[position].get("name").toString().contains("discount (")) {
            holder.text.text = "Discount ($amountShown $type)"
        } else {
            holder.text.text =
                charges[position].get("name").toString() + " (" + amountShown + " " + type + ")"
        }
        // Without v the price cell is blanked, which also clears text left over from a recycled
        // row.
        if (charges[position].get("v") != null) holder.price.text =
            (amountPrefix + localeUtil.formatMoney(
                charges[position].get("v").toString().toDouble(),
                MoneyFormatOptions(true, true)
            ))
        else holder.price.text = ""
    }

    override fun getItemCount(): Int {
        return charges.size
    }

    //remove item-level discounts
    init {
        // Entries whose t is exactly "discount" and whose r is non-null are dropped; the rest keep
        // their order.
        if (list != null) {
            charges = ArrayList()
            for (charger in list) {
                if (charger["t"] == "discount" && charger["r"] != null) {
                } else charges.add(charger)
            }
        }
    }
}
