/*
 * Shows one card per "yyyy-MM-dd" date key, with a nested ListItemAdapter list of that day's
 * ExpenseEntry rows. Each card sums the day's non-negative amounts and its negative amounts
 * separately. Both sums show only when key is empty. The date is split into day, month name and
 * year, and today's or yesterday's card gets a tag. Every key in list must exist in hashMap, since
 * binding iterates the mapped entries.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.content.Context;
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

public class DateAdapter_ItemList extends RecyclerView.Adapter<DateAdapter_ItemList.MyViewHolder> {

    private final Context context;
    ExpenseRepo expenseRepo;
    ListItemAdapter expenseListAdapter;
    BusinessContext businessContext;
    /**
     * Maps each date key in list to that day's entries.
     */
    HashMap<String, ArrayList<ExpenseEntry>> hashMap;
    private final LocaleUtil localeUtil;
    ListChangedCallback listChangedCallback;
    /**
     * Matches the key pattern so today and yesterday compare as strings. Locale.US keeps the
     * digits ASCII.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Activity activity;
    List<String> list;
    /**
     * When non-empty, the per-day sums are hidden.
     */
    String key;
    PermissionsContext permissionsContext;

    public DateAdapter_ItemList(Context context, List<String> list, ExpenseRepo expenseRepo, BusinessContext businessContext, HashMap<String, ArrayList<ExpenseEntry>> hashMap, LocaleUtil localeUtil, Activity activity, String key, PermissionsContext permissionsContext, ListChangedCallback listChangedCallback) {
        this.context = context;
        this.list = list;
        this.expenseRepo = expenseRepo;
        this.businessContext = businessContext;
        this.hashMap = hashMap;
        this.localeUtil = localeUtil;
        this.activity = activity;
        this.listChangedCallback = listChangedCallback;
        this.key = key;
        this.permissionsContext = permissionsContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131624162, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String dateString = list.get(position);
        // A new nested adapter per bind, so a recycled card only shows this date's entries.
        expenseListAdapter = new ListItemAdapter(context, hashMap.get(dateString), expenseRepo, businessContext, localeUtil, activity, listChangedCallback, permissionsContext);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        holder.recyclerview.setLayoutManager(mLayoutManager);
        holder.recyclerview.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerview.setAdapter(expenseListAdapter);

        // Splits by sign: amounts 100, -30 and -20 give total_lent 100 and total_expense -50.
        double total_expense = 0;
        double total_lent = 0;

        for (ExpenseEntry expenseEntry : hashMap.get(dateString)) {
            if (expenseEntry.getAmount() >= 0) {
                total_lent += expenseEntry.getAmount();
            } else {
                total_expense += expenseEntry.getAmount();
            }
        }

        if (key.isEmpty()) {
            holder.income.setVisibility(View.VISIBLE);
            holder.expense.setVisibility(View.VISIBLE);

            holder.income.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(total_lent));
            // Zero is shown as is, because negating 0.0 gives -0.0. Otherwise -50 is negated and
            // shown as 50.
            if (total_expense == 0) {
                holder.expense.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(total_expense));
            } else {
                holder.expense.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(-total_expense));
            }
        } else {
            // INVISIBLE keeps the fields' space in the layout, unlike GONE.
            holder.income.setVisibility(View.INVISIBLE);
            holder.expense.setVisibility(View.INVISIBLE);
        }

        // The key splits into year, month and day. Month "03" selects index 2 of the
        // default-locale month names.
        String date[] = dateString.split("-");

        holder.day.setText(date[2] + "");

        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        holder.fulldate.setText(months[Integer.parseInt(date[1]) - 1] + " " + date[0]);


        // Today's key is checked first, then yesterday's. Other dates hide the tag with GONE.
        if (simpleDateFormat.format(new Date()).equals(dateString)) {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(2132017917);
        } else if (simpleDateFormat.format(getMeYesterday()).equals(dateString)) {
            holder.today_yesterday.setVisibility(View.VISIBLE);
            holder.today_yesterday.setText(2132017918);
        } else {
            holder.today_yesterday.setVisibility(View.GONE);
        }
    }

    /**
     * Now minus 86,400,000 ms, or 24 hours; the int product fits without overflow.
     */
    public Date getMeYesterday() {
        return new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView day, income, expense, today_yesterday, fulldate;
        RecyclerView recyclerview;

        public MyViewHolder(View view) {
            super(view);

            day = view.findViewById(R.id.day);
            recyclerview = view.findViewById(R.id.recyclerview);
            expense = view.findViewById(R.id.expense);
            income = view.findViewById(2131429072);
            today_yesterday = view.findViewById(R.id.today_yesterday);
            fulldate = view.findViewById(R.id.fulldate);
        }
    }
}
