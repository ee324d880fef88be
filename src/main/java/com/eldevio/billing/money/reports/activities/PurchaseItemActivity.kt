/*
 * Shows the purchases that contain one item, grouped by day. The activity observes the shared
 * purchase list in PurchaseViewModel. On each emission it keeps only purchases with an item whose
 * purchaseItemId equals the "itemId" extra and buckets them under a yyyy-MM-dd key. It then hands
 * the keys and buckets to DateAdapter_PurchaseList. The adapter also gets a callback that rebuilds
 * a date range from Globals and asks PurchaseViewModel.getPurchasesByDate for that range.
 */
package com.eldevio.billing.money.reports.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.billing.money.reports.adapters.DateAdapter_PurchaseList
import com.eldevio.billing.money.reports.databinding.ActivityPurchaseItemBinding
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel
import com.eldevio.pos.core.models.Purchase
import com.eldevio.pos.core.repository.PurchaseRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class PurchaseItemActivity : Hilt_PurchaseItemActivity() {
    lateinit var binding: ActivityPurchaseItemBinding

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var purchaseRepo: PurchaseRepo

    @Inject
    lateinit var localeUtil: LocaleUtil

    /**
     * Builds the day keys used for grouping; Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * Parses the dd-MM-yyyy date strings held in Globals inside the adapter callback.
     */
    val simpleDateFormat1 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // Each emission starts from fresh collections, so the filtered list, the groups, the title
        // and the adapter are all rebuilt every time the list changes.
        PurchaseViewModel.purchaseList.observe(this, androidx.lifecycle.Observer { purchaseList ->
            val purchases = ArrayList<Purchase>()
            for (purchase in purchaseList) {
                // A purchase is added once however many matching lines it has, because firstOrNull
                // stops at the first match.
                val myObject = purchase.items.firstOrNull {
                    it.purchaseItemId == intent.getStringExtra("itemId")
                }
                if (myObject != null) purchases.add(purchase)
            }

            val datesList = ArrayList<String>()
            val map = HashMap<String, ArrayList<Purchase>>()
            // An empty result shows listEmptyError in place of the list, but the adapter below is
            // still created with empty data.
            if (purchases.size == 0) {
                binding.listEmptyError.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.listEmptyError.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            for (i in purchases.indices) {
                // purchaseTime must be non-null, or this line throws. Purchases at different hours
                // of the same day share one key, since only year, month and day are formatted.
                if (map.containsKey(simpleDateFormat.format(purchases[i].purchaseTime!!.toDate()))) {
                    val values =
                        map[simpleDateFormat.format(purchases[i].purchaseTime!!.toDate())]
                    values!!.add(purchases[i])
                    map[simpleDateFormat.format(purchases[i].purchaseTime!!.toDate())] = values
                } else {
                    val values = ArrayList<Purchase>()
                    values.clear()
                    values.add(purchases[i])
                    map[simpleDateFormat.format(purchases[i].purchaseTime!!.toDate())] = values
                    // datesList gets each key once, in the order its first purchase appears, while
                    // the HashMap keeps no order of its own.
                    datesList.add(simpleDateFormat.format(purchases[i].purchaseTime!!.toDate()))
                }
            }
            for ((key, value) in map.entries) {
                val values = ArrayList<Purchase>()
                values.addAll(value)
                if (values.size == 0) datesList.remove(key)
                map[key] = values
            }

            binding.tvTitle.text = intent.getStringExtra("itemName")
            val dateAdapter = DateAdapter_PurchaseList(
                applicationContext, datesList, purchaseRepo, businessContext, map, localeUtil, this, ""
            ) {
                var d1: Date?
                var d2: Date?
                try {
                    // d1 is the end of the range and d2 its start. If either string fails to
                    // parse, both fall back to the current moment, so the range runs from now to
                    // one day later, less a second.
                    d1 = simpleDateFormat1.parse(Globals.toDate)
                    d2 = simpleDateFormat1.parse(Globals.getFromDate())
                } catch (e: ParseException) {
                    e.printStackTrace()
                    d1 = Date()
                    d2 = d1
                }
                // last second of the "to" day: one calendar day on, less 1 s, so a "to" day
                // parsed as 00:00:00 ends at 23:59:59 of that day.
                val end = Calendar.getInstance().apply { time = d1!!; add(Calendar.DAY_OF_MONTH, 1) }
                var endDate = Date(end.timeInMillis - 1000)
                PurchaseViewModel.getPurchasesByDate(
                    purchaseRepo, businessContext.getBusinessId(), d2, endDate
                )
            }
            binding.recyclerView.adapter = dateAdapter
        })
        // Closing only finishes the activity and returns no result.
        binding.ivClose.setOnClickListener { finish() }
    }
}
