/*
 * Lets the user edit the items of the current sale and apply the edits on save. Items from
 * liteCounterStore's sale LiveData are cloned into a local list, which is handed to
 * SaleItemEditAdapter. Because of the cloning, edits stay out of the store until the save button
 * runs. Save walks the adapter's list and, for each item, removes it from the store or writes back
 * its quantity, name and price, then closes the screen.
 */
package com.eldevio.billing.money.reports.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.SaleItemEditAdapter
import com.eldevio.billing.money.reports.databinding.ActivityEditItemBinding
import com.eldevio.billing.money.reports.utils.BaseActivity
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditItemActivity : Hilt_EditItemActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_edit_item
    }

    @Inject
    lateinit var localeUtil: LocaleUtil

    lateinit var binding: ActivityEditItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.isNestedScrollingEnabled = false

        // When the intent carries no "position" extra the value is -1, and it is passed to the
        // adapter as is together with the save button.
        val position = intent.getIntExtra("position", -1)
        val saleItemEditAdapter =
            SaleItemEditAdapter(this, localeUtil, position, binding.btnSave)
        binding.recyclerView.adapter = saleItemEditAdapter

        var list = ArrayList<SaleItem>()
        // Each non-null sale emission refills the same list with fresh clones and passes it to
        // updateList; a null sale leaves the current rows in place.
        liteCounterStore.getSaleLiveData().observe(this) { sale: Sale? ->
            if (null != sale) {
                list.clear()
                list.addAll(sale.state.items.map { it.clone() })
                saleItemEditAdapter.updateList(list)
            }
        }

        binding.btnSave.setOnClickListener {
            val updateList = ArrayList<SaleItem>()
            updateList.addAll(saleItemEditAdapter.getList())
            for (saleItem in updateList) {
                // Only an exact quantity of 0.0 removes the item; any other value is written back
                // as the new quantity.
                if (saleItem.quantity == 0.0) {
                    liteCounterStore.removeItem(saleItem.id)
                } else {
                    liteCounterStore.updateItemQuantity(
                        saleItem.id,
                        saleItem.quantity
                    )
                    // The name and the price override are written only when the item has them set,
                    // so a null skips that store call.
                    if (null != saleItem.itemName) {
                        liteCounterStore.updateItemName(
                            saleItem.id,
                            saleItem.itemName
                        )
                    }
                    if (null != saleItem.sellingPriceOverride) {
                        liteCounterStore.updateItemPrice(
                            saleItem.id,
                            saleItem.sellingPriceOverride!!
                        )
                    }
                }
            }
            if (liteCounterStore.sale.state.totalQuantity == 0.0) {
                finish()
            }
            finish()
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
        // Adding an item opens DashboardActivity and closes this screen without applying the edits
        // in the list.
        binding.rlAddItem.setOnClickListener {
            startActivity(
                Intent(
                    this@EditItemActivity,
                    DashboardActivity::class.java
                )
            )
            finish()
        }
    }
}
