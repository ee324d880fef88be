package com.eldevio.billing.money.reports.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eldevio.billing.money.reports.interfaces.OnTabSwitchListener
import com.eldevio.billing.money.reports.tabbars.Tabbar_Calculator
import com.eldevio.billing.money.reports.tabbars.Tabbar_Counter
import com.eldevio.billing.money.reports.tabbars.Tabbar_Saved

/**
 * The sales screen's pages: 0 the calculator keypad, 1 the item grid, 2 the parked sales, which
 * get the listener that switches back to checkout.
 */
class Dashboard_PagerAdapter(
    fa: FragmentActivity,
    private val numOfTabs: Int,
    private val tabSwitchListener: OnTabSwitchListener,
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> Tabbar_Calculator()
        1 -> Tabbar_Counter()
        else -> Tabbar_Saved().apply { setTabSwitchListener(tabSwitchListener) }
    }

    override fun getItemCount(): Int = numOfTabs
}
