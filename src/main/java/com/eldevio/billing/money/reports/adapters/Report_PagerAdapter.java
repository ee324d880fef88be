/*
 * Supplies the report tab fragments for a ViewPager2, choosing which tabs exist from the type
 * string and passing the category to each. Position 0 is the hourly tab in every branch; position
 * 1 gives the weekly tab and position 2 the monthly tab where the type allows them. The tab count
 * comes from the constructor, not from the type.
 */
package com.eldevio.billing.money.reports.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.eldevio.billing.money.reports.tabbars.Tabbar_Hourly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Monthly;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Weekly;

public class Report_PagerAdapter extends FragmentStateAdapter {

    /**
     * Returned unchanged by getItemCount; ViewPager2 asks createFragment only for positions below
     * this count.
     */
    private final int mNumOfTabs;
    private final String category, type;

    public Report_PagerAdapter(FragmentManager fm, Lifecycle lifecycle, int NumOfTabs, String category, String type) {
        super(fm, lifecycle);
        this.mNumOfTabs = NumOfTabs;
        this.category = category;
        this.type = type;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // type must be non-null, since equals is called on it. "hourly" maps only position 0;
        // "weekly_same_month" maps 0 and 1; "weekly_different_month" and any other type map 0 to
        // 2. For example, "weekly_same_month" with a count of 2 gives an hourly tab, then a weekly
        // tab.
        if (type.equals("hourly")) {
            switch (position) {
                case 0:
                    return new Tabbar_Hourly(category);

                default:
                    return null;
            }
        } else if (type.equals("weekly_same_month")) {
            switch (position) {
                case 0:
                    return new Tabbar_Hourly(category);
                case 1:
                    return new Tabbar_Weekly(category);

                default:
                    return null;
            }
        } else if (type.equals("weekly_different_month")) {
            switch (position) {
                case 0:
                    return new Tabbar_Hourly(category);
                case 1:
                    return new Tabbar_Weekly(category);
                case 2:
                    return new Tabbar_Monthly(category);

                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    return new Tabbar_Hourly(category);
                case 1:
                    return new Tabbar_Weekly(category);
                case 2:
                    return new Tabbar_Monthly(category);

                default:
                    return null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNumOfTabs;
    }

}
