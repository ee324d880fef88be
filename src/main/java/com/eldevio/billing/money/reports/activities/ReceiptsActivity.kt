/*
 * Shows today's receipts in a list and hides the content when the signed-in user may not view
 * receipts. onCreate sets up the toolbar, then observes the repository's today-receipts LiveData.
 * Each emission builds a fresh adapter and layout manager and shows or hides the load-more button
 * based on the repository's todayReceiptsLastFetched. Load-more asks the repository for more
 * receipts for the current business, and the list changes only when that LiveData emits again.
 * onResume re-runs the permission check every time the screen returns to the foreground.
 */
package com.eldevio.billing.money.reports.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.adapters.ReceiptListAdapter
import com.eldevio.billing.money.reports.databinding.ActivityReceiptsBinding
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.repository.ReceiptRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReceiptsActivity : Hilt_ReceiptsActivity() {
    private var receiptListAdapter: ReceiptListAdapter? = null
    lateinit var binding: ActivityReceiptsBinding

    @Inject
    lateinit var permissionsContext: PermissionsContext

    @Inject
    lateinit var receiptRepo: ReceiptRepo

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var localeUtil: LocaleUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiptsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The non-null assertions hold only because setSupportActionBar runs on the line before;
        // reordering these calls would throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }


        // Observing with the activity as lifecycle owner stops updates once it is destroyed. Each
        // emission replaces the whole adapter instead of updating the existing one, so the scroll
        // position resets.
        receiptRepo.todayReceiptsLiveData.observe(this
        ) { receipts ->
            receiptListAdapter =
                ReceiptListAdapter(this, receipts as MutableList<Receipt>, localeUtil)
            val mLayoutManager = LinearLayoutManager(this)
            binding.receiptsRecyclerview.layoutManager = mLayoutManager
            binding.receiptsRecyclerview.itemAnimator = DefaultItemAnimator()
            binding.receiptsRecyclerview.adapter = receiptListAdapter
            // Hide "load more" when there is no further page to fetch
            if (receiptRepo.todayReceiptsLastFetched == null) {
                binding.loadmore.visibility = View.GONE
            } else {
                binding.loadmore.visibility = View.VISIBLE
            }
        }
        binding.loadmore.setOnClickListener {
            onClickLoadMoreReceipts()
        }
        binding.loadold.setOnClickListener {
            onClickLoadOldReceipts()
        }

    }


    /**
     * Older receipts are browsed in a separate date-based screen rather than paged here.
     */
    private fun onClickLoadOldReceipts() {
        val intent = Intent(this, DateWiseReceiptsActivity::class.java)
        this.startActivity(intent)
    }

    private fun onClickLoadMoreReceipts() {
        // This requires a selected business: a null businessId throws here, whereas onResume just
        // skips its check.
        receiptRepo.loadMoreTodayReceipts(businessContext.businessId!!, false
        )
    }

    override fun onResume() {
        super.onResume()
        // With no businessId both views keep their layout-defined visibility.
        businessContext.businessId?.let {
            // This assumes a signed-in Firebase user; a null currentUser throws.
            val user = FirebaseAuth.getInstance().currentUser!!
            val uid = user.uid
            val allowed = permissionsContext.canViewReceipts(it, uid)
            binding.tvNoPermission.visibility = if (!allowed) View.VISIBLE else View.GONE
            binding.llContents.visibility = if (allowed) View.VISIBLE else View.GONE
        }
    }

}
