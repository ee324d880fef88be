/*
 * Renders the line items of one receipt, one row per item with quantity, unit rate, line total,
 * modifiers and name. setInvoice stores the receipt, groups its discount charges by reference into
 * itemsDiscountMap and orders the items by itemsSortBy before refreshing; clear resets the same
 * state. Each row's rate is derived in MyViewHolder.bind from the item's price, tax inclusion and
 * modifiers.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldevio.billing.money.reports.R

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.ReceiptItem
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.core.utils.LocaleUtil

import java.util.Locale

class InvoiceListLayoutAdapter(private val context: Context, private val itemsSortBy: String?, private val localeUtil: LocaleUtil) : RecyclerView.Adapter<InvoiceListLayoutAdapter.MyViewHolder>() {
    private var invoice: Receipt = Receipt()
    private var invoiceList: List<ReceiptItem>? = ArrayList()
    /**
     * Row order used by onBindViewHolder, rebuilt by sortList from invoiceList.
     */
    private var sortedList: List<ReceiptItem>? = ArrayList()
    /**
     * Discount charges keyed by their r value as text; null until setInvoice runs and again after
     * clear.
     */
    var itemsDiscountMap: Map<String?, List<MutableMap<String?, Any?>?>?>? = null
        private set

    /**
     * Keeps charges whose t equals "discount" ignoring case and whose r is non-null, grouping them
     * under r.toString(); two such charges with r "v1" give {"v1": [both]}. A t that is not a
     * String fails the cast, and a receipt without charges yields an empty map.
     */
    private fun getItemDiscountMap(receipt: Receipt): Map<String?, MutableList<MutableMap<String?, Any?>?>> {
        val discounts: MutableMap<String?, MutableList<MutableMap<String?, Any?>?>> =
            HashMap()
        if (receipt.charges == null) return discounts
        for (c in receipt.charges!!) {
            if (!(c?.get("r") == null || c["t"] == null || !(c["t"] as String).equals("discount", ignoreCase = true))) {
                if (!discounts.containsKey(c["r"].toString())) {
                    discounts[c["r"].toString()] = ArrayList()
                }

                discounts[c["r"].toString()]!!.add(c as MutableMap<String?, Any?>)
            }
        }
        return discounts
    }

    /**
     * Items are assigned before sortList reads them, and the discount map is built before the
     * refresh, so rebound rows see the new receipt.
     */
    fun setInvoice(invoice: Receipt) {
        invoiceList = invoice.items
        this.invoice = invoice
        itemsDiscountMap = getItemDiscountMap(invoice)
        sortList()
        notifyDataSetChanged()
    }

    fun clear() {
        invoiceList = emptyList()
        sortedList = emptyList()
        invoice = Receipt()
        itemsDiscountMap = null
        notifyDataSetChanged()
    }

    /**
     * A blank value or "time_added" keeps the receipt's item order, while "name" sorts by itemName
     * into a new list, leaving invoiceList untouched.
     */
    private fun sortList() {
        if (itemsSortBy.isNullOrBlank())
            sortedList = invoiceList!!
        else {
            if (itemsSortBy == "name") {
                sortedList = invoiceList!!.sortedBy { it.itemName }

            } else if (itemsSortBy == "time_added") {
                sortedList = invoiceList!!
            }
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val total: TextView
        private val modifier: TextView
        private val q: TextView
        private val name: TextView
        private val price: TextView
        private val discountRecyclerView: RecyclerView

        init {
            total = view.findViewById<View>(R.id.total) as TextView
            modifier = view.findViewById<View>(R.id.modifier) as TextView

            q = view.findViewById<View>(R.id.q) as TextView
            name = view.findViewById<View>(R.id.name) as TextView
            price = view.findViewById<View>(R.id.price) as TextView
            discountRecyclerView = view.findViewById(R.id.recyclerViewDiscount)
            // Each row hosts its own vertical list; nested scrolling is off so it moves with the
            // outer list.
            discountRecyclerView.layoutManager = LinearLayoutManager(view.context)
            discountRecyclerView.itemAnimator = DefaultItemAnimator()
            discountRecyclerView.isNestedScrollingEnabled = false
        }

        fun bind(item: ReceiptItem) {
            // A non-empty variant name is joined as "item - variant".
            val name = if (item.variantName != null && !item.variantName!!.isEmpty()) {
                item.itemName + " - " + item.variantName+ ""
            } else {
                item.itemName
            }
            // Fractional items use quantityFraction, others quantityUnit; the chosen one must be
            // non-null.
            val qty = if (item.isQtyAFraction) {
                item.quantityFraction!!
            } else {
                item.quantityUnit!!.toDouble()
            }
            q.text = localeUtil.simpleFormatQty(qty)
            // An override price takes precedence over sellingPrice.
            var rate = if (item.sellingPriceOverride != null) item.sellingPriceOverride!! else item.sellingPrice


            // Tax-inclusive prices are brought back to the pre-tax rate: 118 at taxRate 18 gives
            // 100 * 118 / 118 = 100.
            if (item.isInclusiveOfTaxes == true && item.taxRate != null && item.taxRate!! > 0) {
                rate = 100 * rate / (100 + item.taxRate!!)
            }
            // Only positive modifier prices raise the rate, and they are added after the tax step,
            // so 100 plus a 20 modifier gives 120.
            if (item.modifiers != null && !item.modifiers!!.isEmpty()) {
                for (modifier in item.modifiers!!) {
                    if (modifier.price > 0) {
                        rate += modifier.price
                    }
                }
            }
            price.text = localeUtil.formatMoney(rate)

            // Line total is quantity times the final rate, e.g. 2 x 120 = 240, unless a
            // zeroPriceType is set, whose upper-cased text replaces it.
            this.total.text = localeUtil.formatMoney(qty * rate)
            if (!item.zeroPriceType.isNullOrBlank()) {
                this.total.text = item.zeroPriceType!!.uppercase(Locale.getDefault())
            }
            if (this@InvoiceListLayoutAdapter.invoice.charges != null) {
                for (charges in this@InvoiceListLayoutAdapter.invoice.charges!!) {
                    val chrg_type = "tax"
                    if (charges.containsKey("r")) {
                        if (charges["t"] == chrg_type && charges["r"] == item.variantId) {
                            break
                        }
                    }
                }
            }
            if (item.isInclusiveOfTaxes != null && item.isInclusiveOfTaxes == true) {
            }
            var modifierText = ""
            // Every modifier is listed with its price, including ones that did not change the
            // rate.
            if (item.modifiers != null && !item.modifiers!!.isEmpty()) {
                for (modifier in item.modifiers!!) {
                    modifierText += " " + modifier.name + " : " + localeUtil.formatMoney(modifier.price)
                }
                this.modifier.text = modifierText
                if (modifierText.isEmpty()) {
                    this.modifier.visibility = View.GONE
                } else this.modifier.visibility = View.VISIBLE
            } else {
                this.modifier.text = ""
                this.modifier.visibility = View.GONE
            }
            var itemDiscounts: List<MutableMap<String?, Any?>?>? = null
            if (itemsDiscountMap != null && itemsDiscountMap!!.containsKey(item.variantId)) {
                itemDiscounts = itemsDiscountMap!![item.variantId]
            }

            // The name falls back to blank when itemName is null or blank, even if a variant name
            // exists.
            if (!item.itemName.isNullOrBlank()) {
                this.name.text = name
            } else {
                this.name.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.molecule_invoice_detail_items_inflater, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(sortedList!![position])
    }

    override fun getItemCount(): Int {
        return invoiceList!!.size
    }

    init {
        // Runs while invoiceList is still empty, so sortedList starts empty too.
        sortList()
    }
}
