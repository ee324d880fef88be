/*
 * Lists products near expiry, showing each one's name and the expiry date of its first variant.
 * Tapping a row opens ManageProductActivity in edit mode. The product's id, name and category are
 * passed along with the first variant's SKU, price, barcode and expiry settings as intent extras.
 * Other variants of a product are neither shown nor passed.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.activities.ManageProductActivity
import com.eldevio.billing.money.reports.databinding.ItemExpiredStockBinding
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.models.ProductVariant
import java.text.SimpleDateFormat
import java.util.Date

class ExpiryStockAdapter(private val context : Context, val list : List<Product>) :
        RecyclerView.Adapter<ExpiryStockAdapter.TableOrdersViewHolder>() {
    private var productList: List<Product> = mutableListOf(
    )
    private var simpleDateFormat : SimpleDateFormat
    init {
        // Any year-letter count other than two prints the full year, so this gives a two-digit
        // day, abbreviated month name and full year in the default locale.
        simpleDateFormat  = SimpleDateFormat("dd/MMM/yyy")
        this.productList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableOrdersViewHolder {
        val binding = ItemExpiredStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TableOrdersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TableOrdersViewHolder, position: Int) {
        holder.bind(productList[position])
    }

    override fun getItemCount(): Int {
        return productList.size
    }
    inner class TableOrdersViewHolder(private val binding: ItemExpiredStockBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) {
            // Only element 0 of productVariants feeds the extras below, so an empty list throws on
            // tap.
            val mutableList = product.productVariants
            binding.tvName.text = product.name
            // The date comes from `variants`, not `productVariants`, read as epoch milliseconds;
            // an empty `variants` list throws during binding.
            binding.tvExpiryDate.setText(simpleDateFormat.format(Date((product.variants.get(0) as ProductVariant).expiryDate)))
            binding.root.setOnClickListener {
                val i = Intent(context, ManageProductActivity::class.java)
                i.putExtra("new", false)
                // list and productList are the same list object (set in init), so indexing either
                // with the bind-time position gives the bound product.
                i.putExtra("oId", list[position].oId)
                i.putExtra("code", mutableList[0].sku)
                i.putExtra("name", list[position].name)
                // The price is sent as a String through concatenation, so the receiving screen
                // must read it with getStringExtra.
                i.putExtra("price", "" + mutableList[0].price)
                i.putExtra("dynamic_price", mutableList[0].isDynamicPrice)
                i.putExtra("catid", list[position].catId)
                i.putExtra("position", position)
                i.putExtra("barcode", mutableList[0].barcode)
                i.putExtra("expiryDateMillis", mutableList[0].expiryDate)
                i.putExtra("expiryAlertDays", mutableList[0].expiryAlertDays)

                // Starting an activity from a non-Activity context needs this flag; the stored
                // context is not guaranteed to be an Activity.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(i)
            }

        }
    }
}
