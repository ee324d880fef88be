/*
 * Lists products whose first variant has reached its expiry reminder point, with the soonest
 * expiry first. onCreate inflates the view. Each emission from the repository's product LiveData
 * is then filtered and sorted into a fresh ExpiryStockAdapter. A null or empty emission leaves the
 * list already on screen unchanged.
 */
package com.eldevio.billing.money.reports.activities

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.billing.money.reports.adapters.ExpiryStockAdapter
import com.eldevio.billing.money.reports.databinding.ActivityExpiryStockBinding
import com.eldevio.pos.core.models.Product
import com.eldevio.pos.core.repository.ProductRepo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class ExpiryStockActivity : Hilt_ExpiryStockActivity() {

    lateinit var binding: ActivityExpiryStockBinding


    @Inject
    lateinit var productRepo: ProductRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpiryStockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        productRepo.itemListLiveData.observe(this) { it: List<Product>? ->
            if(it!= null && it.isNotEmpty()){
                val eligibleItems = arrayListOf<Product>()
                it.forEach{item->
                    if (item.productVariants.isNotEmpty()){
                        val expiryDate = item.productVariants[0].expiryDate
                        val remindDays = item.productVariants[0].expiryAlertDays
                        // An expiry of 0 is treated as no date set, so such a product is never
                        // listed.
                        if(expiryDate != 0L){
                            val today = Date()
                            val expiry = Date(expiryDate)
                            // reminder starts remindDays days before expiry
                            val reminder = Date(expiryDate - (remindDays * 86400 * 1000L))
                            val durationFromRemind = (today.time - reminder.time)
                            val durationFromExpiry = (today.time - expiry.time)
                            // A product is left out only while today is before both the reminder
                            // and the expiry. For example, an expiry on day 10 with remindDays 3
                            // gives a reminder on day 7, so on day 8 durationFromRemind is
                            // positive and the product is added.
                            if(durationFromRemind <0 && durationFromExpiry <0){
                            }else{
                                eligibleItems.add(item)
                            }
                        }
                    }else{
                        return@forEach
                    }
                }
                // The ascending sort on expiryDate puts the earliest expiry at the top.
                if(eligibleItems.size >1)
                    eligibleItems.sortBy {
                        it.productVariants[0].expiryDate
                    }
                // A new layout manager and adapter are set on every non-empty emission. When
                // nothing qualifies, the list is shown empty.
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(this@ExpiryStockActivity)
                binding.recyclerView.itemAnimator = DefaultItemAnimator()
                binding.recyclerView.adapter =
                    ExpiryStockAdapter(this@ExpiryStockActivity.applicationContext,eligibleItems)

            }
           }

        binding.back.setOnClickListener {
            finish()
        }
    }


    }
