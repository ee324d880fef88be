/*
 * Shows the expenses of one day from a shared list. The day arrives as a "dd/MM/yyyy" string in
 * the "date" extra. Only entries of Globals.dayExpenseItems whose timestamp formats to that exact
 * string are kept. getDailyStats fills the header and in/out totals, then the entries are sorted
 * by their natural order and listed.
 */
package com.eldevio.billing.money.reports.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.CashBookAdapter;
import com.eldevio.billing.money.reports.models.Expense;
import com.eldevio.billing.money.reports.utils.BaseActivity;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

@AndroidEntryPoint
public class DayExpenseReportActivity extends Hilt_DayExpenseReportActivity {

    String date;
    RecyclerView recylerView;

    @Inject
    LocaleUtil localeUtil;

    /**
     * This must match the format of the "date" extra, because filtering compares formatted
     * strings. An expense at 14:30 on 5 March 2024 becomes "05/03/2024" and matches that extra but
     * not "5/3/2024".
     */
    DateFormat dateFormat = new SimpleDateFormat(("dd/MM/yyyy"), Locale.ENGLISH);

    @Override
    public int getLayoutResource() {
        return R.layout.day_expense_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recylerView = findViewById(R.id.recylerView);
        date = getIntent().getStringExtra("date");
        ArrayList<Expense> expenses = new ArrayList<>();

        for (Expense e : Globals.dayExpenseItems)
            if (date.equals(dateFormat.format(e.getTimestamp().toDate())))
                expenses.add(e);

        // Totals do not depend on order, so computing them before the sort is harmless.
        getDailyStats(expenses);

        Collections.sort(expenses);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recylerView.setLayoutManager(mLayoutManager);
        recylerView.setItemAnimator(new DefaultItemAnimator());

        // Rows show only the time of day, in "hh:mm aa" form.
        CashBookAdapter cbAdapter = new CashBookAdapter(getApplicationContext(), expenses, localeUtil, true, new SimpleDateFormat("hh:mm aa", Locale.ENGLISH));
        recylerView.setAdapter(cbAdapter);
    }

    /**
     * Fills the day header and the in/out totals for the filtered entries.
     */
    private void getDailyStats(ArrayList<Expense> expenseItems) {

        Date date = null;
        try {
            DateFormat dateFormat = new SimpleDateFormat(("dd/MM/yyyy"), Locale.ENGLISH);
            date = dateFormat.parse(this.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The header shows day and short month, for example "05/03/2024" becomes "05 Mar".
        DateFormat dateFormat = new SimpleDateFormat(("dd MMM"), Locale.ENGLISH);
        ((TextView) findViewById(R.id.daily_summary_date)).setText(dateFormat.format(date));

        int inValue = 0;
        int outValue = 0;

        // Positive amounts count as money in; everything else, zero included, counts as money out.
        // For example, +500, -200 and -50 give in 500 and out -250, and out is negated to 250 for
        // display.
        for (Expense expense : expenseItems) {
            if (expense.getAmount() > 0)
                inValue += expense.getAmount();
            else
                outValue += expense.getAmount();
        }

        ((TextView) findViewById(R.id.daily_summary_out_value)).setText((localeUtil.getCurrencySymbol() + localeUtil.formatMoney(-outValue)));
        ((TextView) findViewById(R.id.daily_summary_in_value)).setText((localeUtil.getCurrencySymbol() + localeUtil.formatMoney(inValue)));

        // A side whose total is zero hides its label text, while its value view keeps the text set
        // above.
        if (outValue == 0) {
            findViewById(R.id.daily_summary_out_text).setVisibility(View.INVISIBLE);
        }
        if (inValue == 0) {
            findViewById(R.id.daily_summary_in_text).setVisibility(View.INVISIBLE);
        }
    }


}
