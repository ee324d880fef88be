/*
 * Shows purchases grouped by day. Each outer row is a date string in yyyy-MM-dd form. Binding a
 * row looks up that day's purchases in the shared map, sorts them newest first, and hands them to
 * a nested PurchaseListAdapter inside the row's own RecyclerView. The same bind sums the day's
 * non-negative totals for the header amount, which is hidden whenever a non-empty key is set. It
 * also labels the row today or yesterday by comparing formatted date strings. The repository,
 * locale helper, activity and callback are passed down unchanged to each nested adapter.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.ListChangedCallback;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DateAdapter_PurchaseList extends RecyclerView.Adapter<DateAdapter_PurchaseList.MyViewHolder> {
    private final Context context;

    /**
     * Reassigned on every bind, so this only ever refers to the nested adapter of the most
     * recently bound row.
     */
    PurchaseListAdapter purchaseListAdapter;
    /**
     * Every entry must be a yyyy-MM-dd key present in hashMap, because the bind splits it on
     * dashes and uses hashMap.get(date) without a null check.
     */
    List<String> list;
    PurchaseRepo purchaseRepo;
    BusinessContext businessContext;
    private final LocaleUtil localeUtil;
    /**
     * Date string to that day's purchases; sortList reorders these lists in place, so the caller's
     * lists change order too.
     */
    HashMap<String, ArrayList<Purchase>> hashMap;
    Activity activity;
    ListChangedCallback listChangedCallback;
    /**
     * Same pattern as the list entries so a formatted current date can be compared to them as
     * plain strings; Locale.US keeps the digits ASCII.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Empty shows each day's total; any other value hides it. isEmpty is called on it, so it must
     * not be null.
     */
    String key;

    public DateAdapter_PurchaseList(Context context, List<String> list, PurchaseRepo purchaseRepo, BusinessContext businessContext, HashMap<String, ArrayList<Purchase>> hashMap, LocaleUtil localeUtil, Activity activity,String key, ListChangedCallback listChangedCallback) {
        this.context = context;
        this.list = list;
        this.purchaseRepo = purchaseRepo;
        this.businessContext = businessContext;
        this.hashMap = hashMap;
        this.localeUtil = localeUtil;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
        this.key = key;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_expense, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        String date = list.get(position);
        // Sorting happens in place before the nested adapter is built, so that adapter receives
        // the list already newest first.
        sortList(hashMap.get(date));
        // A fresh nested adapter per bind means a recycled holder never keeps showing the
        // purchases of the date it held before.
        purchaseListAdapter = new PurchaseListAdapter(context, hashMap.get(date), purchaseRepo, businessContext, localeUtil, activity, listChangedCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.recyclerview.setLayoutManager(layoutManager);
        holder.recyclerview.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerview.setAdapter(purchaseListAdapter);

        // Negative amounts are skipped: purchases of 12500, -2000 and 3999 millis add up to 16499,
        // not 14499.
        long dateTotal = 0;
        for (Purchase entry : hashMap.get(date)) {
            if(entry.getTotalAmountMillis()>=0)
            dateTotal += entry.getTotalAmountMillis();
        }


        if (!key.isEmpty()){
            // INVISIBLE rather than GONE keeps the amount's space in the layout, so headers line
            // up whether or not the total is shown.
            holder.tvAmount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvAmount.setVisibility(View.VISIBLE);
            // Amounts are in millis: 12500 + 3999 = 16499 millis is 16.499 before formatting.
            holder.tvAmount.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(dateTotal / 1000d));
        }



        // Parts are year, month, day. The day is shown as stored, including any leading zero. The
        // 1-based month is turned into an index into the default-locale month names, so "03"
        // selects index 2.
        String[] splitDate = date.split("-");
        holder.day.setText(splitDate[2] + "");
        String monthName =
                new DateFormatSymbols().getMonths()[Integer.parseInt(splitDate[1]) - 1];
        holder.fulldate.setText(monthName+" "+splitDate[0]);

        // Both checks format in the device's default time zone. Today is tested first, so a row
        // can never be labelled both.
        if (simpleDateFormat.format(new Date()).equals(date))
        {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(R.string.today);
        } else if (simpleDateFormat.format(getMeYesterday()).equals(date)) {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(R.string.yesterday);
        } else {
            holder.today_yesterday.setVisibility(View.GONE);
        }

    }



    /**
     * Sorts ascending by client creation timestamp, then reverses, giving newest first. Equal
     * timestamps end up in the reverse of their sorted order.
     */
    private void sortList(ArrayList<Purchase> entries) {
        Collections.sort(entries, (o1, o2) -> o1.getCreatedClientTs().compareTo(o2.getCreatedClientTs()));
        Collections.reverse(entries);
    }




    /**
     * Goes back exactly 86,400,000 ms from now; that product fits in an int, so there is no
     * overflow.
     */
    public Date getMeYesterday() {
        return (new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24));
    }



    /**
     * Caches the date header views and the nested list from item_date_expense so binding does no
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerview;

        TextView day,today_yesterday,fulldate,tvAmount;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            day=itemView.findViewById(R.id.bill_date_day);
            recyclerview=itemView.findViewById(R.id.date_recyclerview);
            tvAmount=itemView.findViewById(R.id.tv_amount);
            today_yesterday=itemView.findViewById(R.id.today_yesterday);
            fulldate=itemView.findViewById(R.id.bill_date_fulldate);

        }
    }
}
