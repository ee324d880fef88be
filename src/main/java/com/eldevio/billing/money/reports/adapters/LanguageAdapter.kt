/*
 * Lists the supported languages from a fixed constant list, each row showing the language name in
 * capitals and reporting its name and code to the callback when tapped.
 */
package com.eldevio.billing.money.reports.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.interfaces.LangSelectCallback
import com.eldevio.billing.money.reports.models.Language
import com.eldevio.billing.money.reports.utils.Constants

import java.util.Locale

class LanguageAdapter(private val context: Activity, private var langSelectCallbck: LangSelectCallback) : RecyclerView.Adapter<LanguageAdapter.MyViewHolder>() {
    private val list: MutableList<Language> = ArrayList()

    init {
        // Copied once at construction, so the rows never change afterwards.
        list.addAll(Constants.SUPPORTED_LOCALES_LIST)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView

        init {

            tvName = view.findViewById(R.id.tv_title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.molecule_item_text, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val exp = list[position]
        // Locale.ROOT keeps the upper-casing independent of the device language.
        holder.tvName.text = exp.name.uppercase(Locale.ROOT)
        // The listener captures this row's Language, so a recycled view reports the item it was
        // last bound to.
        holder.itemView.setOnClickListener { langSelectCallbck.onSelect(exp.name, exp.code) }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
