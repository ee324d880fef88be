/*
 * Shows the parked sales, newest first, and lets the user resume or delete one. The adapter's
 * listener passes a selected sale to liteCounterStore and passes a deletion to the sale
 * repository. The repository's parked-sales LiveData refills the adapter on every change.
 */
package com.eldevio.billing.money.reports.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.ParkedSaleSelectedListener
import com.eldevio.billing.money.reports.adapters.ParkedSalesAdapter
import com.eldevio.billing.money.reports.databinding.ActivityParkedSalesBinding
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ParkedSalesActivity : Hilt_ParkedSalesActivity(){
    lateinit var binding: ActivityParkedSalesBinding

    private lateinit var parkedSalesAdapter : ParkedSalesAdapter
    @Inject
    lateinit var saleRepo: SaleRepo

    @Inject
    lateinit var localeUtil : LocaleUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkedSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        parkedSalesAdapter = ParkedSalesAdapter(this,localeUtil)
        parkedSalesAdapter.setSelectedListener(object : ParkedSaleSelectedListener {
            override fun onSelected(sale: Sale) {
                updateCurrentSaleFromPark(sale)
            }

            override fun onParkedSaleDeleted(sale: Sale) {
                // businessId must be set, because the !! throws if it is null. The adapter's
                // contents change only through the parked-sales observer, not here.
                saleRepo.deleteParkedSale(businessContext.businessId!!, sale.id)
            }

        })

        val linearLayoutManager = LinearLayoutManager(this)
        binding.parkRecyclerView.layoutManager = linearLayoutManager
        binding.parkRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.parkRecyclerView.adapter = parkedSalesAdapter
        updateParkedSalesList()

    }

    /**
     * The current sale is cleared first and then rebuilt from the parked sale. The screen then
     * closes.
     */
    fun updateCurrentSaleFromPark(parkedSale: Sale) {
        liteCounterStore.clearSale()
        liteCounterStore.initSaleFromPark(parkedSale)
       finish()
    }


    /**
     * Each emission replaces the adapter contents with the sales sorted by createdClientTs,
     * largest first, and a null list is treated as empty. Each call adds another observer on the
     * same LiveData, so this is called once from onCreate.
     */
    fun updateParkedSalesList(){
        val data = saleRepo.parkedSalesLiveData
        data.observe(this,)  {sales->
            val newSales : List<Sale> = sales.orEmpty().sortedByDescending {
                it.createdClientTs
            }
            parkedSalesAdapter.clear()
            for (parkedSale in newSales) parkedSalesAdapter.add(parkedSale)

            // The empty-state view is visible only when there are no parked sales.
            if(newSales.isEmpty()) binding.parkEmpty.visibility = View.VISIBLE else binding.parkEmpty.visibility = View.GONE
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_parked_sales
    }

}
