/*
 * Lists sale entries as cards. Each card shows the total with its currency symbol, the receipt
 * number, the payment mode id, a date and time, and an icon chosen by payment mode. Tapping a card
 * opens ReceiptActivity with the entry's id as the "id" extra. The list is fixed when the adapter
 * is built, and nothing here replaces it.
 */
package com.eldevio.billing.money.reports.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.activities.ReceiptActivity
import com.eldevio.pos.core.models.SaleEventEntry
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.utils.LocaleUtil

import java.text.SimpleDateFormat

class SaleListAdapter(private val activity: Activity, private val list: List<SaleEventEntry>, localeUtil: LocaleUtil) : RecyclerView.Adapter<SaleListAdapter.MyViewHolder>() {
    private val list2: ArrayList<*> = arrayListOf<Any>()
    /**
     * This is set from the constructor argument in init, so it is ready before any row is bound.
     */
    lateinit var localeUtil: LocaleUtil

    init {
        this.localeUtil = localeUtil
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val bill: TextView = view.findViewById(R.id.bill)
        val mode: TextView = view.findViewById(R.id.mode)
        val count: TextView = view.findViewById(R.id.count)
        val total: TextView = view.findViewById(R.id.total)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_card_with_icon, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val entry: SaleEventEntry = list[position]
        // The symbol is prepended to the formatted amount, so a total of 250 shows as the symbol
        // followed by formatMoney's text for 250.
        holder.total.text = "${localeUtil.currencySymbol}${localeUtil.formatMoney(entry.totalAmount)}"
        holder.bill.text = entry.receiptNumber
        holder.mode.text = entry.paymentModeId
        // The pattern gives day/month/year with a 24-hour clock. A new formatter is built on each
        // bind.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        // Each entry must have a non-null timestamp here.
        holder.count.text = sdf.format(entry.timestamp!!.toDate())
        // Mode ids not listed here clear the icon background.
        when (entry.paymentModeId) {
            PaymentMode.PAYMENT_MODE_CASH.value() -> {
                holder.icon.setBackgroundResource(R.drawable.ic_cash)
            }
            PaymentMode.PAYMENT_MODE_DEBIT_CARD.value() -> {
                holder.icon.setBackgroundResource(R.drawable.ic_debit_card)
            }
            // Credit and debit cards share the same icon.
            PaymentMode.PAYMENT_MODE_CREDIT_CARD.value() -> {
                holder.icon.setBackgroundResource(R.drawable.ic_debit_card)
            }
            PaymentMode.PAYMENT_MODE_BHIM_UPI.value() -> {
                holder.icon.setBackgroundResource(R.drawable.upi)
            }
            PaymentMode.PAYMENT_MODE_STORE_CREDIT.value() -> {
                holder.icon.setBackgroundResource(R.drawable.store_credit)
            }
            PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value() -> {
                holder.icon.setBackgroundResource(R.drawable.gpay)
            }
            else -> {
                holder.icon.setBackgroundResource(0)
            }
        }
        // The entry is captured per bind, so a recycled card opens the receipt of the entry it
        // shows now.
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, ReceiptActivity::class.java)
            intent.putExtra("id", entry.id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
