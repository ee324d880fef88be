/*
 * Shows one report category, picked by the "name" intent extra, as a pie chart above a list, for
 * the date range in Globals.reportsFromDate and Globals.reportsToDate. onCreate picks a loader:
 * topStocks, purchaseItems, paymentModes or soldBy. Each loader observes a ReportsViewModel
 * LiveData and, on every emission, feeds the map to showPieChart and to a showRecyclerView
 * overload. onCreate also asks PurchaseViewModel for the range's purchases, and each list adapter
 * observes them through PurchaseViewModel.purchaseList. The sort sheet from openSortOptions
 * changes sortOrder or sortType and runs the loader again, so the next emission is drawn in the
 * new order.
 */
package com.eldevio.billing.money.reports.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ReportsAdapter;
import com.eldevio.billing.money.reports.models.ReportsCategoryItem;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@AndroidEntryPoint
public class  ReportsPieChartActivity extends Hilt_ReportsPieChartActivity {
    PieChart pieChart;
    ReportsViewModel viewModel;
    /**
     * Sort key for the Top Stocks list: 0 orders by quantity and 1 by price. It is also the tab
     * index preselected in the stock sort sheet.
     */
    int sortType = 0;
    /**
     * Direction handed to sortByValue for the other categories: 0 gives the largest value first, 1
     * the smallest first.
     */
    int sortOrder = 0;
    /**
     * Tab chosen in the stock sort sheet but not yet applied. It is copied into sortType only when
     * done is tapped, so closing the sheet keeps the old order.
     */
    int tempSortType = 0;
    /**
     * The "name" extra, which selects the loader in onCreate, the slice label format in
     * showPieChart and the sheet in openSortOptions.
     */
    String catName;

    @Inject
    PurchaseRepo purchaseRepo;

    @Inject
    LocaleUtil localeUtil;

    @Inject
    BusinessContext businessContext;

    @Inject
    BusinessUserRepo businessUserRepo;

    /**
     * Built with the default locale, so the header shows month names in the device language.
     */
    DateFormatSymbols dateFormatSymbols=new DateFormatSymbols();

    /**
     * The fixed English locale and dd-MM-yyyy pattern match the day-month-year strings that
     * onCreate also splits by hand, so parsing does not depend on the device locale.
     */
    DateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Returns a new LinkedHashMap whose iteration order is the entries sorted by value: ascending,
     * then reversed when sortType is 0. For {A=5, B=2, C=9}, sortType 0 yields C, A, B, and any
     * other sortType yields B, A, C. The input map itself is not reordered.
     */
    public static HashMap<String,Double> sortByValue(HashMap<String,Double> hm, int sortType)
    {
        List<Map.Entry<String, Double> > list =
                new LinkedList<>(hm.entrySet());
        Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));
        if(sortType == 0) {
            Collections.reverse(list);
        }
        // Insertion order of the LinkedHashMap is what carries the sort to the chart and list,
        // since both simply iterate the returned map.
        HashMap<String, Double> temp = new LinkedHashMap<>();
        for (Map.Entry<String, Double> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

    RecyclerView recyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pieChart=findViewById(R.id.pieChart);
        recyclerView=findViewById(R.id.categoryRv);
        viewModel= ViewModelProviders.of(this).get(ReportsViewModel.class);
        catName=getIntent().getStringExtra("name");
        // Only these four names start a loader. Any other name leaves the chart and list empty,
        // while the header and sort button are still set up below.
        switch (catName){
            case "Top Stocks":
                topStocks();
                break;
            case "Purchase Items":
                purchaseItems();
                break;
            case "Payment Modes":
                paymentModes(0);
                break;
            case "Sold By":
                soldBy(0);
                break;
        }
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        // Both globals are split on dashes as day-month-year: index 2 is the year, 1 the month, 0
        // the day. A month part of 03 selects getMonths()[2], and a day part of 05 prints as 5
        // because it goes through parseInt.
        String[] fromdate=Globals.reportsFromDate.split("-");
        String[] todate=Globals.reportsToDate.split("-");
        int yearf=Integer.parseInt(fromdate[2]);
        int monthf=Integer.parseInt(fromdate[1]);
        int dayf=Integer.parseInt(fromdate[0]);

        int yeart=Integer.parseInt(todate[2]);
        int montht=Integer.parseInt(todate[1]);
        int dayt=Integer.parseInt(todate[0]);

        String rdatef=dayf+" "+dateFormatSymbols.getMonths()[monthf -1]+" "+yearf;
        String rdatet=dayt+" "+dateFormatSymbols.getMonths()[montht -1]+" "+yeart;

        // A single-day range puts the name and date on one line. Otherwise the from and to dates
        // go on a second line, joined by the localized "to" string.
        if(Globals.reportsFromDate.equals(Globals.reportsToDate)){
            ((TextView)findViewById(R.id.categoryDate)).setText(getIntent().getStringExtra("name")+" : "+rdatef);
        }else{
            String rdate=rdatef+" "+ getString(R.string.to) +" "+rdatet;
            ((TextView)findViewById(R.id.categoryDate)).setText(getIntent().getStringExtra("name")+" :\n"+rdate);
        }

        findViewById(R.id.sortlyt).setOnClickListener(v -> {
            openSortOptions(ReportsPieChartActivity.this);
        });

        // If either string fails to parse, the stack trace is printed and that date stays null.
        Date fromDate= null,toDate = null;
        try {
            fromDate = dateFormat.parse(Globals.reportsFromDate);
            toDate = dateFormat.parse(Globals.reportsToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // extend the end date to the last second of that day
        toDate=new Date(toDate.getTime() + (1000*60*60*24) -1000);

        // Passes the business id and the widened range to PurchaseViewModel.getPurchasesByDate.
        // The list adapters take their purchases from PurchaseViewModel.purchaseList.
        PurchaseViewModel.getPurchasesByDate(purchaseRepo,businessContext.getBusinessId(),fromDate,toDate);
    }
    /**
     * Posting paymentModesData on a Handler, even with a one-millisecond delay, makes it run after
     * this method has registered the observer below. Unlike the other loaders, this observes the
     * LiveData on the viewModel instance rather than a static one. Each emission is sorted by sort
     * before both views are redrawn.
     */
    private void paymentModes(int sort){
        new Handler().postDelayed(() -> viewModel.paymentModesData(), 1);

        viewModel.paymentModes.observe(this, doubleHashMap -> {
            HashMap<String, Double> sortedHashMap=sortByValue(doubleHashMap,sort);
            showRecyclerView(sortedHashMap);
            showPieChart(sortedHashMap);
        });
    }

    /**
     * The pie is drawn from the static topStocks quantity map in that map's own order. Only after
     * quantities arrive is stockPrice observed, so list rows pair each quantity with its price and
     * follow sortType.
     */
    private void topStocks(){
        ReportsViewModel.topStocks.observe(this, quantityMap -> {
            showPieChart(quantityMap);
            ReportsViewModel.stockPrice.observe(this, priceMap -> {
                showRecyclerView(quantityMap,priceMap);
            });
        });
    }

    /**
     * Sorts by the sortOrder field rather than a parameter, so openSortOptions sets the field
     * before calling this again.
     */
    private void purchaseItems(){
        ReportsViewModel.purchaseMap.observe(this, purchaseMap -> {
            HashMap<String, Double> sortedHashMap = sortByValue(purchaseMap, sortOrder);

            showPieChart(sortedHashMap);
            showRecyclerView(sortedHashMap);
        });
    }

    /**
     * Requests staff details from the view model after a one-millisecond post, then sorts each
     * soldBy emission by sort for both the list and the pie.
     */
    private void soldBy(int sort){
        new Handler().postDelayed(() -> viewModel.getStaffDetails(businessContext,businessUserRepo), 1);
        ReportsViewModel.soldBy.observe(this, doubleHashMap -> {
            HashMap<String, Double> sortedHashMap = sortByValue(doubleHashMap, sort);
            showRecyclerView(sortedHashMap);
            showPieChart(sortedHashMap);
        });
    }

    /**
     * Builds rows in the map's iteration order, so a LinkedHashMap from sortByValue keeps its
     * sort. total is the sum of all values and goes to ReportsAdapter with the rows; for {A=3,
     * B=1} it is 4.0, and an empty map gives no rows and 0. The adapter also receives the purchase
     * list whenever PurchaseViewModel.purchaseList emits.
     */
    private void showRecyclerView(Map<String,Double> categoryMap){
        Double total=0d;
        ArrayList<ReportsCategoryItem> categoryItems=new ArrayList<>();

        for (Map.Entry<String, Double> entry : categoryMap.entrySet()) {
            total=total+entry.getValue();
        }

        for (Map.Entry<String, Double> entry : categoryMap.entrySet()) {
            ReportsCategoryItem item=new ReportsCategoryItem(entry.getKey(),entry.getValue());
            categoryItems.add(item);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ReportsAdapter reportsAdapter=new ReportsAdapter(this,categoryItems,total,localeUtil,catName,0);
        recyclerView.setAdapter(reportsAdapter);
        PurchaseViewModel.purchaseList.observe(ReportsPieChartActivity.this,list -> {
            reportsAdapter.setPurchaseList(list);
        });
    }

    /**
     * Top Stocks variant. A row is made only for keys that also have a price, yet total sums every
     * quantity, so stocks with no price still count in total. With sortType 1 rows are ordered by
     * price, highest first; otherwise by quantity, highest first.
     */
    private void showRecyclerView(Map<String,Double> quantityMap,Map<String,Double> priceMap){
        Double total=0d;
        ArrayList<ReportsCategoryItem> categoryItems=new ArrayList<>();
        ArrayList<ReportsCategoryItem> nullValueItems=new ArrayList<>();

        for (Map.Entry<String, Double> entry : quantityMap.entrySet()) {
            total=total+entry.getValue();
            Double price = priceMap.get(entry.getKey());
            if (price == null) continue;
            ReportsCategoryItem item=new ReportsCategoryItem(entry.getKey(),entry.getValue(),price);
            categoryItems.add(item);
        }

        // After the descending price sort, the two loops rebuild the list with prices above -1
        // first and prices exactly -1 last. A price below -1 matches neither loop and is left out.
        // Prices 10, -1, 4 end as 10, 4, -1.
        if(sortType==1){
            Collections.sort(categoryItems, (o1, o2) -> o2.getPrice().compareTo(o1.getPrice()));

            // items with a known price first, then those with price -1
            for(ReportsCategoryItem itemTemp: categoryItems){
                if(itemTemp.getPrice()>-1){
                    nullValueItems.add(itemTemp);
                }
            }

            for(ReportsCategoryItem itemTemp: categoryItems){
                if(itemTemp.getPrice()==-1d){
                    nullValueItems.add(itemTemp);
                }
            }

            // The list is replaced in place, so the adapter built below gets the reordered rows.
            categoryItems.clear();
            categoryItems.addAll(nullValueItems);
        }else{
            Collections.sort(categoryItems, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ReportsAdapter reportsAdapter=new ReportsAdapter(this,categoryItems,total,localeUtil,catName,0);
        recyclerView.setAdapter(reportsAdapter);
        PurchaseViewModel.purchaseList.observe(ReportsPieChartActivity.this,list -> {
            reportsAdapter.setPurchaseList(list);
        });
    }

    /**
     * Turns each entry into a slice, in the map's iteration order, with a label chosen by catName.
     * Slices take the six colours in turn, repeating when there are more slices. Drawn values,
     * description and legend are switched off and any highlight is cleared before the chart
     * redraws.
     */
    private void showPieChart(Map<String,Double> categoryMap){
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors =new ArrayList<>();
        colors.add(Color.parseColor("#E91E63"));
        colors.add(Color.parseColor("#ff6200"));
        colors.add(Color.parseColor("#0329fc"));
        colors.add(Color.parseColor("#00aefc"));
        colors.add(Color.parseColor("#89fc03"));
        colors.add(Color.parseColor("#ffe600"));

        // Sold By keys carry a name before a colon, and the label is that part plus the formatted
        // value; "X:7" with 12.0 gives "X - " followed by formatQty(12). A key made only of colons
        // splits to an empty array and gets no slice.
        if(catName.equals("Sold By")){
            for (String key : categoryMap.keySet()) {
                String[] splitted = key.split(":");
                if(splitted.length > 0) {
                    pieEntries.add(new PieEntry(categoryMap.get(key).floatValue(), splitted[0] + " - " + localeUtil.formatQty(categoryMap.get(key).floatValue())));
                }
            }
        }else if(catName.equals("Purchase Items")){
            // Every key here needs a colon; the text after it may be empty.
            for (String key : categoryMap.keySet()) {
                // The -1 limit keeps a trailing empty part, so "12:" yields an empty label rather
                // than a one-element array whose index 1 would throw. "12:Rice" is labelled Rice.
                String[] splitted = key.split(":", -1);
                pieEntries.add(new PieEntry(categoryMap.get(key).floatValue(), splitted[1]));
            }
        }else{
            // Other categories label each slice with the raw key and its formatted value.
            for (String key : categoryMap.keySet()) {
                pieEntries.add(new PieEntry(categoryMap.get(key).floatValue(), key + " - " + localeUtil.formatQty(categoryMap.get(key).floatValue())));
            }
        }
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setColors(colors);

        // Value lines start at 80% of the slice radius and run outside the slice in two segments
        // of lengths 0.2 and 0.4.
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLinePart1Length(0.2f);
        pieDataSet.setValueLineColor(Globals.getColor(this, R.color.black_text));
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawMarkers(false);
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(true);
        pieChart.highlightValues(null);
        pieChart.getLegend().setEnabled(false); //remove the default legend
        pieChart.setEntryLabelColor(Globals.getColor(this, R.color.black_text));
        pieChart.invalidate();

    }

    /**
     * Opens a bottom sheet chosen by catName. Payment Modes, Sold By and Purchase Items share one
     * layout with two radio buttons: radioButton maps to sortOrder 1 (ascending in sortByValue)
     * and radioButton1 to 0, and the current sortOrder preselects one. Done stores the choice and
     * runs the loader again, while close only dismisses.
     */
    private void openSortOptions(Context context){
        if(catName.equals("Payment Modes")){
            View sheetView = getLayoutInflater().inflate(R.layout.sort_nyl, null);
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context,R.style.Theme_Design_BottomSheetDialog);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            RadioButton highest=mBottomSheetDialog.findViewById(R.id.radioButton);
            RadioButton lowest=mBottomSheetDialog.findViewById(R.id.radioButton1);
            if(sortOrder==1){
                highest.setChecked(true);
            }else{
                lowest.setChecked(true);
            }

            ImageView close=mBottomSheetDialog.findViewById(R.id.close);
            close.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            ImageView done=mBottomSheetDialog.findViewById(R.id.done);
            done.setOnClickListener(v -> {
                if(highest.isChecked()){
                    sortOrder=1;
                    paymentModes(1);
                }else{
                    sortOrder=0;
                    paymentModes(0);
                }

                mBottomSheetDialog.dismiss();
            });
        }else if(catName.equals("Sold By") || catName.equals("Purchase Items")){
            View sheetView = getLayoutInflater().inflate(R.layout.sort_nyl, null);
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context,R.style.Theme_Design_BottomSheetDialog);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            RadioButton highest=mBottomSheetDialog.findViewById(R.id.radioButton);
            RadioButton lowest=mBottomSheetDialog.findViewById(R.id.radioButton1);
            if(sortOrder==1){
                highest.setChecked(true);
            }else{
                lowest.setChecked(true);
            }

            ImageView close=mBottomSheetDialog.findViewById(R.id.close);
            close.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            ImageView done=mBottomSheetDialog.findViewById(R.id.done);
            done.setOnClickListener(v -> {
                // Sold By gets the new order as an argument, whereas purchaseItems reads the
                // sortOrder field set just before the call.
                switch (catName) {
                    case "Sold By":
                        if(highest.isChecked()){
                            sortOrder=1;
                            soldBy(1);
                        }else{
                            sortOrder=0;
                            soldBy(0);
                        }
                        break;
                    case "Purchase Items":
                        if(highest.isChecked()){
                            sortOrder=1;
                        }else{
                            sortOrder=0;
                        }
                        purchaseItems();
                        break;
                }
                mBottomSheetDialog.dismiss();
            });

        }else{
            // Any other category, Top Stocks included, gets the stock sheet. Its tabLayout row is
            // hidden, the first two tabs of sortTabLayout are relabelled quantity and price, and
            // the tab at sortType is selected.
            View sheetView = getLayoutInflater().inflate(R.layout.sort_stocks_nyl, null);
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context,R.style.Theme_Design_BottomSheetDialog);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            ImageView close=mBottomSheetDialog.findViewById(R.id.close);
            close.setOnClickListener(v -> mBottomSheetDialog.dismiss());

            TabLayout hideTabBar=mBottomSheetDialog.findViewById(R.id.tabLayout);
            hideTabBar.setVisibility(View.GONE);

            TabLayout sortStockTabs=mBottomSheetDialog.findViewById(R.id.sortTabLayout);
            sortStockTabs.getTabAt(0).setText(R.string.quantity);
            sortStockTabs.getTabAt(1).setText(R.string.price);
            sortStockTabs.getTabAt(sortType).select();
            // Tab changes only update tempSortType; unselect and reselect do nothing.
            sortStockTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tempSortType=tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            ImageView done=mBottomSheetDialog.findViewById(R.id.done);
            // Commits the tab choice and observes topStocks again. A new LiveData observer
            // receives the current value, so the list is rebuilt with the new sortType.
            done.setOnClickListener(v -> {
                sortType=tempSortType;
                   topStocks();
                mBottomSheetDialog.dismiss();
            });

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_reports_pie_chart;
    }
}
