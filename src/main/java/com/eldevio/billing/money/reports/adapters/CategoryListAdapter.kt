/*
 * Lists categories, each with its name, a colour swatch and a delete button. Delete taps go only
 * to the CategoryCallBack given at construction; the adapter never removes the row itself. The
 * list is fixed once built and there is no method to replace it, so showing a change needs a new
 * adapter.
 */
package com.eldevio.billing.money.reports.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.billing.money.reports.databinding.ItemCategoryReorderBinding
import com.eldevio.billing.money.reports.interfaces.CategoryCallBack
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.pos.core.models.Category

class CategoryListAdapter(
    context: Context,
    list: List<Category>?,
    categoryCallBack: CategoryCallBack
) : RecyclerView.Adapter<CategoryListAdapter.MyViewHolder>() {
    private var categoryList: List<Category> = emptyList()
    private var context: Context? = context
    private var callBack: CategoryCallBack? = null

    init {
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        this.categoryList = list ?: emptyList()
        this.callBack = categoryCallBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            ItemCategoryReorderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class MyViewHolder(private val binding: ItemCategoryReorderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category) {
            // A missing or invalid colour key is swallowed, and the card is cleared to transparent
            // so a recycled row does not keep the previous category's colour.
            try {
                binding.cwColor.setCardBackgroundColor(Color.parseColor(Globals.getColorListWithValue()[category.colour]))
            } catch (e: Exception) {
                binding.cwColor.setCardBackgroundColor(Color.TRANSPARENT)
            }
            binding.title.text = category.name


            // The callback gets the Category bound to this row at bind time. Removing it from
            // storage and refreshing the screen is left to the callback's owner, because this
            // adapter cannot change its own list.
            binding.delete.setOnClickListener {
                callBack?.OnDeleteClicked(category)
            }


        }
    }
}
