/*
 * Backs an editable RecyclerView of purchase rows, each with a name field that has autocomplete
 * suggestions and a price field. Edits are written straight back into the matching PurchaseItem in
 * `list`, and delete taps are passed by position to the ItemDeleteCallBack. The two text watchers
 * record the row and field last edited in notifyItem and focusItemType. When that row is bound
 * again, its field takes focus and the keyboard opens. Each bind removes the holder's old watchers
 * before filling the fields, so filling them never writes into another row's item.
 */
package com.eldevio.billing.money.reports.adapters

import com.eldevio.billing.money.reports.R
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.interfaces.ItemDeleteCallBack
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.utils.LocaleUtil
import java.math.BigDecimal
import kotlin.math.roundToLong

class PurchaseItemAdapter(
    private val context: Activity,
    var list: ArrayList<PurchaseItem>,
    private val autoSugList: ArrayList<PurchaseItem>,
    private val localeUtil: LocaleUtil,
    private val itemDeleteCallBack: ItemDeleteCallBack
) : RecyclerView.Adapter<PurchaseItemAdapter.MyViewHolder?>() {
    /**
     * Position of the row last edited. At -1 it matches no position, so binding never requests
     * focus.
     */
    var notifyItem = -1
    /**
     * Holds "name" or "price", set by whichever watcher fired last. Any other value requests no
     * focus, but openKeyboard still runs for the matched row.
     */
    var focusItemType = ""
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_purchase_reciept, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var etName: AutoCompleteTextView
        var etPrice: TextView
        var llDelete: LinearLayout
        // the watchers of the row last bound here, removed before the next bind
        var nameWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null

        init {
            etName = itemView.findViewById(R.id.etName)
            etPrice = itemView.findViewById(R.id.etPrice)
            llDelete = itemView.findViewById(R.id.llDelete)

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val item = list[position]
        // This must come before setText below. Otherwise the watchers from this reused holder's
        // previous row would fire, overwrite that row's item and move notifyItem.
        holder.etName.removeTextChangedListener(holder.nameWatcher)
        holder.etPrice.removeTextChangedListener(holder.priceWatcher)
        // A null or empty name clears the field.
        if (item.name != null && item.name?.isNotEmpty() == true) {
            holder.etName.setText(item.name)
        } else {
            holder.etName.setText("")
        }
        // cost price is stored in thousandths of the currency unit
        if (item.costPriceMillis != 0L) {
            // For example, 7500 gives 7.500 and shows as "7.5"; 12000 strips to 1.2E+1, and
            // toPlainString shows it as "12".
            holder.etPrice.text =
                BigDecimal.valueOf(item.costPriceMillis, 3).stripTrailingZeros().toPlainString()
        } else {
            holder.etPrice.text = ""
        }
        // The keyboard is shown after requestFocus moves focus to this row.
        if (position == notifyItem) {
            if (focusItemType == "name") {
                holder.etName.requestFocus()
            } else if (focusItemType == "price") {
                holder.etPrice.requestFocus()
            }
            openKeyboard()
        }

        // suggestions work on copies so edits don't touch the shared list
        val tempList = ArrayList<PurchaseItem>(autoSugList.size)
        for (item in autoSugList) {
            tempList.add(item.clone())
        }

        // The suggestion adapter gets the copied suggestions, the live list and this row's
        // position.
        val adapter = CustomAdapter(
            context,
            R.id.etName,
            holder.etName,
            tempList,
            list,
            position
        )

        holder.etName.setAdapter(adapter)

        // Each watcher holds this bind's item and position. It is attached only after the fields
        // are filled, so the setText calls above never trigger it.
        holder.nameWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                focusItemType = "name"
                notifyItem = position
                // Text is trimmed before it is stored. Typing " Tea " stores "Tea", while the
                // field still shows the spaces.
                item.name = holder.etName.text.toString().trim()
            }

        }
        holder.etName.addTextChangedListener(holder.nameWatcher)

        holder.priceWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                focusItemType = "price"
                notifyItem = position
                // "7.5" is stored as 7500. Empty input makes toDouble throw, so the price is
                // stored as 0.
                try {
                    item.costPriceMillis =
                        (holder.etPrice.text.toString().trim().toDouble() * 1000).roundToLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    item.costPriceMillis = 0
                }
            }
        }
        holder.etPrice.addTextChangedListener(holder.priceWatcher)

        holder.llDelete.setOnClickListener {
            // Passes the position that was recorded when this row was bound. Removing the item is
            // left to the callback.
            itemDeleteCallBack.onClick(
                position
            )
        }
    }

    /**
     * Shows the soft keyboard for whichever view in the activity holds focus. If no view holds
     * focus, nothing happens.
     */
    private fun openKeyboard() {
        val view = context.currentFocus
        if (view != null) {
            val imm =
                context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.showSoftInput(view, 0)
        }
    }
}
