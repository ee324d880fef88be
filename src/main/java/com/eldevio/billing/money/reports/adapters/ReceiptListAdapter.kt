/*
 * Shows the receipt history. Each row gives the bill number, payment mode with its icon, item
 * count with creation time, and total. Tapping a row opens ReceiptActivity with the receipt's oId.
 * setReceipts replaces the list, while addReceipts appends to the current list object in place.
 * Both methods redraw every row.
 */
package com.eldevio.billing.money.reports.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.R
import com.eldevio.billing.money.reports.activities.ReceiptActivity
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.services.PaymentMode
import com.eldevio.pos.core.utils.LocaleUtil
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Singleton

@Singleton
class ReceiptListAdapter(
        private val context: Context,
        private var list: List<Receipt>,
        val localeUtil: LocaleUtil
) : RecyclerView.Adapter<ReceiptListAdapter.MyViewHolder?>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setReceipts(receipts: List<Receipt>) {
        // Replaces the reference. Later calls to addReceipts append to this same list object.
        this.list = receipts
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addReceipts(receipts: List<Receipt>) {
        (this.list as MutableList).addAll(receipts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_bill_report, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class MyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val bill: TextView = view.findViewById(R.id.bill)
        private val mode: TextView = view.findViewById(R.id.mode)
        private val count: TextView = view.findViewById(R.id.count)
        private val total: TextView = view.findViewById(R.id.total)
        private val icon: ImageView = view.findViewById(R.id.icon)

        @SuppressLint("SimpleDateFormat", "SetTextI18n")
        fun bind(receipt: Receipt) {
            bill.text = receipt.bill
            total.text = "" + localeUtil.getCurrencySymbol() + localeUtil.formatMoney(receipt.total)
            // One item reads "1 Item", and any other count reads "Items". The time uses the
            // pattern day/month/year with a 24-hour clock. Locale.ENGLISH keeps this format the
            // same on every device locale. cAt must not be null.
            count.text = ("" + receipt.items.size + " "
                    + getItemString(receipt.items.size) + " | " + SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(
                receipt.cAt!!.toDate())
                    )
            mode.text = receipt.mode

            // A mode that matches none of these clears the icon background.
            if (receipt.mode == PaymentMode.PAYMENT_MODE_CASH.value()) {
                icon.setBackgroundResource(R.drawable.ic_cash)
            } else if (receipt.mode == PaymentMode.PAYMENT_MODE_CREDIT_CARD.value()) {
                // Credit card and debit card share the same card icon.
                icon.setBackgroundResource(R.drawable.ic_card)
            } else if (receipt.mode == PaymentMode.PAYMENT_MODE_DEBIT_CARD.value()) {
                icon.setBackgroundResource(R.drawable.ic_card)
            } else if (receipt.mode == PaymentMode.PAYMENT_MODE_BHIM_UPI.value()) {
                icon.setBackgroundResource(R.drawable.ic_bhim)
            } else if (receipt.mode == PaymentMode.PAYMENT_MODE_GOOGLE_PAY.value()) {
                icon.setBackgroundResource(R.drawable.ic_gpay)
            } else if (receipt.mode == PaymentMode.PAYMENT_MODE_STORE_CREDIT.value()) {
                icon.setBackgroundResource(R.drawable.ic_hisab)
            } else {
                // Rows are reused, so without this reset an unknown mode would keep the icon from
                // the previous receipt.
                icon.setBackgroundResource(0)
            }
            view.setOnClickListener { view1: View? ->
                val intent = Intent(context, ReceiptActivity::class.java)
                intent.putExtra("id", receipt.oId)
                // This flag lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Returns "Item" only when size is 1, so zero gives "Items". The result is used only in string
     * concatenation.
     */
    private fun getItemString(size: Int): Any {
        return if (size == 1) "Item" else "Items"
    }
}
