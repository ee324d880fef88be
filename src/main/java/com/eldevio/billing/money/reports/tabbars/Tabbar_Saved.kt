/*
 * Shows parked sales from saleRepo in a list, newest first, and shows a no-data view when there
 * are none. onCreateView inflates the binding. onViewCreated then subscribes to the parked-sales
 * LiveData before building the adapter. The adapter receives the injected services and the
 * tab-switch listener. The listener comes from outside through setTabSwitchListener, so that call
 * has to happen before the view is created.
 */
package com.eldevio.billing.money.reports.tabbars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevio.billing.money.reports.LiteCounterStore
import com.eldevio.billing.money.reports.adapters.SavedSalesAdapter
import com.eldevio.billing.money.reports.databinding.FragmentTabbarSavedBinding
import com.eldevio.billing.money.reports.interfaces.OnTabSwitchListener
import com.eldevio.pos.core.LocalizerSettings
import com.eldevio.pos.core.repository.SaleRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.LocaleUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Tabbar_Saved : Hilt_Tabbar_Saved() {
    private lateinit var binding: FragmentTabbarSavedBinding

    @Inject
    lateinit var saleRepo: SaleRepo

    @Inject
    lateinit var businessContext: BusinessContext

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var localizerSettings: LocalizerSettings

    @Inject
    lateinit var liteCounterStore: LiteCounterStore

    private lateinit var adapter: SavedSalesAdapter
    /**
     * This is assigned only by setTabSwitchListener and is read in setupRecyclerView, so it must
     * be set before onViewCreated runs.
     */
    private lateinit var tabSwitchListener: OnTabSwitchListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTabbarSavedBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpParkedSalesObserver()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        try {
            adapter =
                SavedSalesAdapter(
                    requireContext(),
                    localeUtil,
                    localizerSettings,
                    saleRepo,
                    businessContext,
                    liteCounterStore,
                    tabSwitchListener,
                )
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } catch (e: Exception) {
            // If building the adapter fails, including when the listener was never set, the error
            // is logged and the adapter stays unassigned. The observer then keeps skipping every
            // update.
            FirebaseCrashlytics.getInstance().log(e.message!!)
            e.printStackTrace()
        }
    }

    private fun setUpParkedSalesObserver() {
        saleRepo.parkedSalesLiveData.observe(viewLifecycleOwner) { sales ->
            // Updates arriving before the adapter is set up are ignored
            if (::adapter.isInitialized) {
                // Sorts by createdClientTs from largest to smallest. For example, timestamps 100,
                // 300 and 200 are shown as 300, 200, 100. A null list clears the adapter.
                adapter.updateSales(sales?.sortedByDescending { it.createdClientTs } ?: emptyList())
                // Both a null list and an empty list show the placeholder.
                if (sales.isNullOrEmpty()) {
                    binding.noDataFound.visibility = View.VISIBLE
                } else {
                    binding.noDataFound.visibility = View.GONE
                }
            }
        }
    }

    fun setTabSwitchListener(tabSwitchListener: OnTabSwitchListener?) {
        // A null argument makes the non-null assertion throw, so callers must pass a listener.
        this.tabSwitchListener = tabSwitchListener!!
    }

    override fun onDestroy() {
        super.onDestroy()
        saleRepo.parkedSalesLiveData.removeObservers(this)
    }
}
