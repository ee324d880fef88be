/*
 * Shows the entries of one category and type, grouped by day, and lets the user add new entries
 * from a bottom sheet. onCreate reads the category, type and starting total from the intent and
 * the report range from Globals, then loads entries through expenseRepo. The load callback keeps
 * matching entries in list, groups them into hashMap keyed by day with dates holding the keys, and
 * hands both to a new DateAdapter. Saving from the sheet writes an entry, adjusts total, sets
 * islistchanged and reloads the same way. The back button and onBackPressed both return
 * islistchanged to the caller as the boolean extra "new".
 */
package com.eldevio.billing.money.reports.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.DateAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;
import com.eldevio.pos.core.utils.Uid;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@AndroidEntryPoint
public class ExpenseCategoryActivity extends Hilt_ExpenseCategoryActivity {
    RecyclerView recycler_view;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Entries from the latest load whose category id matches catid and whose lowercase type
     * matches type; rebuilt from empty on every load.
     */
    ArrayList<ExpenseEntry> list = new ArrayList<>();
    /**
     * Distinct yyyy-MM-dd day keys of list, in the order each day first appears; DateAdapter
     * receives this instance together with hashMap.
     */
    ArrayList<String> dates = new ArrayList<>();
    DateAdapter dateListAdapter;
    @Inject
    ExpenseRepo expenseRepo;
    @Inject
    BusinessContext businessContext;
    /**
     * Taken from the intent extras name, type and catid. type is compared with lowercased entry
     * types and with the literals "expense" and "income", so only a lowercase value matches any
     * entry.
     */
    String catname, catid, type;
    String dateString = "";
    LinearLayout root;
    /**
     * Day picked in the add sheet, shared between openNote, the date picker and the save step. The
     * month is zero-based as in Calendar, so every display and the saved string add 1.
     */
    int mYear_from, mMonth_from, mDay_from;
    /**
     * Per-save values: the new entry's id and the picked day as an unpadded d-M-yyyy string.
     */
    String generatedId, date_string;
    /**
     * Balance shown in the Balance view; starts from the "total" extra, or 0 if it is absent, and
     * each save adds the signed amount.
     */
    double total;
    /**
     * Forces the soft keyboard visible through the activity window's input mode; a null activity
     * is ignored.
     */
    public static void showKeyboard(Activity activity) {
        if(activity!=null) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    public static void hideKeyboard(Activity activity) {
        if(activity!=null) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Set on every save here and whenever DateAdapter invokes the callback it is given; sent back
     * as the "new" extra on exit.
     */
    boolean islistchanged = false;
    /**
     * Report range parsed once in onCreate and reused for the first load and every reload after a
     * save.
     */
    Date fromdate=null, todate=null;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Maps each day key to that day's entries. Shared by reference with DateAdapter, so it is
     * cleared and refilled before each new adapter is built.
     */
    HashMap<String, ArrayList<ExpenseEntry>> hashMap = new HashMap<>();
    @Inject
     PermissionsContext permissionsContext;
     @Inject
     LocaleUtil localeUtil;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_category;
    }
    @Override
    @RequiresApi
    public void onCreate(Bundle savedInstanceState) {
        // Runs before anything below, which reads the injected localeUtil, expenseRepo and
        // businessContext.
        super.onCreate(savedInstanceState);
        recycler_view = findViewById(R.id.recycler_view);
        root = findViewById(R.id.root);
        catname = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        catid = getIntent().getStringExtra("catid");
        total = getIntent().getDoubleExtra("total", 0);

        // A positive total prints as symbol plus formatted amount. Otherwise a minus sign goes
        // before the symbol and the absolute value is formatted, so -250 shows as minus, symbol,
        // then 250 in the locale's money format.
        if (total > 0){
            ((TextView) findViewById(R.id.Balance)).setText(localeUtil.getCurrencySymbol()+ localeUtil.formatMoney(total));
        } else {
            ((TextView) findViewById(R.id.Balance)).setText("-"+localeUtil.getCurrencySymbol()+ localeUtil.formatMoney(Math.abs(total)));
        }

        ((TextView) findViewById(R.id.category_title)).setText(catname);

        dateListAdapter = new DateAdapter(getApplicationContext(), dates, expenseRepo, businessContext,this, permissionsContext, () -> islistchanged = true, hashMap, localeUtil);

        // Day keys use a fixed yyyy-MM-dd pattern with the US locale, so keys and their ordering
        // do not depend on the device locale.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        // Globals holds the range as dd-MM-yyyy strings. If either string fails to parse, both
        // ends fall back to the current moment, even when todate had already parsed.
        try {
            todate = format.parse(Globals.toDate);
            fromdate = format.parse(Globals.getFromDate());
        } catch (ParseException e) {
            e.printStackTrace();
            fromdate = todate = new Date();
        }

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        // Loads the business's entries for fromdate to todate; the list and the no-items view
        // change only once onSuccess runs.
        expenseRepo.getExpensesByDate(businessContext.getBusinessId(), fromdate, todate, new SingleObjectListener<List<ExpenseEntry>>() {
            @Override
            public void onSuccess(List<ExpenseEntry> updatedList) {
                // All three collections are emptied first because the same instances are handed to
                // each new adapter; otherwise entries from an earlier load would stay.
                list.clear();
                dates.clear();
                hashMap.clear();


                for (ExpenseEntry ss: updatedList){
                    // With no catid nothing matches, so list stays empty and the no-items view is
                    // shown. Otherwise an entry needs an equal non-null category id and a type
                    // whose lowercase form equals type.
                    if (catid != null) {
                        if (ss.getCategoryId() != null && ss.getCategoryId().equals(catid) && ss.getType().toLowerCase().equals(type)) {
                            list.add(ss);
                        }
                    }
                }


                if (list.size() == 0) findViewById(R.id.no_items).setVisibility(View.VISIBLE);
                else findViewById(R.id.no_items).setVisibility(View.GONE);


                // Groups entries by the calendar day of their created date. A key is appended to
                // dates only the first time its day is seen, so three entries on two days give two
                // keys, with lists of two and one in hashMap.
                for (ExpenseEntry singleBalance : list) {
                    dateString = simpleDateFormat.format(singleBalance.getCreatedDate().toDate());
                    if (hashMap.containsKey(dateString)) {
                        ArrayList<ExpenseEntry> newList = new ArrayList<>(); // empty list
                        newList = hashMap.get(dateString);

                        newList.add(singleBalance);

                        hashMap.put(dateString, newList);
                    } else {
                        ArrayList<ExpenseEntry> newList = new ArrayList<>(); // empty list

                        newList.clear();

                        newList.add(singleBalance);

                        hashMap.put(dateString, newList);

                        dates.add(dateString);
                    }
                }

                // A fresh adapter over the refilled collections replaces whatever the recycler
                // held before.
                dateListAdapter = new DateAdapter(getApplicationContext(), dates, expenseRepo, businessContext, ExpenseCategoryActivity.this,  permissionsContext, () -> islistchanged = true, hashMap, localeUtil);

                recycler_view.setAdapter(dateListAdapter);
            }
            @Override
            public void onFailure(@NonNull RepositoryException exception) {

            }
        });

        // Returns RESULT_OK with islistchanged, so the caller can tell whether entries changed on
        // this screen.
        findViewById(R.id.back_button).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("new", islistchanged);
            setResult(RESULT_OK, intent);
            this.finish();
        });

        findViewById(R.id.add_button).setOnClickListener(v -> {
            openNote();
        });
        // Opens the add sheet automatically 200 ms later through the main looper, so it runs after
        // onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            openNote();
        }, 200);

    }
    /**
     * Builds and shows a new bottom sheet for an entry in this screen's category and type. Each
     * call inflates fresh views and resets the picked day to today.
     */
    private void openNote(){
        View view = getLayoutInflater().inflate(R.layout.bottom_add_note, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.CustomerBottomSheetDialogTheme);
        dialog.setContentView(view);
        // ADJUST_RESIZE lets the sheet shrink above the keyboard, and the expanded state shows the
        // whole sheet at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
        MaterialButton save_button = dialog.findViewById(R.id.save_button);
        EditText editText_amount = dialog.findViewById(R.id.amount);
        EditText editText_expense = dialog.findViewById(R.id.expense);
        TextView textView_date = dialog.findViewById(R.id.date);
        // Focus goes to the amount field and the keyboard is forced visible; dismissing the sheet
        // by any route forces it hidden again.
        editText_amount.requestFocus();
        showKeyboard(this);
        dialog.setOnDismissListener(dialog1 -> {
            hideKeyboard(this);
        });
        // The category, due and mode inputs are hidden because this screen fixes the category.
        dialog.findViewById(R.id.categories).setVisibility(View.GONE);
        dialog.findViewById(R.id.mark_due_layout).setVisibility(View.GONE);
        dialog.findViewById(R.id.mode_layout).setVisibility(View.GONE);

        // Any type other than "expense" gets the income label and accent colour.
        if (type.equals("expense")){
            save_button.setText(getString(R.string.add_expense));
            save_button.setBackgroundTintList(ColorStateList.valueOf(Globals.getColor(this, R.color.banana)));
        } else {
            save_button.setText(getString(R.string.add_income));
            save_button.setBackgroundTintList(ColorStateList.valueOf(Globals.getColor(this, R.color.colorAccent)));
        }
        final Calendar c = Calendar.getInstance();
        mYear_from = c.get(Calendar.YEAR);
        mMonth_from = c.get(Calendar.MONTH);
        mDay_from = c.get(Calendar.DAY_OF_MONTH);

        // Shown as d/M/yyyy without zero padding; the month adds 1 because Calendar months start
        // at 0.
        textView_date.setText(mDay_from + "/" + (mMonth_from + 1) + "/" + mYear_from);


        // The picker opens on the last picked day and writes the choice back to the shared fields
        // that the save step reads.
        textView_date.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            textView_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                            mYear_from = year;
                            mMonth_from = monthOfYear;
                            mDay_from = dayOfMonth;
                        }
                    }, mYear_from, mMonth_from, mDay_from);
            datePickerDialog.show();
        });


        save_button.setOnClickListener(v -> {
            // The amount must be non-empty. The date text is filled with today by default and
            // cleared only after a save.
            if (editText_amount.getText().toString().isEmpty()){
                Toast.makeText(this, getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
            } else if (textView_date.getText().toString().isEmpty()){
                Toast.makeText(this, getString(R.string.select_date_to_continue), Toast.LENGTH_SHORT).show();
            } else {
                generatedId = Uid.Companion.newId();
                // Built without padding, so day 7 of zero-based month 2 gives 7-3 followed by the
                // year. SimpleDateFormat accepts single digits for dd and MM when parsing, giving
                // local midnight of that day.
                date_string = mDay_from + "-" + (mMonth_from + 1) + "-" + mYear_from;
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date d1 = null;
                try {
                    d1 = format.parse(date_string);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Move the current time by whole days so it lands on the chosen date
                long diff = d1.getTime() - new Date().getTime();
                Date d3;
                Timestamp newTimestamp;
                // diff is midnight of the picked day minus now. For today or a past day the whole
                // days are truncated toward zero: at 10:00, today gives -10 h, 0 days and now
                // itself, and yesterday gives -34 h, 1 day and now minus 24 h. A future midnight
                // always falls short of a whole day count, so tomorrow gives +14 h, 0 days, then
                // plus 1, which is now plus 24 h. Either way the entry keeps the current time of
                // day on the picked date.
                if (diff < 0) {
                    diff = TimeUnit.DAYS.convert(-diff, TimeUnit.MILLISECONDS);
                    int daysToAdd = (int) -diff;
                    d3 = new Date(new Date().getTime() + (daysToAdd *  86400000L));

                    newTimestamp = new Timestamp(d3);

                } else {
                    diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    int daysToAdd = (int) diff;

                    d3 = new Date(new Date().getTime() + (daysToAdd + 1) *  86400000L);

                    newTimestamp = new Timestamp(d3);
                }

                ExpenseEntry expenseEntry = new ExpenseEntry();

                // A null name or email on the signed-in user is stored as an empty string; a
                // signed-in user must exist, since its uid is read below.
                String authorName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                String authorEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();

                if (authorName !=null) expenseEntry.setCreatedByName(authorName); else    expenseEntry.setCreatedByName("");
                if (authorEmail !=null) expenseEntry.setCreatedByEmail(authorEmail); else   expenseEntry.setCreatedByEmail("");

                expenseEntry.setCreatedById(FirebaseAuth.getInstance().getCurrentUser().getUid());

                expenseEntry.setId(generatedId);
                expenseEntry.setCategoryId(catid);


                // Expenses are stored as negative amounts and income as positive, so entering 50
                // as an expense saves -50 and lowers total by 50.
                if (type.equals("expense")) {
                    Double amount = -Double.parseDouble(editText_amount.getText().toString().trim());
                    expenseEntry.setAmount(amount);
                    total += amount;
                } else {
                    Double amount = Double.parseDouble(editText_amount.getText().toString().trim());
                    expenseEntry.setAmount(amount);
                    total += amount;
                }
                expenseEntry.setCategoryName(catname);

                expenseEntry.setCreatedDate(newTimestamp);
                expenseEntry.setNote(editText_expense.getText().toString().trim());

                // No listener is passed to createExpense; the reload below is started right after
                // it in the same click.
                expenseRepo.createExpense(businessContext.getBusinessId(), expenseEntry);

                if (type.equals("income")) Globals.logEvent(getApplicationContext(), "bizli_add_income", businessContext.getBusinessId());
                else Globals.logEvent(getApplicationContext(), "bizli_add_expense", businessContext.getBusinessId());

                // The sheet is dismissed and its fields are cleared, so a reopened sheet starts
                // blank, and openNote inflates new views anyway.
                dialog.dismiss();

                editText_amount.setText("");
                editText_expense.setText("");
                textView_date.setText("");
                hideKeyboard(this);

                 // Marks a change for the caller as soon as a save is issued, whether or not the
                 // reload below succeeds.
                 islistchanged = true;

                // Uses the same sign rule as onCreate, now with the saved amount included in
                // total.
                if (total > 0){
                    ((TextView) findViewById(R.id.Balance)).setText(localeUtil.getCurrencySymbol()+ localeUtil.formatMoney(total));
                } else {
                    ((TextView) findViewById(R.id.Balance)).setText("-"+localeUtil.getCurrencySymbol()+ localeUtil.formatMoney(Math.abs(total)));
                }

                // Repeats the onCreate load with the unchanged range, then rebuilds list, dates,
                // hashMap and the adapter in the same way.
                expenseRepo.getExpensesByDate(businessContext.getBusinessId(), fromdate, todate, new SingleObjectListener<List<ExpenseEntry>>() {
                    @Override
                    public void onSuccess(List<ExpenseEntry> updatedList) {
                        list.clear();
                        dates.clear();
                        hashMap.clear();
                        for (ExpenseEntry ss: updatedList){
                            if (catid != null) {
                                if (ss.getCategoryId() != null && ss.getCategoryId().equals(catid) && ss.getType().toLowerCase().equals(type)) {
                                    list.add(ss);
                                }
                            }
                        }


                        if (list.size() == 0) findViewById(R.id.no_items).setVisibility(View.VISIBLE);
                        else findViewById(R.id.no_items).setVisibility(View.GONE);


                        // Same day grouping as the first load; dates again holds each day once, in
                        // the order first seen.
                        for (ExpenseEntry singleBalance : list) {
                            dateString = simpleDateFormat.format(singleBalance.getCreatedDate().toDate());
                            if (hashMap.containsKey(dateString)) {
                                ArrayList<ExpenseEntry> newList = new ArrayList<>(); // empty list
                                newList = hashMap.get(dateString);

                                newList.add(singleBalance);

                                hashMap.put(dateString, newList);
                            } else {
                                ArrayList<ExpenseEntry> newList = new ArrayList<>(); // empty list

                                newList.clear();

                                newList.add(singleBalance);

                                hashMap.put(dateString, newList);

                                dates.add(dateString);
                            }
                        }

                        dateListAdapter = new DateAdapter(getApplicationContext(), dates, expenseRepo, businessContext, ExpenseCategoryActivity.this,  permissionsContext, () -> islistchanged = true, hashMap, localeUtil);

                        recycler_view.setAdapter(dateListAdapter);
                    }
                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {

                    }
                });
            }

        });
    }
    @Override
    public void onResume() {
      super.onResume();

    }
    /**
     * Sends the same RESULT_OK and "new" flag as the back button before the activity closes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("new", islistchanged);
        setResult(RESULT_OK, intent);
        this.finish();
        super.onBackPressed();
    }
}
