/*
 * Turns a Sale's discounts, per-item taxes, sale-level taxes and charges into one flat list of
 * rows and shows each row's description and a colored, signed amount in a RecyclerView. updateView
 * stores the sale, rebuilds the rows through updateValueSettingsFromSale and only then notifies
 * the list, so rows and sale stay in step. Tapping a discount, tax or charge row opens a
 * confirmation dialog whose delete button passes the row id to the matching
 * SaleChargeActionListener callback, while a long press removes it at once. Rows of any other
 * type, such as item_tax, only show a denial toast.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.pos.core.helpers.SaleHelper
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.utils.LocaleUtil

class SaleChargeListAdapter(
    private val context: Context,
    private val localeUtil: LocaleUtil,
    private val chargeActionListener: SaleChargeActionListener
) :
    RecyclerView.Adapter<SaleChargeListAdapter.SaleChargeItemHolder>() {

    /**
     * Last sale passed to updateView; while it is null no rows are built and the list stays empty.
     */
    private var sale: Sale? = null
    /**
     * Rows in display order: all discounts, then each item's taxes item by item, then sale-level
     * taxes, then charges.
     */
    private var saleCharges: MutableList<SaleChargeTemplate> = mutableListOf()

    inner class SaleChargeItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(com.daimajia.androidanimations.library.R.id.text)
        val price: TextView = view.findViewById(R.id.price)
    }

    fun updateView(sale: Sale) {
        this.sale = sale
        updateValueSettingsFromSale()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the rows without notifying the RecyclerView, so a direct caller must notify
     * afterwards as updateView does.
     */
    fun updateValueSettingsFromSale() {
        if (this.sale == null) {
            return
        }
        // Replacing the list instead of appending means repeated calls never duplicate rows.
        saleCharges = mutableListOf()

        // Discount
        this.sale!!.state.discounts.forEach {
            saleCharges.add(
                SaleChargeTemplate().apply {
                    id = it.id
                    type = "discount"
                    
                    amount = it.amount
                    // The discount text is computed against the sale subtotal, so the same
                    // discount can read differently as the subtotal changes.
                    description =
                        SaleHelper.getSaleDiscountDescription(localeUtil, it, sale!!.state.subtotal)

                    isPercentage = it.isPercentage
                    value = it.value
                }
            )
        }

        // Tax
        this.sale!!.state.items.forEach { item ->
            item.taxes.forEach { stx ->
                saleCharges.add(
                    SaleChargeTemplate().apply {
                        id = stx.id
                        type = "item_tax"
                        // Only item_tax rows record the owning sale item id.
                        saleItemId = item.id
                        amount = stx.amount
                        autoAdd = false
                        description = SaleHelper.getSaleItemTaxDescription(item, stx, localeUtil, context)
                        // Both tax row types are always marked as percentages, while discount and
                        // charge rows copy the flag from their source.
                        isPercentage = true
                        value = stx.value
                    }
                )
            }
        }
        this.sale!!.state.taxes.forEach { stx ->
            saleCharges.add(
                SaleChargeTemplate().apply {
                    id = stx.id
                    type = "tax"
                    amount = stx.amount
                    // Sale-level taxes are described against taxableSubtotalAtSaleLevel rather
                    // than the plain subtotal.
                    description = SaleHelper.getSaleTaxDescription(stx, sale!!.state.taxableSubtotalAtSaleLevel, localeUtil, context)
                    isPercentage = true
                    value = stx.value
                }
            )
        }

        // Charges
        this.sale!!.state.charges.forEach {
            saleCharges.add(
                SaleChargeTemplate().apply {
                    id = it.id
                    type = "charge"
                    // Removal uses the row id, not chargeId; chargeId is only filled for charge
                    // rows.
                    chargeId = it.chargeId
                    amount = it.amount
                    description = SaleHelper.getSaleChargeDescription(it, localeUtil, context)

                    isPercentage = it.isPercentage
                    value = it.value
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleChargeItemHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.cart_discount_item,
                parent,
                false
            )
        return SaleChargeItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: SaleChargeItemHolder, position: Int) {
        val item: SaleChargeTemplate = saleCharges[position]
        holder.text.text = item.description

        // Only discounts get the favorite color; tax, item_tax, charge and any unknown type all
        // use deep_orange_500.
        holder.price.setTextColor(
            when (item.type) {
                "tax" -> Globals.getColor(context, R.color.deep_orange_500)
                "item_tax" -> Globals.getColor(context, R.color.deep_orange_500)
                "discount" -> Globals.getColor(context, R.color.favorite)
                else -> Globals.getColor(context, R.color.deep_orange_500)
            }
        )

        // Only the text gets a minus sign: a discount of 5.0 shows "-" plus formatMoney(5.0), and
        // item.amount is not negated.
        holder.price.text = when (item.type) {
            "discount" -> "-" + localeUtil.formatMoney(item.amount)
            else -> localeUtil.formatMoney(item.amount)
        }

        // Listeners are set again on every bind and capture this row, so a recycled view acts on
        // the row it currently shows.
        holder.itemView.setOnClickListener {

            if (item.type == "discount" || item.type == "tax" || item.type == "charge") {
                val dialog = MaterialDialog(context)
                dialog.customView(R.layout.discountdetailsdialog)
                // The dialog stays open until cancel or delete dismisses it explicitly.
                dialog.noAutoDismiss()
                dialog.show()
                val view = dialog.view

                val cancelBtn = view.findViewById<View>(R.id.cancelbuttinventaddcust)
                val deleteBtn = view.findViewById<View>(R.id.deletefab)

                cancelBtn.setOnClickListener {
                    dialog.dismiss()
                }

                // The adapter never drops the row itself; the list changes only when updateView is
                // called again with the updated sale.
                deleteBtn.setOnClickListener {
                    if (item.type == "discount") {
                        chargeActionListener.onRemoveDiscount(item.id)
                    } else if (item.type == "tax") {
                        chargeActionListener.onRemoveTax(item.id)
                    } else if (item.type == "charge") {
                        chargeActionListener.onRemoveCharge(item.id)
                    }
                    dialog.dismiss()
                }

            } else {
                Toast.makeText(context, context.getString(R.string.delete_deny), Toast.LENGTH_LONG)
                    .show()
            }
        }

        // Long press skips the confirmation dialog, and returning true consumes the event.
        holder.itemView.setOnLongClickListener {
            if (item.type == "discount" || item.type == "tax" || item.type == "charge") {
                if (item.type == "discount") {
                    chargeActionListener.onRemoveDiscount(item.id)
                } else if (item.type == "tax") {
                    chargeActionListener.onRemoveTax(item.id)
                } else if (item.type == "charge") {
                    chargeActionListener.onRemoveCharge(item.id)
                }
            } else {
                Toast.makeText(context, context.getString(R.string.delete_deny), Toast.LENGTH_LONG)
                    .show()
            }
            true
        }
    }

    override fun getItemCount(): Int {
        return saleCharges.size
    }
}
