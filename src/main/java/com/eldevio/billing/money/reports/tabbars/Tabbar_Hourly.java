/*
 * Shows one hourly report, chosen by the category string given to the constructor, as a sorted
 * list and a bar chart. onViewCreated picks one of four loaders. Each loader asks ReportsViewModel
 * for hourly figures and observes the matching LiveData. On every update the values are sorted and
 * passed to both showRecyclerView and showBarChart. A sort button opens a bottom sheet whose tabs
 * record a pending sort type and direction; its check button commits them and runs the same loader
 * again.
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
import com.google.android.material.tabs.TabLayout.Tab;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ReportsAdapter;
import com.eldevio.billing.money.reports.models.ReportsCategoryItem;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class Tabbar_Hourly extends Hilt_Tabbar_Hourly {

    RecyclerView recyclerView;
    ReportsViewModel viewModel;

    /**
     * The defaults match the first load in onViewCreated: sort type 1, descending. sortType is
     * also passed to ReportsAdapter and used as the preselected tab index in the sort sheet.
     */
    int sortType = 1;
    int sortOrder = 0; //0-DEC, 1-ASC

    /**
     * These hold the pending choices from the sort sheet's tabs; they take effect only when the
     * check button copies them into sortType and sortOrder.
     */
    int tempsortType = 0;
    int tempsortOrder = 0; //0-DEC, 1-ASC

    /**
     * Must match one of the four report names in the switch statements exactly, because any other
     * value loads no data.
     */
    String category;

    @Inject LocaleUtil localeUtil;

    public Tabbar_Hourly(String category) {
        this.category = category;
    }

    //sort by values
    public static HashMap<String, Double> sortByValue(HashMap<String, Double> hm, int asc) {
        // Create a list from elements of HashMap
        List<Map.Entry<String, Double> > list =
                new LinkedList<>(hm.entrySet());

        // Sort the list
        Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));

        //for order
        if(asc == 0) Collections.reverse(list);

        // put data from sorted list to hashmap
        HashMap<String, Double> temp = new LinkedHashMap<>();
        // The entries were sorted ascending by value and, when asc is 0, reversed; copying them
        // into a LinkedHashMap keeps that order. For example, {"10":5.0, "11":2.0, "12":8.0} with
        // asc 0 iterates as 12, 10, 11, and any other asc gives 11, 10, 12. A null value makes the
        // comparator throw.
        for (Map.Entry<String, Double> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        // Declared as a HashMap but built as a LinkedHashMap, so callers that iterate over it see
        // the sorted order.
        return temp;
    }

    BarChart chart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout from its numeric resource id; onViewCreated then looks up chart1,
        // recyclerView and sort inside it.
        return inflater.inflate(2131624119,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart = (BarChart) view.findViewById(R.id.chart1);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Scoped to this fragment, so every loader below calls and observes the same
        // ReportsViewModel instance.
        viewModel = ViewModelProviders.of(this).get(ReportsViewModel.class);

        // The initial load uses sort type 1 and descending order, matching the field defaults; a
        // category that matches no case leaves the list and chart empty.
        switch (category) {
            case "Total Sales" : {
                totalsales(1,0); //desc
                break;
            }
            case "Total Tax" : {
                totalTax(1,0); //desc
                break;
            }
            case "Total Discount" : {
                totalDiscount(1,0); //desc
                break;
            }
            case "Average Sales" : {
                avgSales(1,0); //desc
                break;
            }
        }

        //listeners
        view.findViewById(R.id.sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSortOptions(getContext());
            }
        });

    }

    private void totalsales(int sortType, int sortOrder) {
        // The request is posted to the looper, so it runs after the observe call below has
        // attached the observer. sortType is sent to the view model, while sortOrder is applied
        // here when the result arrives.
        new Handler().postDelayed(() -> viewModel.hourlySalesData(sortType),1);
        viewModel.hourSales.observe(getViewLifecycleOwner(), orders -> {
            //sort data
            HashMap<String, Double> sales = ((Tabbar_Hourly) Tabbar_Hourly.this).sortByValue(orders, sortOrder);
            //show data
            showRecyclerView(sales);
            // The same sorted map feeds both views, so the list rows and the chart bars follow one
            // order.
            showBarChart(sales);
        });
    }

    private void totalTax(int sortType, int sortOrder) {
        // Same flow as totalsales, but for tax: hourlyTaxData is asked with sortType, and the
        // hourTax result is sorted by sortOrder.
        new Handler().postDelayed(() -> viewModel.hourlyTaxData(sortType),1);
        viewModel.hourTax.observe(getViewLifecycleOwner(), tax -> {
            //sort data
            HashMap<String, Double> sales = ((Tabbar_Hourly) Tabbar_Hourly.this).sortByValue(tax, sortOrder);
            //show data
            showRecyclerView(sales);
            showBarChart(sales);
        });
    }

    private void totalDiscount(int sortType, int sortOrder) {
        // Same flow for discounts, through hourlyDiscountData and hourDiscount.
        new Handler().postDelayed(() -> viewModel.hourlyDiscountData(sortType),1);
        viewModel.hourDiscount.observe(getViewLifecycleOwner(), dis -> {
            //sort data
            HashMap<String, Double> sales = ((Tabbar_Hourly) Tabbar_Hourly.this).sortByValue(dis, sortOrder);
            //show data
            showRecyclerView(sales);
            showBarChart(sales);
        });
    }

    private void avgSales(int sortType, int sortOrder) {
        // Same flow for average sales, through hourAvgSalesData and hourAvgSales.
        new Handler().postDelayed(() -> viewModel.hourAvgSalesData(sortType),1);
        viewModel.hourAvgSales.observe(getViewLifecycleOwner(), avgS -> {
            //sort data
            HashMap<String, Double> sales = ((Tabbar_Hourly) Tabbar_Hourly.this).sortByValue(avgS, sortOrder);
            //show data
            showRecyclerView(sales);
            showBarChart(sales);
        });
    }

    //show recycler view with all sorted pickups
    private void showRecyclerView(Map<String,Double> pickup) {
        // sorting complete
        ArrayList<ReportsCategoryItem> details = new ArrayList<>();
        // The total sums every value, including zero and negative ones, so it can differ from the
        // sum of the rows listed below.
        double total = 0;
        for(Map.Entry<String, Double> aa : pickup.entrySet()) total += aa.getValue();
        //for each key value create the reports category
        int i = 0;
        for(Map.Entry<String, Double> aa : pickup.entrySet()) {
            //adding all data to category list
            // avoid negative values in sales report
            if (aa.getValue() > 0){
                // Only positive values become rows, each labelled with a running index and its
                // key. For example, {"12":8.0, "10":5.0, "11":-1.0} gives a total of 12.0 and two
                // rows: "0 : 12" with 8.0 and "1 : 10" with 5.0.
                details.add(new ReportsCategoryItem(i++ + " : " + aa.getKey(), aa.getValue()));
            }
        }

        // Every update sets a new layout manager, item animator and adapter, replacing the ones
        // installed by the previous update.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ReportsAdapter pickupsAdapter = new ReportsAdapter(getActivity(), details,total,localeUtil,category,sortType,"hourly");
        recyclerView.setAdapter(pickupsAdapter);
    }

    private void showBarChart(HashMap<String,Double> pickup) {

        //axis labels
        ArrayList<String> value = new ArrayList<>();

        //bar chart
        ArrayList<BarEntry> items = new ArrayList<>();
        // Bars use the same positive-value filter as the list. The x positions and labels are the
        // running index, not the map keys: three positive entries give bars at 0, 1 and 2,
        // labelled "0", "1" and "2".
        int i = 0;
        for(Map.Entry<String, Double> aa : pickup.entrySet()) {
            //create chart
            if(aa.getValue() > 0) {
                items.add(new BarEntry(i, aa.getValue().floatValue()));
                value.add(""+i++);
            }
        }

        BarDataSet dataSet = new BarDataSet(items, "Hourly");

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);

        XAxis bottomAxis = chart.getXAxis();
        // Granularity 1 keeps the x labels on whole indices, so each one lines up with an
        // IndexAxisValueFormatter entry; the label count is value.size() and is not forced.
        bottomAxis.setGranularity(1);
        bottomAxis.setGranularityEnabled(true);
        bottomAxis.setLabelCount(value.size(),false);
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.setValueFormatter(new IndexAxisValueFormatter(value));
        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(10);
        // The left axis starts at 0, which fits the data since only positive values are plotted.
        leftAxis.setAxisMinimum(0);
        chart.invalidate();
        chart.refreshDrawableState();

        chart.getAxisRight().setEnabled(false);

        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);

        dataSet.setColor(getResources().getColor(2131099752));
        chart.setData(data);

        // An empty description text replaces the chart's default description label.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        chart.setDrawGridBackground(false);
    }

    private void openSortOptions(Context ctx) {
        // The layout and dialog theme come from numeric resource ids; the sheet is shown before
        // its close button, tabs and check button are looked up.
        View bottomSheet = getLayoutInflater().inflate(2131624368, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, 2132083010);
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();

        ImageView close = bottomSheetDialog.findViewById(R.id.close);
        close.setOnClickListener(view -> bottomSheetDialog.dismiss());

        TabLayout method = bottomSheetDialog.findViewById(2131428892);
        TabLayout order = bottomSheetDialog.findViewById(2131428891);

        //load previous order and tax
        Tab tab = method.getTabAt(sortType);
        // Preselects the tabs at the current sortType and sortOrder, so both must be valid tab
        // positions; for any other index getTabAt returns null and select() throws.
        tab.select();

        tab = order.getTabAt(sortOrder);
        tab.select();

        // Tab positions are stored only in the temp fields, so dismissing with the close button
        // leaves sortType and sortOrder unchanged.
        method.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                tempsortType = tab.getPosition();
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        order.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                tempsortOrder = tab.getPosition();
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        ImageView check = bottomSheetDialog.findViewById(2131428804);
        // Commits the pending choices, reruns the loader for the current category so it
        // re-observes its LiveData and redraws the list and chart, then dismisses the sheet.
        check.setOnClickListener(view -> {
            //sort order and tax
            sortType = tempsortType;
            sortOrder = tempsortOrder;
            //show data accordingly
            switch (category) {
                case "Total Sales" : totalsales(sortType, sortOrder);
                    break;
                case "Total Tax" : totalTax(sortType, sortOrder);
                    break;
                case "Total Discount" : totalDiscount(sortType, sortOrder);
                    break;
                case "Average Sales" : avgSales(sortType, sortOrder);
                    break;
            }
            bottomSheetDialog.dismiss();
        });
    }

}
