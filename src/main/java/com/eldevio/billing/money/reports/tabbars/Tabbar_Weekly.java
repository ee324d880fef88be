/*
 * Shows one weekly report category as a bar chart and a list, and lets the user re-sort both. The
 * category string given to the constructor picks which of four view-model queries runs in
 * onViewCreated. Each loader schedules its query on the main looper and observes the matching
 * LiveData. Every emitted map is sorted by value, then handed to showrecyclerview and
 * showBarChart. The sort sheet from openSortOptions stages tab picks in tempSortType and
 * tempSortOrder, commits them to sortType and sortOrder only on apply, and then reruns the same
 * loader with them.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ReportsAdapter;
import com.eldevio.billing.money.reports.models.ReportsCategoryItem;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class Tabbar_Weekly extends Hilt_Tabbar_Weekly {

    ReportsViewModel viewModel;
    RecyclerView recyclerView;
    BarChart chart;
    /**
     * Must equal one of the four labels matched in onViewCreated and in the apply handler; any
     * other value loads nothing.
     */
    String category;

    @Inject
    LocaleUtil localeUtil;

    /**
     * Committed sort settings, also used as tab positions in the sort sheet; the starting values
     * match the arguments of the first load in onViewCreated, and sortType is passed on to
     * ReportsAdapter.
     */
    int sortType = 1, sortOrder = 0;
    /**
     * Pending picks while the sort sheet is open, copied into sortType and sortOrder only when
     * apply is tapped.
     */
    int tempSortType = 0, tempSortOrder = 0;

    public Tabbar_Weekly(String category) {
        super();
        this.category = category;
    }

    /**
     * Returns a new insertion-ordered map of the same entries ordered by value. It sorts ascending
     * and reverses when order is 0, so 0 gives descending and any other value ascending. For
     * example {A=5, B=2, C=9} gives C, A, B with order 0 and B, A, C with order 1. A null value
     * makes compareTo throw.
     */
    public static HashMap<String, Double> sortByValue(HashMap<String, Double> unsortMap, final int order) {


        List<Map.Entry<String, Double>> list = new LinkedList<Map.Entry<String, Double>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            public int compare(Map.Entry<String, Double> o1,
                               Map.Entry<String, Double> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        // Collections.sort is stable, so entries with equal values stay in their incoming order
        // when ascending and come out in reverse of it when descending.
        if (order == 0) {
            Collections.reverse(list);
        }
        // Maintaining insertion order with the help of LinkedHashMap
        HashMap<String, Double> sortedMap = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, Double> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weekly, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart = view.findViewById(R.id.barchart);
        recyclerView = view.findViewById(R.id.recyclerview);
        viewModel = ViewModelProviders.of(this).get(ReportsViewModel.class);
        // The first load uses sortType 1 and order 0 (descending), the same values the fields
        // start with.
        switch (category){
            case "Total Sales":
                totalsales(1, 0);
                break;
            case "Total Tax":
                totalTax(1, 0);
                break;
            case "Total Discount":
                totalDiscount(1, 0);
                break;
            case "Average Sales":
                avgSales(1, 0);
                break;
            default:
                break;
        }
        view.findViewById(R.id.lyt_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSortOptions(getContext());
            }
        });

    }

    /**
     * Loads weekly sales. sortType goes to the view-model query, and sortOrder is captured by the
     * observer, which re-sorts every emitted map before updating the list and the chart.
     */
    private void totalsales(final int sortType, final int sortOrder) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                viewModel.weeklySalesData(sortType);
            }
        };
        // Posting defers the query to a later pass of the main looper, so it runs after the
        // observer below has been registered.
        handler.postDelayed(runnable, 1);

        // Bound to the view lifecycle, so updates stop once the view is destroyed; an active
        // observer also receives the latest value if one is already set.
        viewModel.weekSales.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(HashMap<String, Double> stringDoubleHashMap) {
                HashMap<String, Double> integerObjectHashMap =sortByValue(stringDoubleHashMap,sortOrder);
                showrecyclerview(integerObjectHashMap);
                showBarChart(integerObjectHashMap);
            }
        });
    }

    /**
     * Same flow as totalsales, using weeklyTaxData and weekTax.
     */
    private void totalTax(final int sortType, final int sortOrder) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                viewModel.weeklyTaxData(sortType);
            }
        };
        handler.postDelayed(runnable, 1);

        viewModel.weekTax.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {

            @Override
            public void onChanged(HashMap<String, Double> stringDoubleHashMap) {
                HashMap<String, Double> integerObjectHashMap =sortByValue(stringDoubleHashMap,sortOrder);
                showrecyclerview(integerObjectHashMap);
                showBarChart(integerObjectHashMap);
            }
        });
    }

    /**
     * Same flow as totalsales, using weeklyDiscountData and weekDiscount.
     */
    private void totalDiscount(final int sortType, final int sortOrder) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                viewModel.weeklyDiscountData(sortType);
            }
        };
        handler.postDelayed(runnable, 1);


        viewModel.weekDiscount.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(HashMap<String, Double> stringDoubleHashMap) {
                HashMap<String, Double> integerObjectHashMap =sortByValue(stringDoubleHashMap,sortOrder);
                showrecyclerview(integerObjectHashMap);
                showBarChart(integerObjectHashMap);
            }
        });
    }

    /**
     * Same flow as totalsales, using weekAvgSalesData and weekAvgSales.
     */
    private void avgSales(final int sortType, final int sortOrder) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                viewModel.weekAvgSalesData(sortType);
            }
        };
        handler.postDelayed(runnable, 1);

        viewModel.weekAvgSales.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(HashMap<String, Double> stringDoubleHashMap) {
                HashMap<String, Double> integerObjectHashMap =sortByValue(stringDoubleHashMap,sortOrder);
                showrecyclerview(integerObjectHashMap);
                showBarChart(integerObjectHashMap);
            }
        });
    }

    /**
     * Builds the list rows in the sorted map's order. A new adapter replaces the previous one on
     * each update and receives the committed sortType field.
     */
    private void showrecyclerview(Map<String, Double> integerObjectHashMap) {
        ArrayList<ReportsCategoryItem> reportsCategoryItems = new ArrayList<>();
        // total sums every value, zero and negative ones included, while only values above zero
        // become rows. For {A=5, B=0, C=-1}, total is 4.0 and only A is listed.
        Double total = 0.0;
        for (Map.Entry<String, Double> entry : integerObjectHashMap.entrySet()) {
            total = total + entry.getValue();
        }
        for (Map.Entry<String, Double> entry : integerObjectHashMap.entrySet()) {
            if (entry.getValue() > 0) {
                reportsCategoryItems.add(new ReportsCategoryItem(entry.getKey(), entry.getValue()));
            }

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ReportsAdapter adapter = new ReportsAdapter(getActivity(), reportsCategoryItems,total,localeUtil,category,sortType,"weekly");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Plots only positive values. X positions 0, 1, 2 and so on are given in sorted order, so each
     * bar's index matches its place in labels and a skipped entry leaves no gap. For {C=9, A=5,
     * B=0}, C sits at 0 and A at 1.
     */
    private void showBarChart(HashMap<String, Double> integerObjectHashMap) {
        ArrayList<String> labels = new ArrayList<String>();
        List<BarEntry> entries = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, Double> entry : integerObjectHashMap.entrySet()) {
            if (entry.getValue() > 0) {
                entries.add(new BarEntry(i, entry.getValue().floatValue()));
                labels.add(entry.getKey());
                i++;
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "Weekly");
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        XAxis xAxis = chart.getXAxis();
        // Granularity 1 stops the axis from labelling fractional x positions, which
        // IndexAxisValueFormatter has no label for.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Asks for one label per bar; false lets the axis space them without forcing that exact
        // count.
        xAxis.setLabelCount(labels.size(),false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        AxisBase yAxis = chart.getAxisLeft();
        yAxis.setGranularity(10f);
        // The y axis starts at zero, which fits because only positive values are plotted.
        yAxis.setAxisMinimum(0f);

        chart.invalidate();
        chart.refreshDrawableState();
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        chart.setData(barData);
        Description description = new Description();
        // Replaces the default description with blank text.
        description.setText("");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);

    }

    /**
     * Shows the sort sheet with its tabs preset to the committed settings. The close icon
     * dismisses the sheet without changing anything, and apply commits the picks and reloads.
     */
    private void openSortOptions(Context mContext) {
        View dialogView = getLayoutInflater().inflate(R.layout.bottomsheet_sort_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.Dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.sheetimg3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TabLayout tabsort = (TabLayout) dialog.findViewById(R.id.tabsort);
        TabLayout tabby = (TabLayout) dialog.findViewById(R.id.tabby);

        // sortType and sortOrder must be valid tab positions in the sheet's layouts, because
        // getTabAt returns null otherwise and select would throw.
        TabLayout.Tab tab1 = tabsort.getTabAt(sortType);
        TabLayout.Tab tab2 = tabby.getTabAt(sortOrder);
        tab1.select();
        tab2.select();
        // Start from the current selection so applying without changes keeps it
        tempSortType = sortType;
        tempSortOrder = sortOrder;

        // The listeners are added after the preset selection, so the select calls above do not
        // fire them.
        tabsort.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tempSortType = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabby.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tempSortOrder = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ((ImageView) dialog.findViewById(R.id.btnapply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Committing before the reload keeps the adapter's sortType and the next sheet's
                // preset in step with the query.
                sortType = tempSortType;
                sortOrder = tempSortOrder;

                // Reruns the loader for this category, which registers another observer on the
                // same LiveData using the new order.
                switch (category) {
                    case "Total Sales":
                        totalsales(sortType,sortOrder);
                        break;
                    case "Total Tax":
                        totalTax(sortType,sortOrder);
                        break;
                    case "Total Discount":
                        totalDiscount(sortType,sortOrder);
                        break;
                    case "Average Sales":
                        avgSales(sortType,sortOrder);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }


}
