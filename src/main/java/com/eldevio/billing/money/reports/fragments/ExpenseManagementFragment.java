/*
 * Shows a two-tab pager of expense listings filtered by a date window and a search key. The window
 * lives in Globals.fromDate and Globals.toDate as dd-MM-yyyy strings and is mirrored into the day,
 * month and year int fields for the labels. Back and forward step one day at a time, and the
 * DateRangePicker result sets any range. Each change rebuilds the pager adapter after a 100 ms
 * delay and reopens the tab the user was on. Typed or spoken search text is pushed to
 * ExpenseViewModel.setKey.
 */
package com.eldevio.billing.money.reports.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.DateRangePicker;
import com.eldevio.billing.money.reports.adapters.ExpensePagerAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpenseManagementFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager2 viewPager;
    ExpensePagerAdapter pagerAdapter;
    TextView fromDate,toDate;
    RelativeLayout dateRange;
    ImageView clear;
    /**
     * Parts of the current window. The month is 1-based as parsed from dd-MM-yyyy, which is why
     * every month-name lookup subtracts 1.
     */
    int mYear_from, mYear_to, mMonth_from, mMonth_to, mDay_from, mDay_to;
    /**
     * Day stepped by back and forward. Null means no single day has been stepped to yet, so the
     * first press starts from today.
     */
    Date selectedDate;
    EditText etSearch;
    /**
     * Kept in step with tab selection so that each rebuilt adapter reopens the same page.
     */
    int currentTab = 0;
    String[] tabTitles;
    /**
     * Every date string here is split on "-" with index 0 as day, 1 as month and 2 as year, so
     * this pattern and those indexes must change together.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    ActivityResultLauncher<Intent> activityResultLauncher;
    ActivityResultLauncher<Intent> textToSpeechLauncher;
    /**
     * Current search term, passed to adapters rebuilt by day stepping.
     */
    String key = "";
    /**
     * English month names, so labels read the same whatever the device locale is.
     */
    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.ENGLISH);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expense_mgmt, container, false);
    }

    @RequiresApi
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tabsLayout);
        viewPager = view.findViewById(R.id.viewPager);
        fromDate = view.findViewById(R.id.from);
        toDate = view.findViewById(R.id.to);
        dateRange = view.findViewById(R.id.dateRange);
        etSearch = view.findViewById(R.id.etSearch);
        clear = view.findViewById(R.id.clear);

        // Start of the current week at midnight: the time is zeroed, then DAY_OF_WEEK is set to
        // the locale's first day. Where weeks start on Monday, a Thursday moves back to that
        // week's Monday.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.clear(Calendar.MINUTE);
        calendar1.clear(Calendar.SECOND);
        calendar1.clear(Calendar.MILLISECOND);
        calendar1.set(Calendar.DAY_OF_WEEK, calendar1.getFirstDayOfWeek());

        // The default window runs from the start of the week to today.
        Globals.fromDate=simpleDateFormat.format(calendar1.getTime());
        Globals.toDate=simpleDateFormat.format(new Date());
        String[] first = simpleDateFormat.format(calendar1.getTime()).split("-");
        String[] last = simpleDateFormat.format(new Date()).split("-");
        mYear_from=Integer.parseInt(first[2]);
        mMonth_from=Integer.parseInt(first[1]);
        mDay_from=Integer.parseInt(first[0]);
        mYear_to=Integer.parseInt(last[2]);
        mMonth_to=Integer.parseInt(last[1]);
        mDay_to=Integer.parseInt(last[0]);
         tabTitles = new String[] {"INCOME / EXPENSE", "PURCHASE" };

        // Day, three-letter month and year; for example, month 3 reads getMonths()[2] and cuts it
        // to "Mar".
        fromDate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1].substring(0, 3) + " " + mYear_from);

        toDate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1].substring(0, 3) + " " + mYear_to);

        // The first adapter is built with an empty key.
        pagerAdapter = new ExpensePagerAdapter(requireActivity(), tabTitles.length, "");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        // The first press jumps to today, and later presses add 86,400,000 ms (24 × 3600 × 1000,
        // which fits in an int).
        view.findViewById(R.id.forward).setOnClickListener(v -> {
            if (selectedDate == null) {
                selectedDate = new Date(new Date().getTime());
            } else {
                selectedDate = new Date(selectedDate.getTime() + 24 * 3600 * 1000);
            }

            // Hidden once the stepped day is today, so stepping cannot go past today.
            if (simpleDateFormat.format(selectedDate).equals(simpleDateFormat.format(new Date()))) {
                view.findViewById(R.id.forward).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.forward).setVisibility(View.VISIBLE);
            }

            // Stepping collapses the window to a single day.
            Globals.fromDate = simpleDateFormat.format(selectedDate);
            Globals.toDate = simpleDateFormat.format(selectedDate);

            String s = simpleDateFormat.format(selectedDate);
            String[] str = s.split("-");
            mYear_from = Integer.parseInt(str[2]);
            mMonth_from = Integer.parseInt(str[1]);
            mDay_from = Integer.parseInt(str[0]);

            mYear_to = Integer.parseInt(str[2]);
            mMonth_to = Integer.parseInt(str[1]);
            mDay_to = Integer.parseInt(str[0]);

            ((TextView) view.findViewById(R.id.from_)).setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
            // The single-day label, with the full month name, replaces the from/to range
            // container.
            view.findViewById(R.id.from_).setVisibility(View.VISIBLE);
            view.findViewById(R.id.date_container).setVisibility(View.GONE);

            // Rebuilt after a short delay so the new pages read the updated Globals dates and the
            // current key.
            new Handler().postDelayed(() -> {
                pagerAdapter = new ExpensePagerAdapter(requireActivity(), tabTitles.length, key);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(currentTab);
            }, 100);
        });

        // The first press picks yesterday; later presses subtract one day.
        view.findViewById(R.id.back).setOnClickListener(v -> {
            if (selectedDate == null) {
                selectedDate = new Date(new Date().getTime() - 24 * 3600 * 1000);
                if (simpleDateFormat.format(selectedDate).equals(simpleDateFormat.format(new Date()))) {
                    view.findViewById(R.id.forward).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.forward).setVisibility(View.VISIBLE);
                }
            } else {
                // Stepping back from today brings the forward button back.
                if (simpleDateFormat.format(selectedDate).equals(simpleDateFormat.format(new Date()))) {
                    view.findViewById(R.id.forward).setVisibility(View.VISIBLE);
                }
                selectedDate = new Date(selectedDate.getTime() - 24 * 3600 * 1000);
            }

            Globals.fromDate = simpleDateFormat.format(selectedDate);
            Globals.toDate = simpleDateFormat.format(selectedDate);

            String s = simpleDateFormat.format(selectedDate);
            String[] str = s.split("-");
            mYear_from = Integer.parseInt(str[2]);
            mMonth_from = Integer.parseInt(str[1]);
            mDay_from = Integer.parseInt(str[0]);

            mYear_to = Integer.parseInt(str[2]);
            mMonth_to = Integer.parseInt(str[1]);
            mDay_to = Integer.parseInt(str[0]);

            ((TextView) view.findViewById(R.id.from_)).setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
            view.findViewById(R.id.from_).setVisibility(View.VISIBLE);
            view.findViewById(R.id.date_container).setVisibility(View.GONE);

            new Handler().postDelayed(() -> {
                pagerAdapter = new ExpensePagerAdapter(requireActivity(), tabTitles.length, key);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(currentTab);
            }, 100);
        });

        // Handles the picker's result. The "from" and "to" extras are parsed with the same
        // day-month-year split, and selectedDate is cleared so the next back or forward press
        // starts again from today.
        activityResultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                String[] str = data.getStringExtra("from").split("-");
                                String[] str1 = data.getStringExtra("to").split("-");
                                mYear_from = Integer.parseInt(str[2]);
                                mMonth_from = Integer.parseInt(str[1]);
                                mDay_from = Integer.parseInt(str[0]);

                                mYear_to = Integer.parseInt(str1[2]);
                                mMonth_to = Integer.parseInt(str1[1]);
                                mDay_to = Integer.parseInt(str1[0]);
                                selectedDate = null;
                                view.findViewById(R.id.forward).setVisibility(View.VISIBLE);

                                // Equal ends show the single-day label; different ends show the
                                // abbreviated from/to pair.
                                if (data.getStringExtra("from").equals(data.getStringExtra("to"))) {
                                    ((TextView) view.findViewById(R.id.from_)).setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1] + " " + mYear_to);
                                    view.findViewById(R.id.from_).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.date_container).setVisibility(View.GONE);
                                } else {
                                    fromDate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1].substring(0, 3) + " " + mYear_from);
                                    toDate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1].substring(0, 3) + " " + mYear_to);

                                    view.findViewById(R.id.from_).setVisibility(View.GONE);
                                    view.findViewById(R.id.date_container).setVisibility(View.VISIBLE);
                                }

                                new Handler().postDelayed(() -> {
                                    // This rebuild passes an empty key, not the current key.
                                    pagerAdapter = new ExpensePagerAdapter(requireActivity(), tabTitles.length, "");
                                    viewPager.setAdapter(pagerAdapter);
                                    viewPager.setOffscreenPageLimit(2);
                                    viewPager.setCurrentItem(currentTab);
                                }, 100);
                            }
                        });

        // Takes the first recognition match as the key. Setting it into etSearch also fires the
        // text watcher below, which trims and lowercases it and stores the key again.
        textToSpeechLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                                if (null != matches && matches.size() > 0) {
                                    key = matches.get(0);
                                    ExpenseViewModel.setKey(key);
                                    etSearch.setText(key);
                                }
                            }
                        });

        // The picker opens at once. The "Opening..." dialog only covers the launch and is
        // cancelled after 1 s.
        view.findViewById(R.id.dateRange).setOnClickListener(v -> {
            ProgressDialog progressBar = new ProgressDialog(getContext());
            progressBar.setMessage("Opening...");
            progressBar.show();
            new Handler().postDelayed(progressBar::cancel, 1000);
            Intent intent = new Intent(getContext(), DateRangePicker.class);
            activityResultLauncher.launch(intent);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text becomes a trimmed, lowercased key. Text of only spaces gives
                // an empty key but still shows the clear icon.
                if (editable.length() > 0) {
                    key = editable.toString().trim().toLowerCase();
                    ExpenseViewModel.setKey(key);
                    clear.setVisibility(View.VISIBLE);
                } else {
                    key = "";
                    ExpenseViewModel.setKey(key);
                    clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        view.findViewById(R.id.mic).setOnClickListener(v -> speakButtonClicked());

        clear.setVisibility(View.INVISIBLE);

        // setText("") already runs the watcher, which empties the key. The explicit reset repeats
        // it before the keyboard is hidden.
        clear.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.clearFocus();
            key = "";
            ExpenseViewModel.setKey(key);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        });

        // Tab labels come from tabTitles by page position.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    tab.setText(tabTitles[position]);
                }
        ).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Remembered so that delayed adapter rebuilds can restore this page.
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts free-form speech recognition. The recognized text comes back through the
     * textToSpeechLauncher callback.
     */
    public void speakButtonClicked() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        textToSpeechLauncher.launch(intent);
    }
}
