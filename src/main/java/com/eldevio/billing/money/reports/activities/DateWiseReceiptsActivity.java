/*
 * Lists a business's receipts for a from/to date window and lets the user move either end or fetch
 * more. On start it queries the repository for an initial window derived from today. Each
 * date-picker choice reparses the chosen day into fromdateobj or todateobj and queries again.
 * Every result passes through showReceipts, which builds the adapter once and afterwards swaps its
 * list. Load more requests the next batch over the same window, appends it, and hides the button
 * once a batch has fewer than ten receipts.
 */
package com.eldevio.billing.money.reports.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ReceiptListAdapter;
import com.eldevio.billing.money.reports.utils.BaseActivity;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Receipt;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@AndroidEntryPoint
public class DateWiseReceiptsActivity extends Hilt_DateWiseReceiptsActivity {

    TextView fromdate;
    TextView todate;
    /**
     * Query bounds. The from bound is always parsed at 00:00:00 and the to bound at 23:59:59 of
     * its day, so both end days are included in full.
     */
    Date fromdateobj;
    Date todateobj;
    String fromdatestring;
    String todatestring;
    RecyclerView recycler_view;
    Button loadmore;
    /**
     * Stays null until the first non-empty result, then is reused for every later list.
     */
    ReceiptListAdapter receiptListAdapter = null;
    /**
     * Picker state, with months zero-based as Calendar and DatePickerDialog use them, so each
     * dialog reopens on the last chosen day. At start these hold today, not the shifted initial
     * window.
     */
    int mYear_from, mMonth_from, mDay_from;
    int mYear_to, mMonth_to, mDay_to;
    @Inject
    ReceiptRepo receiptRepo;
    @Inject
    BusinessContext businessContext;
    @Inject
    LocaleUtil localeUtil;

    @Override
    public int getLayoutResource() {
        return R.layout.date_wise_receipts_view;
    }

    /**
     * Renders one query result. The first non-empty list creates the adapter and attaches it to
     * the recycler view with a vertical linear layout; later lists replace the adapter's contents.
     */
    private void showReceipts(List<Receipt> receipts) {
        // An empty result hides load more and clears any list already shown.
        if (receipts.size() == 0) {
            loadmore.setVisibility(View.GONE);
            if (receiptListAdapter != null) {
                receiptListAdapter.setReceipts(receipts);
            }

        } else {
            // The layout manager, animator and adapter are attached only once, when the adapter is
            // first built.
            if (receiptListAdapter == null) {
                receiptListAdapter = new ReceiptListAdapter(getApplicationContext(), receipts, localeUtil);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recycler_view.setLayoutManager(mLayoutManager);
                recycler_view.setItemAnimator(new DefaultItemAnimator());
                recycler_view.setAdapter(receiptListAdapter);
            } else {
                receiptListAdapter.setReceipts(receipts);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        fromdate = findViewById(R.id.fromdate);
        todate = findViewById(R.id.todate);
        recycler_view = findViewById(R.id.recycler_view);
        loadmore = findViewById(R.id.loadmore);
        final Calendar c = Calendar.getInstance();
        mYear_from = c.get(Calendar.YEAR);
        mMonth_from = c.get(Calendar.MONTH);
        mDay_from = c.get(Calendar.DAY_OF_MONTH);
        mYear_to = c.get(Calendar.YEAR);
        mMonth_to = c.get(Calendar.MONTH);
        mDay_to = c.get(Calendar.DAY_OF_MONTH);
        // The timed format parses query bounds and the date-only format renders the two labels.
        SimpleDateFormat simpletimeformat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat simpletimeformat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // The strings are not zero-padded (for example "5/3/2024"). Parsing with dd/MM still
        // accepts them because SimpleDateFormat ignores pattern width for numeric fields when
        // parsing.
        fromdatestring = (mDay_from) + "/" + (mMonth_from + 1) + "/" + mYear_from;
        todatestring = (mDay_to) + "/" + (mMonth_to + 1) + "/" + mYear_to;
        try {
            fromdateobj = simpletimeformat.parse(fromdatestring + " 00:00:00");
            // The initial window runs from two days ago at 00:00:00 (two calendar days back) to
            // yesterday at 23:59:59.
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTime(fromdateobj);
            fromCal.add(Calendar.DAY_OF_MONTH, -2);
            fromdateobj = fromCal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            todateobj = simpletimeformat.parse(todatestring + " 23:59:59");
            Calendar toCal = Calendar.getInstance();
            toCal.setTime(todateobj);
            toCal.add(Calendar.DAY_OF_MONTH, -1);
            todateobj = toCal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Example: on 10/03/2024 the labels read 08/03/2024 and 09/03/2024, matching the shifted
        // window.
        fromdate.setText(simpletimeformat1.format(fromdateobj));
        todate.setText(simpletimeformat1.format(todateobj));

        // Initial query over the shifted window; its result goes straight to showReceipts.
        receiptRepo.getReceiptsByDate(businessContext.getBusinessId(), false, fromdateobj, todateobj, new SingleObjectListener<List<Receipt>>() {
            @Override
            public void onSuccess(List<Receipt> data) {
                showReceipts(data);
            }

            @Override
            public void onFailure(@NonNull RepositoryException re) {

            }
        });

        findViewById(R.id.fromdateclick).setOnClickListener(view -> {

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view12, year, monthOfYear, dayOfMonth) -> {

                // The label is written first and then parsed back as the new from bound, so this
                // order must hold.
                fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                mYear_from = year;
                mMonth_from = monthOfYear;
                mDay_from = dayOfMonth;

                try {
                    fromdateobj = simpletimeformat.parse(fromdate.getText().toString() + " 00:00:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A new window shows load more again, because an earlier empty or short result may
                // have hidden it.
                findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
                // The query pairs the new from bound with whatever todateobj was last set to.
                receiptRepo.getReceiptsByDate(businessContext.getBusinessId(), false, fromdateobj, todateobj, new SingleObjectListener<List<Receipt>>() {
                    @Override
                    public void onSuccess(List<Receipt> data) {
                        showReceipts(data);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException re) {
                        Toast.makeText(DateWiseReceiptsActivity.this, re.toString(), Toast.LENGTH_SHORT).show();

                    }
                });


            }, mYear_from, mMonth_from, mDay_from);
            datePickerDialog.show();

        });


        findViewById(R.id.todateclick).setOnClickListener(view -> {

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view1, year, monthOfYear, dayOfMonth) -> {

                todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                mYear_to = year;
                mMonth_to = monthOfYear;
                mDay_to = dayOfMonth;


                try {
                    // The to bound takes 23:59:59 so that receipts from the whole chosen day fall
                    // inside the window.
                    todateobj = simpletimeformat.parse(todate.getText().toString() + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
                receiptRepo.getReceiptsByDate(businessContext.getBusinessId(), false, fromdateobj, todateobj, new SingleObjectListener<List<Receipt>>() {
                    @Override
                    public void onSuccess(List<Receipt> data) {
                        showReceipts(data);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException re) {
                        Toast.makeText(DateWiseReceiptsActivity.this, re.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

            }, mYear_to, mMonth_to, mDay_to);
            datePickerDialog.show();

        });

        // Fetches the next batch for the same window. If nothing has been shown yet, the batch
        // goes through showReceipts; otherwise it is appended to the existing list.
        findViewById(R.id.loadmore).setOnClickListener(view -> receiptRepo.getReceiptsByDateMore(businessContext.getBusinessId(), false, fromdateobj, todateobj, new SingleObjectListener<List<Receipt>>() {
            @Override
            public void onSuccess(List<Receipt> data) {
                if (receiptListAdapter == null) {
                    showReceipts(data);
                } else {
                    receiptListAdapter.addReceipts(data);
                }
                // A batch under ten is treated as the end: 7 receipts hide the button, while
                // exactly 10 leave it visible for another request.
                if (data.size() < 10) {
                    findViewById(R.id.loadmore).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull RepositoryException re) {

            }
        }));

        findViewById(R.id.back).setOnClickListener(view -> finish());


    }
}
