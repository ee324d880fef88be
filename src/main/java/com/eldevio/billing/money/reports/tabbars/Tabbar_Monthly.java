/*
 * Shows one monthly report metric as a bar chart and a list, picking the metric by matching the
 * category string against four fixed names. For a known name, onViewCreated calls the matching
 * loader, which posts a request to ReportsViewModel and observes the matching LiveData map of
 * label to amount. Every map that arrives is reordered by sortByValue and passed to both
 * showrecyclerview and showBarChart, so the list and the chart share one order. The sort sheet
 * keeps tab choices in tempSortType and tempSortOrder until its apply button copies them into
 * sortType and sortOrder and runs the loader again.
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
public class Tabbar_Monthly extends Hilt_Tabbar_Monthly {

    BarChart chart;
    ReportsViewModel viewModel;
    RecyclerView recyclerView;
    /**
     * Must be non-null, because the switch in onViewCreated calls equals on it. A name other than
     * the four cases loads nothing. The value is also passed on to ReportsAdapter.
     */
    String category;
    @Inject
    LocaleUtil localeUtil;

    /**
     * The applied sort type. It is sent to the view model request and to ReportsAdapter, and it
     * serves as the tab index preselected in the sort sheet. The initial load passes the literals
     * 1 and 0, which match these starting values.
     */
    int sortType = 1;
    /**
     * The applied order. 0 means descending in sortByValue, and any other value means ascending.
     * It also serves as the tab index preselected in the sort sheet.
     */
    int sortOrder = 0;
    /**
     * Hold the sheet's tab picks until apply. They change only when a tab becomes selected,
     * because the listeners are added after the current tabs are preselected.
     */
    int tempSortType = 0;
    int tempSortOrder = 0;

    public Tabbar_Monthly(String category) {
        this.category = category;
    }

    /**
     * Copies the entries to a list and sorts them ascending with Double.compareTo, reversing the
     * list when ord is 0. It then inserts them into a LinkedHashMap so that iteration follows that
     * order. For example, {Jan=5.0, Feb=9.0, Mar=2.0} gives Feb, Jan, Mar with ord 0 and Mar, Jan,
     * Feb with ord 1. The sort is stable, so ties keep their iteration order from hm, reversed
     * under descending. hm and its values must be non-null.
     */
    public static HashMap<String, Double> sortByValue(HashMap<String, Double> hm, int ord) {
        List<Map.Entry<String, Double>> list = new LinkedList<Map.Entry<String, Double>>(hm.entrySet());

        // Sort the list by value, ascending
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> stringIntegerEntry, Map.Entry<String, Double> t1) {
                return stringIntegerEntry.getValue().compareTo(t1.getValue());
            }
        });

        // Descending order when ord is 0
        if (ord == 0)
            Collections.reverse(list);

        // The declared type is HashMap, but a LinkedHashMap is needed here, because a plain
        // HashMap would drop the sorted order.
        HashMap<String, Double> temp = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, Double> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tabbar_monthly, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart = view.findViewById(R.id.monthlybarchart);
        recyclerView = view.findViewById(2131428735);
        // Scopes the view model to this fragment, so its LiveData outlives the view while the
        // fragment exists.
        viewModel = ViewModelProviders.of(this).get(ReportsViewModel.class);

        switch (category) {
            case "Total Sales":
                totalsales(1, 0);
                break;
            case "Total Discount":
                totalDiscount(1, 0);
                break;
            case "Total Tax":
                totalTax(1, 0);
                break;
            case "Average Sales":
                avgSales(1, 0);
                break;
            default:
                break;
        }

        // The sort control opens the bottom sheet using the fragment's context.
        view.findViewById(2131428890).setOnClickListener(v -> openSortOptions(getContext()));
    }

    private void totalsales(final int sortType, final int sortOrder) {
        // The request is posted to the current thread's looper instead of being made inline, so it
        // runs after observe below has registered the observer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.monthlySalesData(sortType);
            }
        }, 1);
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed.
        // sortOrder inside the observer is this method's parameter, not the field.
        viewModel.monthSales.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(@Nullable HashMap<String, Double> sales) {
                HashMap<String, Double> sortedSales = sortByValue(sales, sortOrder);
                showrecyclerview(sortedSales);
                showBarChart(sortedSales);


            }
        });
    }

    /**
     * Same post-then-observe sequence as totalsales, using monthlyTaxData and monthTax.
     */
    private void totalTax(final int sortType, final int sortOrder) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.monthlyTaxData(sortType);
            }
        }, 1);
        viewModel.monthTax.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(@Nullable HashMap<String, Double> tax) {
                HashMap<String, Double> sortedSales = sortByValue(tax, sortOrder);
                showrecyclerview(sortedSales);
                showBarChart(sortedSales);
            }

        });
    }

    /**
     * Same post-then-observe sequence as totalsales, using monthlyDiscountData and monthDiscount.
     */
    private void totalDiscount(final int sortType, final int sortOrder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.monthlyDiscountData(sortType);
            }
        }, 1);
        viewModel.monthDiscount.observe(getViewLifecycleOwner(), new

                Observer<HashMap<String, Double>>() {
                    @Override
                    public void onChanged(@Nullable HashMap<String, Double> discount) {
                        HashMap<String, Double> sortedSales = sortByValue(discount, sortOrder);
                        showrecyclerview(sortedSales);
                        showBarChart(sortedSales);
                    }
                });
    }

    /**
     * Same post-then-observe sequence as totalsales, using monthAvgSalesData and monthAvgSales.
     */
    private void avgSales(final int sortType, final int sortOrder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.monthAvgSalesData(sortType);
            }
        }, 1);
        viewModel.monthAvgSales.observe(getViewLifecycleOwner(), new Observer<HashMap<String, Double>>() {
            @Override
            public void onChanged(@Nullable HashMap<String, Double> avgSales) {
                HashMap<String, Double> sortedSales = sortByValue(avgSales, sortOrder);
                showrecyclerview(sortedSales);
                showBarChart(sortedSales);

            }
        });
    }

    /**
     * The total sums every value, including zero or negative ones, while the list keeps only
     * positive entries in map order. For example, {Jan=30.0, Feb=0.0, Mar=10.0} gives a total of
     * 40.0 and the items Jan and Mar. A new adapter is built on every call with that total, the
     * category, the applied sortType and "monthly".
     */
    private void showrecyclerview(Map<String, Double> sortedList) {
        ArrayList<ReportsCategoryItem> reportsCategoryItemslist = new ArrayList<>();
        Double sumoftotal = 0.0;
        for (Map.Entry ent : sortedList.entrySet()) {
            sumoftotal = sumoftotal + (Double) ent.getValue();
        }

        for (Map.Entry ent : sortedList.entrySet()) {
            if ((Double) ent.getValue() > 0) {
                reportsCategoryItemslist.add(new ReportsCategoryItem((String) ent.getKey(), (Double) ent.getValue()));
            }
        }

        // The layout manager and animator are replaced on every call, together with the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ReportsAdapter adapter = new ReportsAdapter(getActivity(), reportsCategoryItemslist, sumoftotal, localeUtil, category, sortType, "monthly");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only positive entries become bars, placed at consecutive x indexes in map order. Each label
     * is added at the same position, so IndexAxisValueFormatter maps index i to label i. For
     * example, {Jan=30.0, Feb=0.0, Mar=10.0} gives bars (0, 30) for Jan and (1, 10) for Mar.
     * Skipping Feb keeps the indexes contiguous.
     */
    private void showBarChart(HashMap<String, Double> sortedSales) {
        ArrayList<String> labelArrayList = new ArrayList<>();
        ArrayList<BarEntry> barentries = new ArrayList<>();
        int index = 0;
        for (Map.Entry ent : sortedSales.entrySet()) {
            if ((Double) ent.getValue() > 0) {
                barentries.add(new BarEntry(index, ((Double) ent.getValue()).floatValue()));
                labelArrayList.add((String) ent.getKey());
                index++;
            }
        }
        BarDataSet bardataset = new BarDataSet(barentries, "Monthly");
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(bardataset);
        BarData benefitsdata = new BarData(dataSets);
        XAxis xAxis = chart.getXAxis();
        // Whole-number steps on the x axis keep each label on its own bar index instead of between
        // bars.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(labelArrayList.size(), false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labelArrayList));
        AxisBase m_axisLeftLineChart = chart.getAxisLeft();
        // The left axis starts at zero and steps in units of ten.
        m_axisLeftLineChart.setGranularity(10);
        m_axisLeftLineChart.setAxisMinimum(0f);
        chart.invalidate();
        chart.refreshDrawableState();
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        bardataset.setColor(getResources().getColor(R.color.green));
        chart.setData(benefitsdata);
        // Empty text suppresses the chart's default description label.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);

    }

    /**
     * Inflates the sort layout into a bottom sheet and preselects the tabs at the current sortType
     * and sortOrder, which must be valid tab indexes. The close icon dismisses the sheet without
     * changing anything. The apply icon copies the temporary choices into the applied fields,
     * reloads the current metric and dismisses the sheet.
     */
    private void openSortOptions(Context mContext) {
        View sortView = getLayoutInflater().inflate(R.layout.report_sort, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
        dialog.setContentView(sortView);
        dialog.show();
        ImageView close = (ImageView) dialog.findViewById(R.id.closeBottom);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        TabLayout tabSortType = (TabLayout) dialog.findViewById(R.id.tab_sort_type);
        TabLayout tabSortOrder = (TabLayout) dialog.findViewById(R.id.tab_sort_order);

        TabLayout.Tab typeTab = tabSortType.getTabAt(sortType);
        TabLayout.Tab orderTab = tabSortOrder.getTabAt(sortOrder);

        // Selected before the listeners below are added, so these calls do not write tempSortType
        // or tempSortOrder.
        typeTab.select();
        orderTab.select();

        tabSortType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes the sort type number passed to the view model.
                tempSortType = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        tabSortOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 means descending in sortByValue; any other position means ascending.
                tempSortOrder = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ImageView mainSort = dialog.findViewById(2131428804);
        mainSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only now do the choices become the applied state that later sheets preselect and
                // ReportsAdapter receives.
                sortType = tempSortType;
                sortOrder = tempSortOrder;

                // Uses the same dispatch as onViewCreated, now with the chosen type and order.
                switch (category) {
                    case "Total Sales":
                        totalsales(sortType, sortOrder);
                        break;
                    case "Total Discount":
                        totalDiscount(sortType, sortOrder);
                        break;
                    case "Total Tax":
                        totalTax(sortType, sortOrder);
                        break;
                    case "Average Sales":
                        avgSales(sortType, sortOrder);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

    }
}
