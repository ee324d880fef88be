/*
 * Lists printer configurations. Each row shows the printer name, a subtitle built from its
 * settings, and an auto-print badge. addALL replaces the contents with a "disable printing" entry
 * first, followed by the given configs. A row tap passes its config to the select listener.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.R
import com.eldevio.billing.money.reports.models.PrinterConfig
import java.util.UUID

class PrinterListAdapter(private val context: Context, list: MutableList<PrinterConfig>) : RecyclerView.Adapter<PrinterListAdapter.MyViewHolder>() {
    private var onPrinterSelect: OnPrinterSelect? = null
    private var printers: MutableList<PrinterConfig> = ArrayList()
    init {
        // printers refers to the caller's own list, not a copy. clear and addALL therefore change
        // the list passed to the constructor.
        printers = list
    }

    fun clear() {
        printers.clear()
    }

    /**
     * A null argument throws NullPointerException at the !! below, after the list has already been
     * cleared and the pseudo-entry added.
     */
    fun addALL(list: List<PrinterConfig>?) {
        printers.clear()
        // The pseudo-entry always sits at index 0. It gets a new random id on each call, so its id
        // differs between calls.
        val config = PrinterConfig()
        config.name = context.getString(com.eldevio.billing.money.reports.R.string.disable_printing)
        config.modelType = "default"
        config.connectionMode = context.getString(com.eldevio.billing.money.reports.R.string.disable)
        config.id = UUID.randomUUID().toString()
        printers.add(config)
        printers.addAll(list!!)
        this.notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val auto: TextView = view.findViewById(com.eldevio.billing.money.reports.R.id.auto)
        val subtitle: TextView = view.findViewById(com.eldevio.billing.money.reports.R.id.subtitle)
        private val icon: ImageView = view.findViewById(R.id.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(com.eldevio.billing.money.reports.R.layout.item_printer, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val config = printers[position]
        holder.title.text = config.name
        holder.subtitle.text = config.modelName
        // Example: mode "USB", model "M1", width 58 and content type "text" give "USB • M1 • 58mm
        // • " followed by the text string. A width of 0 or less omits the width part. Any other
        // content type leaves the subtitle ending in " • ".
        var subtitleText = "${config.connectionMode} • ${config.modelName}"
        if (config.paperWidthInMm > 0) {
            subtitleText += " • ${config.paperWidthInMm}mm"
        }
        subtitleText += " • "
        subtitleText += when (config.printContentType) {
            "text" -> context.getString(com.eldevio.billing.money.reports.R.string.text)
            "graphical" -> context.getString(com.eldevio.billing.money.reports.R.string.graphical)
            else -> ""
        }

        holder.subtitle.text = subtitleText

        // The badge is visible only when autoPrintReceipt is set. Otherwise it is GONE, so
        // recycled rows never keep it.
        if (config.autoPrintReceipt) {
            holder.auto.visibility = View.VISIBLE
        } else {
            holder.auto.visibility = View.GONE
        }

        // Passes the config captured at bind time. Taps are ignored until addOnSelectListener has
        // been called.
        holder.itemView.setOnClickListener {
            if (onPrinterSelect != null) {
                onPrinterSelect!!.selected(config)
            }
        }
    }


    override fun getItemCount(): Int {
        return printers.size
    }

    fun addOnSelectListener(listener: OnPrinterSelect) {
        onPrinterSelect = listener
    }
}
