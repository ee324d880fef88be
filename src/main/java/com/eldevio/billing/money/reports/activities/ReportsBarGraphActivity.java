/*
 * Shows a tabbed report screen for the date range held in Globals. onCreate reads the two date
 * strings, writes a header from the intent's "name" extra and the formatted range, then picks a
 * tab mode from the range length and months. setupTabs then builds a Report_PagerAdapter with one,
 * two or three pages and links it to the TabLayout titles. The dates are read two ways: split on
 * "-" for the header, and parsed with dateFormat for the day span.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.Report_PagerAdapter;
import com.eldevio.billing.money.reports.utils.Globals;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@AndroidEntryPoint
public class ReportsBarGraphActivity extends Hilt_ReportsBarGraphActivity {
    TabLayout tab_layout;
    ViewPager2 viewPager;
    Report_PagerAdapter pagerAdapter;
    /**
     * Parses the Globals date strings as day-month-year with a fixed English locale, used only for
     * the day-span test below.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Uses default-locale symbols, so month names in the header follow the device language.
     */
    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        String fromDate = Globals.reportsFromDate;
        String toDate = Globals.reportsToDate;

        String[] fromSplitDate = fromDate.split("-");
        String[] toSplitDate = toDate.split("-");

        // Parts are taken by position: index 0 is read as the year, index 1 as the month and index
        // 2 as the day.
        int fromDay = Integer.parseInt((fromSplitDate[2]));
        int fromMonth = Integer.parseInt((fromSplitDate[1]));
        int fromYear = Integer.parseInt((fromSplitDate[0]));

        int toDay = Integer.parseInt((toSplitDate[2]));
        int toMonth = Integer.parseInt((toSplitDate[1]));
        int toYear = Integer.parseInt((toSplitDate[0]));

        // Month numbers are 1-based, so month 3 selects index 2, the third month name. The header
        // text reads year, month name, day.
        String fromSelectedDate = fromYear + " " + dateFormatSymbols.getMonths()[fromMonth - 1] + " " + fromDay;
        String toSelectedDate = toYear + " " + dateFormatSymbols.getMonths()[toMonth - 1] + " " + toDay;

        // A single-day range gets the one-line header "name : date". Otherwise the name is
        // followed by a line break and the two dates joined by the localized connecting string.
        if (Globals.reportsFromDate.equals(Globals.reportsToDate)) {
            ((TextView) findViewById(R.id.reports_header_text)).setText(getIntent().getStringExtra("name") + " : " + fromSelectedDate);
        } else {
            String SelectedDate = fromSelectedDate + " " + getString(R.string.text_bellow_date_to_date) + " " + toSelectedDate;
            ((TextView) findViewById(R.id.reports_header_text)).setText(getIntent().getStringExtra("name") + " :" + "\n" + SelectedDate);
        }
        Date fromNewDate = null, ToNewDate = null;

        try {
            // The parse results feed only the day-span test. A ParseException is just printed, and
            // the variables keep their null start values.
            fromNewDate = dateFormat.parse(Globals.reportsFromDate);
            ToNewDate = dateFormat.parse(Globals.reportsToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Modes are checked in order: equal strings give hourly, a span over 7 whole days gives
        // monthly, differing middle parts give weekly_different_month, and anything else gives
        // weekly_same_month. Integer division by 86,400,000 ms means a 10-day gap gives 10
        // (monthly), while 7 days gives 7 and falls through to the month test.
        if (Globals.reportsFromDate.equals(Globals.reportsToDate)) {
            setupTabs("hourly");
        } else if ((ToNewDate.getTime() - fromNewDate.getTime()) / (1000 * 60 * 60 * 24) > 7) {
            setupTabs("monthly");
        } else if (!Globals.reportsFromDate.split("-")[1].equals(Globals.reportsToDate.split("-")[1])) {
            setupTabs("weekly_different_month");
        } else {
            setupTabs("weekly_same_month");
        }

        findViewById(R.id.reports_header_back).setOnClickListener(v -> finish());

    }

    /**
     * Page counts are 1 for hourly, 3 for monthly and weekly_different_month, and 2 for
     * weekly_same_month, matching each titles array because the mediator reads titles[position]
     * per page. Any other mode string leaves the pager without an adapter.
     */
    private void setupTabs(String tabValue) {
        if (tabValue.equals("hourly")) {
            String[] titles = {"HOURLY"};
            pagerAdapter = new Report_PagerAdapter(getSupportFragmentManager(), getLifecycle(), 1, getIntent().getStringExtra("name"), tabValue);
            viewPager.setAdapter(pagerAdapter);
            // With at most three pages, a limit of 3 keeps every page alive.
            viewPager.setOffscreenPageLimit(3);

            // Disabling state saving stops ViewPager2 from restoring old fragments and position
            // after recreation, so the pager is rebuilt from the new adapter.
            viewPager.setSaveEnabled(false);

            // attach() creates one tab per adapter page and keeps tab and page selection in step.
            new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else if (tabValue.equals("monthly")) {
            String[] titles = {"HOURLY", "WEEKLY", "MONTHLY"};
            pagerAdapter = new Report_PagerAdapter(getSupportFragmentManager(), getLifecycle(), 3, getIntent().getStringExtra("name"), tabValue);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setSaveEnabled(false);
            new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else if (tabValue.equals("weekly_different_month")) {
            String[] titles = {"HOURLY", "WEEKLY", "MONTHLY"};
            pagerAdapter = new Report_PagerAdapter(getSupportFragmentManager(), getLifecycle(), 3, getIntent().getStringExtra("name"), tabValue);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setSaveEnabled(false);
            new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else if (tabValue.equals("weekly_same_month")) {
            // Only two pages, with no monthly tab, when the range stays within one month.
            String[] titles = {"HOURLY", "WEEKLY"};
            pagerAdapter = new Report_PagerAdapter(getSupportFragmentManager(), getLifecycle(), 2, getIntent().getStringExtra("name"), tabValue);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setSaveEnabled(false);
            new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        // setOnClickListener replaces the listener set in onCreate, so the back arrow still has
        // one handler.
        findViewById(R.id.reports_header_back).setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_reports_bar_graph;
    }
}
