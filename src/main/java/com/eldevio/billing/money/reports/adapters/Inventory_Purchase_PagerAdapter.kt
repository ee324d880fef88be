/*
 * Supplies a ViewPager2 with one tab page per position, building a new fragment on each
 * createFragment call and taking the page count from the constructor instead of from the tab
 * mapping.
 */
package com.eldevio.billing.money.reports.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.eldevio.billing.money.reports.fragments.CategoriesFragment
import com.eldevio.billing.money.reports.fragments.InventoryManagementFragment
import com.eldevio.billing.money.reports.fragments.PurchaseItemManagementFragment

/**
 * Pager adapter for the inventory, categories and purchase tabs.
 * Positions outside the known tabs fall back to the inventory fragment.
 */
class Inventory_Purchase_PagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val mNumOfTabs:Int):
    FragmentStateAdapter(fragmentManager,lifecycle) {
    /**
     * Positions 0, 1 and 2 map to the inventory, categories and purchase fragments;
     * FragmentStateAdapter saves and restores their state.
     */
    override fun createFragment(position: Int): Fragment {
           when(position){
               0 ->{ return InventoryManagementFragment()}
               1 ->{ return CategoriesFragment()}
               2 ->{ return PurchaseItemManagementFragment() }
           }
        return InventoryManagementFragment()
    }

    override fun getItemCount(): Int {
        return mNumOfTabs
    }
}
