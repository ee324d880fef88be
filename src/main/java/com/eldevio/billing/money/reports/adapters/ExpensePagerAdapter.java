/*
 * Supplies the pager's pages. Position 0 is an expense tab that receives the key string, and
 * position 1 is a purchase tab. The page count comes from the constructor rather than from these
 * cases, and any other position falls to the null branch.
 */
package com.eldevio.billing.money.reports.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase;

public class ExpensePagerAdapter extends FragmentStateAdapter {
    String key;
    // Count number of tabs
    private final int mNumOfTabs;

    public ExpensePagerAdapter(@NonNull FragmentActivity fa, int mNumOfTabs, String key) {
        super(fa);
        this.mNumOfTabs = mNumOfTabs;
        this.key = key;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position) {
            case 0:
                Tabbar_Expense expenseTabbar = new Tabbar_Expense();
                // The key is set before the fragment is returned, so the expense tab has it from
                // the start; the purchase tab gets no key.
                expenseTabbar.setKey(key);
                return expenseTabbar;
            case 1:
                return new Tabbar_Purchase();
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return mNumOfTabs;
    }
}
