/*
 * Shows each SaleItem of a list as a row of editable name, price and quantity fields and writes
 * every edit straight back into that SaleItem. Because the list is kept by reference and getList
 * returns the same instance, callers read the edits from the objects they passed to updateList.
 * Each bind first detaches the holder's previous TextWatchers, fills the fields, then attaches new
 * watchers for the current item. The row at editItemPosition gets focus and reveals the given
 * button after a delay.
 */
package com.eldevio.billing.money.reports.adapters

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.utils.LocaleUtil

class SaleItemEditAdapter(
    private val context: Activity,
    private val localeUtil: LocaleUtil,
    private val editItemPosition: Int,
    private val appCompatButton: AppCompatButton
) :
    RecyclerView.Adapter<SaleItemEditAdapter.MyViewHolder>() {

    /**
     * Assigned, not copied, from updateList, so edits land in the caller's own SaleItem objects.
     */
    private var list = mutableListOf<SaleItem>()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val etItemName: EditText = view.findViewById(R.id.etItemName)
        val etItemPrice: EditText = view.findViewById(R.id.etItemPrice)
        val etItemQty: EditText = view.findViewById(R.id.etItemQty)
        val ivAdd: ImageView = view.findViewById(R.id.ivAdd)
        val ivMinus: ImageView = view.findViewById(R.id.ivMinus)
        // Kept per holder so the next bind can detach them before the view is reused for another
        // item.
        var nameWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null
        var qtyWatcher: TextWatcher? = null
    }

    fun updateList(itemList: MutableList<SaleItem>) {
        list = itemList
        notifyDataSetChanged()
    }

    fun getList(): MutableList<SaleItem> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.edit_item_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        // Without removing these first, the setText calls below would fire the old watchers and
        // write this row's text into the previously bound item.
        holder.nameWatcher?.let { holder.etItemName.removeTextChangedListener(it) }
        holder.priceWatcher?.let { holder.etItemPrice.removeTextChangedListener(it) }
        holder.qtyWatcher?.let { holder.etItemQty.removeTextChangedListener(it) }

        // The placeholder name is cleared in the item itself, which also makes the name field
        // editable by the rule below.
        if (item.itemName == "No Name Item") {
            item.itemName = ""
        }

        holder.etItemName.setText(item.itemName)
        holder.etItemPrice.setText(localeUtil.formatMoney(item.finalSellingPrice))

        // Name is editable only when it is empty or sellingPrice is exactly -1.0.
        holder.etItemName.isEnabled = item.itemName.isEmpty() || item.sellingPrice == -1.0

        if (editItemPosition == position) {
            if (holder.etItemName.isEnabled) {
                holder.etItemName.requestFocus()
            } else {
                holder.etItemPrice.requestFocus()
            }
            // Runs on the main thread 500 ms later and only ever shows the button; nothing here
            // hides it again.
            Handler(Looper.getMainLooper()).postDelayed({
                appCompatButton.visibility = View.VISIBLE
            }, 500);
        }

        holder.etItemName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                item.itemName = holder.etItemName.text.toString().trim()
            }
        }.also { holder.nameWatcher = it })
        holder.etItemPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Text that does not parse as a Double, including an empty field, is caught and
                // leaves sellingPriceOverride at its previous value.
                try {
                    item.sellingPriceOverride =
                        holder.etItemPrice.text.toString().trim().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.also { holder.priceWatcher = it })
        holder.etItemQty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                try {
                    item.quantity = holder.etItemQty.text.toString().trim().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.also { holder.qtyWatcher = it })

        // Parsing as Int means "2.5" or an empty field throws, the exception is swallowed and
        // nothing changes; on success setText fires the quantity watcher, which stores the new
        // value.
        holder.ivAdd.setOnClickListener {
            try {
                val newQty =
                    holder.etItemQty.text.toString().trim().toInt() + 1
                holder.etItemQty.setText(newQty.toString())
            } catch (e: Exception) {

            }
        }

        holder.ivMinus.setOnClickListener {
            try {
                val newQty =
                    holder.etItemQty.text.toString().trim().toInt() - 1
                // The quantity never steps below 0: from "0" the minus button does nothing.
                if (newQty >= 0) {
                    holder.etItemQty.setText(newQty.toString())
                }
            } catch (e: Exception) {

            }
        }

        // Fractional quantities hide the step buttons and accept signed decimals, so 2.5 is shown
        // as "2.5".
        if (item.isQtyAFraction) {
            holder.ivAdd.visibility = View.INVISIBLE
            holder.ivMinus.visibility = View.INVISIBLE
            holder.etItemQty.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            holder.etItemQty.setText(item.quantity.toString())
        } else {
            holder.ivAdd.visibility = View.VISIBLE
            holder.ivMinus.visibility = View.VISIBLE
            holder.etItemQty.inputType = InputType.TYPE_CLASS_NUMBER
            // The quantity watcher is already attached, so this setText writes the text back into
            // item.quantity; for example 3.0 is shown as "3" and stored again as 3.0.
            holder.etItemQty.setText(item.quantity.toInt().toString())
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
