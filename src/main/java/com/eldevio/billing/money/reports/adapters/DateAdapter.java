/*
 * Shows one card per date key, each with a nested list of that day's ExpenseEntry rows and a
 * signed day total. Each card also splits the date into day, month name and year, and tags today
 * or yesterday. list gives the card order as "yyyy-MM-dd" strings, and hashMap supplies each key's
 * entries. Every key in list must be present in hashMap, or binding throws. The repository,
 * contexts, callback and locale helper are passed unchanged to a new ExpenseItemAdapter for each
 * bound card.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.interfaces.ListChangedCallback;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyViewHolder> {


    private final Context context;
    ExpenseRepo expenseRepo;
    ExpenseItemAdapter expenseListAdapter;
    BusinessContext businessContext;
    /**
     * Maps each "yyyy-MM-dd" key in list to that day's entries.
     */
    HashMap<String, ArrayList<ExpenseEntry>> hashMap;
    private final LocaleUtil localeUtil;
    ListChangedCallback listChangedCallback;
    /**
     * Same pattern as the keys, so today and yesterday can be matched by plain string equality.
     * Locale.US keeps the digits ASCII.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Holds the key of the most recently bound card and is overwritten on every bind.
     */
    String dateString;
    Activity activity;
    List<String> list;
    PermissionsContext permissionsContext;

    public DateAdapter(Context context, List<String> list, ExpenseRepo expenseRepo, BusinessContext businessContext, Activity activity, PermissionsContext permissionsContext, ListChangedCallback listChangedCallback, HashMap<String, ArrayList<ExpenseEntry>> hashMap, LocaleUtil localeUtil) {
        this.context = context;
        this.list = list;
        this.expenseRepo = expenseRepo;
        this.businessContext = businessContext;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
        this.hashMap = hashMap;
        this.localeUtil = localeUtil;
        this.permissionsContext = permissionsContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131624164, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new nested adapter on each bind, so a recycled card never shows another date's
        // entries. The field keeps only the last one.
        expenseListAdapter = new ExpenseItemAdapter(context, hashMap.get(list.get(position)), expenseRepo, businessContext, activity, listChangedCallback, localeUtil, permissionsContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        holder.recyclerview.setLayoutManager(mLayoutManager);
        holder.recyclerview.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerview.setAdapter(expenseListAdapter);

        // Sums signed amounts, so entries of 50 and -80 give -30, shown as "-", the symbol and 30
        // in the negative color. A total of zero or above gets "+" and the positive color.
        double tempTotal = 0;
        for (ExpenseEntry expenseEntry : hashMap.get(list.get(position))) {
            tempTotal += expenseEntry.getAmount();
        }

        if (tempTotal >= 0) {
            holder.total.setText("+" + localeUtil.getCurrencySymbol() + localeUtil.formatMoney(tempTotal));
            holder.total.setTextColor(Color.parseColor("#009688"));
        } else {
            // The sign is written by hand, so the absolute value is formatted to avoid a doubled
            // minus.
            holder.total.setText("-" + localeUtil.getCurrencySymbol() + localeUtil.formatMoney(Math.abs(tempTotal)));
            holder.total.setTextColor(Color.parseColor("#f44336"));
        }

        dateString = list.get(position);
        // Splits the key into year, month and day. Month "03" parses to 3, and index 2 picks the
        // third month name.
        String date[] = dateString.split("-");

        holder.day.setText(date[2] + "");

        DateFormatSymbols dfs = new DateFormatSymbols();
        // getMonths uses the default locale, so month names follow the device language.
        String[] months = dfs.getMonths();

        holder.fulldate.setText(months[Integer.parseInt(date[1]) - 1] + " " + date[0]);


        // Today's key compared as a string, then yesterday's. Any other date hides the tag and
        // frees its space with GONE.
        if (simpleDateFormat.format(new Date()).equals(list.get(position))) {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(context.getString(R.string.today));
        } else if (simpleDateFormat.format(getMeYesterday()).equals(list.get(position))) {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(context.getString(R.string.yesterday));
        } else {
            holder.today_yesterday.setVisibility(View.GONE);
        }
    }

    /**
     * Now minus 86,400,000 ms, which is 24 hours; the int product does not overflow.
     */
    public Date getMeYesterday() {
        return new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView day, total, today_yesterday, fulldate;
        RecyclerView recyclerview;

        public MyViewHolder(View view) {
            super(view);

            day = view.findViewById(R.id.day);
            recyclerview = view.findViewById(R.id.recyclerview);
            total = view.findViewById(R.id.total);
            today_yesterday = view.findViewById(R.id.today_yesterday);
            fulldate = view.findViewById(R.id.fulldate);
        }
    }
}
