/*
 * Shows a list of report summary cards (sales, profit, expenses, stock, tax, payments and others)
 * for one day or a date range, plus a banner counting products that are near or past expiry. The
 * range changes through the previous-day and next-day buttons or through a range picker launched
 * for a result. Each change stores the range in fromDate/toDate as dd-MM-yyyy, copies it into
 * Globals and calls the update methods, which pass parsed dates to DashboardActivity helpers that
 * fill static LiveData on ReportsViewModel. Observers set up in onViewCreated write each value
 * into the card with the matching name, and Total Profit is recomputed once the sales, expense,
 * other-income and purchase values have all arrived. onResume reloads every data set, so the first
 * load happens there, after the view is built.
 */
package com.eldevio.billing.money.reports.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DateRangePicker;
import com.eldevio.billing.money.reports.activities.ExpiryStockActivity;
import com.eldevio.billing.money.reports.adapters.ReportsCategoryAdapter;
import com.eldevio.billing.money.reports.adapters.ReportsFilterAdapter;
import com.eldevio.billing.money.reports.interfaces.FilterCallback;
import com.eldevio.billing.money.reports.models.ReportsCategory;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.utils.Prefs;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.billing.money.reports.viewmodels.ReportsViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BusinessUser;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.models.ProductVariant;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.repository.SaleReportRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@AndroidEntryPoint
public class ReportsFragment extends Hilt_ReportsFragment {
    public RecyclerView recyclerView;
    ActivityResultLauncher<Intent> activityResultLauncher;
    Date selectedDate;
    TextView tvFromdate, tvTodate, currentDate;
    String fromDate, toDate;
    YouTubePlayerView ytPlayer;
    /**
     * Fixed English pattern used for every date string here, including the picker's extras. The
     * split("-") parsing below depends on its day, month, year order.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    Dialog dialog;
    RecyclerView.LayoutManager mLayoutManager;
    ImageView retry;
    /**
     * Date parts parsed from the dd-MM-yyyy strings. The month is 1-based as written, so display
     * code subtracts 1 before indexing the DateFormatSymbols month names.
     */
    int mYear_from, mMonth_from, mDay_from, mYear_to, mMonth_to, mDay_to;
    public LinearLayout root;
    ReportsViewModel viewModel;
    /**
     * Set by the sales, expenses, other-income and purchase observers. Total Profit is only
     * recomputed when all four are true, and updateTotalProfit then sets all four back to false.
     */
    Boolean salesLoaded = false, otherIncomeLoaded = false, expensesLoaded = false, purchaseLoaded = false;
    /**
     * Backing list of the cards, handed to the adapter. Cards are found everywhere by their name
     * string, so changing a label here breaks its observer, the saved order and the filter logic.
     */
    public ArrayList<ReportsCategory> list = new ArrayList<>();
    ReportsCategoryAdapter reportsCategoryAdapter;
    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.ENGLISH);
    @Inject SaleReportRepo saleReportRepo;
    @Inject BusinessContext businessContext;
    @Inject ConfigRepo configRepo;
    @Inject BusinessRepo businessRepo;
    @Inject ExpenseRepo expenseRepo;
    @Inject ReceiptRepo receiptRepo;
    @Inject LocaleUtil localeUtil;
    @Inject PermissionsContext permissionsContext;
    @Inject BusinessUserRepo businessUserRepo;
    /**
     * Key "members" holds the member selection that is passed to the sales and expense loaders. An
     * empty list is the unfiltered state that select-all restores.
     */
    HashMap<String, ArrayList<String>> catFilterMap = new HashMap<>();
    @Inject ProductRepo productRepo;
    @Inject PurchaseRepo purchaseRepo;
    TextView tvExpiryBannerBody;
    RelativeLayout rlExpiryStockBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.pt_home_recyclerview);
        tvFromdate = view.findViewById(R.id.tv_from_date);
        tvTodate = view.findViewById(R.id.tv_to_date);
        currentDate = view.findViewById(R.id.tv_current_date);
        retry = view.findViewById(R.id.snack_retry);
        dialog = new Dialog(getActivity(), R.style.Theme_Money);
        root = view.findViewById(R.id.ll_main_reports);
        rlExpiryStockBanner = view.findViewById(R.id.rl_expiry_stock_banner);
        tvExpiryBannerBody = view.findViewById(R.id.tv_expiry_banner_body);

        // This instance is passed to the adapter and the loaders, while the values observed below
        // are static LiveData fields on the ReportsViewModel class.
        viewModel = ViewModelProviders.of(this).get(ReportsViewModel.class);
        // Shows either the not-allowed view or the report content for the signed-in user in this
        // business. The rest of the setup runs in both cases.
        if (permissionsContext.canViewReports(businessContext.getBusinessId(),
                FirebaseAuth.getInstance().getCurrentUser().getUid())) {
            view.findViewById(R.id.ad_illegal).setVisibility(View.GONE);
            view.findViewById(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ad_illegal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_parent).setVisibility(View.GONE);
        }
        // Seeds an empty member list so catFilterMap.get("members") is not null for the loaders
        // before the filter dialog is ever used.
        catFilterMap.put("members", new ArrayList<>());
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        reportsCategoryAdapter = new ReportsCategoryAdapter(getContext(), list, viewModel, localeUtil);
        recyclerView.setAdapter(reportsCategoryAdapter);
        // Builds the cards from whatever values the static LiveData currently holds. Fresh data
        // replaces them later, when onResume triggers the loaders.
        loadList();
        // Drag-only callback: the flags allow dragging up, down, start and end and give no swipe
        // directions, so onSwiped has nothing to handle.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public void onSwiped(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, @NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
                Collections.swap(list, viewHolder.getAdapterPosition(), target.getAdapterPosition()); // swap two category cards
                // Each step of a drag swaps neighbouring positions and saves the order again, so
                // one long drag writes the preference once per step.
                reportsCategoryAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Builds a name string with a trailing dash, for example "Total Sales-Top
                // Stocks-"; split("-") in loadList drops the empty piece at the end.
                StringBuilder order = new StringBuilder();
                for (ReportsCategory reportsCategory: list) {
                    order.append(reportsCategory.getName()).append("-");
                }
                Prefs.setReportsOrder(getContext(), order.toString()); // persist the order of reports card
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Null means the day buttons have not been used yet, so the first tap of next or previous
        // starts from today.
        selectedDate = null;
        // Both ends start at today, so the range is a single day and the single-date label branch
        // below is taken.
        fromDate = simpleDateFormat.format(new Date());
        toDate = simpleDateFormat.format(new Date());

        // Splitting "dd-MM-yyyy" on "-" gives day, month and year in that order; Integer.parseInt
        // turns a padded "07" into 7.
        String[] dateFrom = fromDate.split("-");
        String[] dateTo = toDate.split("-");

        mYear_from = Integer.parseInt(dateFrom[2]);
        mMonth_from = Integer.parseInt(dateFrom[1]);
        mDay_from = Integer.parseInt(dateFrom[0]);

        mYear_to = Integer.parseInt(dateTo[2]);
        mMonth_to = Integer.parseInt(dateTo[1]);
        mDay_to = Integer.parseInt(dateTo[0]);

        // Month 3 indexes getMonths()[2], "March", which substring(0, 3) shortens to "Mar". Range
        // labels use this short form, while the single-date label further down uses the full month
        // name.
        tvFromdate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1].substring(0, 3) + " " + mYear_from);
        tvTodate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1].substring(0, 3) + " " + mYear_to);

        // Current range copied into static fields on Globals, kept in step with fromDate/toDate
        // after every change below.
        Globals.reportsToDate = toDate;
        Globals.reportsFromDate = fromDate;

        // Equal strings mean a single day: one full-date label is shown and the from/to pair is
        // hidden.
        if (!Globals.reportsFromDate.equals(Globals.reportsToDate)) {
            tvFromdate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1].substring(0, 3) + " " + mYear_from);
            tvTodate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1].substring(0, 3) + " " + mYear_to);
            currentDate.setVisibility(View.GONE);
            tvFromdate.setVisibility(View.VISIBLE);
            tvTodate.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_to).setVisibility(View.VISIBLE);
        } else {
            currentDate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1] + " " + mYear_to);
            currentDate.setVisibility(View.VISIBLE);
            tvFromdate.setVisibility(View.GONE);
            tvTodate.setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        }

        // registerForActivityResult has to be called before the fragment reaches STARTED, which is
        // why the launcher is created here and only launched later from the click handler.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // Handle the Intent
                        fromDate = intent.getStringExtra("from");
                        toDate = intent.getStringExtra("to");
                        // These Calendars are only built for the limit check; if parsing fails, a
                        // calendar keeps the current time and the stack trace is printed.
                        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
                        try {
                            start.setTime(simpleDateFormat.parse(toDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            end.setTime(simpleDateFormat.parse(fromDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // When Subscribe.checkReportLimit returns false the handler stops here, so
                        // no data is reloaded and the labels and Globals keep the previous range.
                        if (!Subscribe.checkReportLimit(start, end, getContext()))
                            return;
                        // The loaders read fromDate/toDate directly, and these were already set
                        // above, so reloading before Globals is updated is enough.
                        updateTotalSales(viewModel, catFilterMap.get("members"));
                        updateTopStockEntries(viewModel);
                        updateExpenseEntries(viewModel, catFilterMap.get("members"));
                        updateReceipts(viewModel);
                        updatePurchaseItems(viewModel);
                        Globals.reportsToDate = toDate;
                        Globals.reportsFromDate = fromDate;

                        String[] resultDateFrom = fromDate.split("-");
                        String[] resultDateTo = toDate.split("-");

                        mYear_from = Integer.parseInt(resultDateFrom[2]);
                        mMonth_from = Integer.parseInt(resultDateFrom[1]);
                        mDay_from = Integer.parseInt(resultDateFrom[0]);

                        mYear_to = Integer.parseInt(resultDateTo[2]);
                        mMonth_to = Integer.parseInt(resultDateTo[1]);
                        mDay_to = Integer.parseInt(resultDateTo[0]);
                        // Same label switch as in the initial setup, now applied to the picked
                        // range.
                        if (!Globals.reportsFromDate.equals(Globals.reportsToDate)) {
                            tvFromdate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1].substring(0, 3) + " " + mYear_from);
                            tvTodate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1].substring(0, 3) + " " + mYear_to);
                            currentDate.setVisibility(View.GONE);
                            tvFromdate.setVisibility(View.VISIBLE);
                            tvTodate.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.tv_to).setVisibility(View.VISIBLE);
                        } else {
                            currentDate.setText(mDay_to + " " + dateFormatSymbols.getMonths()[mMonth_to - 1] + " " + mYear_to);
                            currentDate.setVisibility(View.VISIBLE);
                            tvFromdate.setVisibility(View.GONE);
                            tvTodate.setVisibility(View.GONE);
                            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
                        }
                    }
                }
        );
        // Retry only rebuilds the cards from cached LiveData values; it does not start any new
        // load.
        retry.setOnClickListener(v1 -> loadList());

        // The progress dialog is cancelled by a Handler after 1000 ms, no matter what the picker
        // does.
        view.findViewById(R.id.tv_goto_date).setOnClickListener(v1 -> {
            ProgressDialog pd = new ProgressDialog(getContext());
            pd.setMessage("Opening...");
            pd.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // To dismiss the dialog
                    pd.cancel();
                }
            }, 1000);
            activityResultLauncher.launch(new Intent(getContext(), DateRangePicker.class));
        });

        // The first tap sets the selection to now, which is today, rather than tomorrow. Later
        // taps add 86400000 ms, one day. The button hides itself once the selection formats as
        // today, so the selection cannot move past today.
        view.findViewById(R.id.next_day).setOnClickListener(v1 -> {
            if (selectedDate == null) {
                selectedDate = new Date(new Date().getTime());
                if (simpleDateFormat.format(selectedDate).equals(
                        simpleDateFormat.format(new Date())
                )) {
                    v1.findViewById(R.id.next_day).setVisibility(View.GONE);
                } else v1.findViewById(R.id.next_day).setVisibility(View.VISIBLE);
            } else {
                selectedDate = new Date(selectedDate.getTime() + 86400000);
                if (simpleDateFormat.format(selectedDate).equals(
                        simpleDateFormat.format(new Date())
                )) {
                    v1.findViewById(R.id.next_day).setVisibility(View.GONE);
                } else v1.findViewById(R.id.next_day).setVisibility(View.VISIBLE);
            }
            // Both ends of the range are set to the selected day, so later loads cover that single
            // day.
            String[] dateSelected = simpleDateFormat.format(selectedDate).split("-");
            mYear_from = Integer.parseInt(dateSelected[2]);
            mMonth_from = Integer.parseInt(dateSelected[1]);
            mDay_from = Integer.parseInt(dateSelected[0]);

            mYear_to = Integer.parseInt(dateSelected[2]);
            mMonth_to = Integer.parseInt(dateSelected[1]);
            mDay_to = Integer.parseInt(dateSelected[0]);

            currentDate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
            // fromDate/toDate must be set before the update calls, because each loader parses
            // these fields.
            fromDate = simpleDateFormat.format(selectedDate);
            toDate = simpleDateFormat.format(selectedDate);

            updateTotalSales(viewModel, catFilterMap.get("members"));
            updateTopStockEntries(viewModel);
            updateExpenseEntries(viewModel, catFilterMap.get("members"));
            updateReceipts(viewModel);
            updatePurchaseItems(viewModel);

            Globals.reportsFromDate = fromDate;
            Globals.reportsToDate = toDate;
            currentDate.setVisibility(View.VISIBLE);
            tvFromdate.setVisibility(View.GONE);
            tvTodate.setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        });

        // The first tap selects yesterday. Later taps step back one day from the current selection
        // and check the one-day range against Subscribe.checkReportLimit; if it fails, the return
        // skips the reload and the label update.
        view.findViewById(R.id.prev_day).setOnClickListener(v1 -> {
            if (selectedDate == null) {
                selectedDate = new Date(new Date().getTime() - 86400000);
                if (simpleDateFormat.format(selectedDate).equals(
                        simpleDateFormat.format(new Date())
                )) {
                    view.findViewById(R.id.next_day).setVisibility(View.GONE);
                } else view.findViewById(R.id.next_day).setVisibility(View.VISIBLE);
            } else {
                // Checked before stepping back: if the selection is still today, moving to
                // yesterday makes the next-day button usable again.
                if (simpleDateFormat.format(selectedDate).equals(
                        simpleDateFormat.format(new Date())))
                    view.findViewById(R.id.next_day).setVisibility(View.VISIBLE);
                selectedDate = new Date(selectedDate.getTime() - 86400000);
                Calendar rangeStart = Calendar.getInstance(), rangeEnd = Calendar.getInstance();
                rangeStart.setTime(selectedDate);
                rangeEnd.setTime(selectedDate);
                if (!Subscribe.checkReportLimit(rangeStart, rangeEnd, getContext()))
                    return;
            }
            String[] dateSelected = simpleDateFormat.format(selectedDate).split("-");
            mYear_from = Integer.parseInt(dateSelected[2]);
            mMonth_from = Integer.parseInt(dateSelected[1]);
            mDay_from = Integer.parseInt(dateSelected[0]);

            mYear_to = Integer.parseInt(dateSelected[2]);
            mMonth_to = Integer.parseInt(dateSelected[1]);
            mDay_to = Integer.parseInt(dateSelected[0]);

            currentDate.setText(mDay_from + " " + dateFormatSymbols.getMonths()[mMonth_from - 1] + " " + mYear_from);
            fromDate = simpleDateFormat.format(selectedDate);
            toDate = simpleDateFormat.format(selectedDate);

            updateTotalSales(viewModel, catFilterMap.get("members"));

            updateTopStockEntries(viewModel);

            updateExpenseEntries(viewModel, catFilterMap.get("members"));

            updateReceipts(viewModel);

            updatePurchaseItems(viewModel);

            Globals.reportsFromDate = fromDate;
            Globals.reportsToDate = toDate;
            currentDate.setVisibility(View.VISIBLE);
            tvFromdate.setVisibility(View.GONE);
            tvTodate.setVisibility(View.GONE);
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
        });

        view.findViewById(R.id.iv_reports_filter).setOnClickListener((view1) -> {
            openFilterDialogue();
        });

        // Writes the formatted sales total into its card and marks sales as loaded, then
        // recomputes profit if the other three values have also arrived since the last recompute.
        ReportsViewModel.totalsales.observe(getViewLifecycleOwner(), integer -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Total Sales")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    salesLoaded = true;
                    break;
                }
            }
            if (salesLoaded && expensesLoaded && otherIncomeLoaded && purchaseLoaded)
                updateTotalProfit();
        });

        // The expense value is shown negated: a value of -250 is formatted as 250 with the
        // currency symbol. This card is rewritten again by updateTotalProfit to add purchases.
        ReportsViewModel.expensesSum.observe(getViewLifecycleOwner(), integer -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Total Expenses(Expense + Purchase)")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(-integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    expensesLoaded = true;
                    break;
                }
            }
            if (salesLoaded && expensesLoaded && otherIncomeLoaded && purchaseLoaded)
                updateTotalProfit();
        });

        // Same pattern for other income: update the card, set its flag, then recompute profit if
        // all four flags are set.
        ReportsViewModel.otherincomeSum.observe(getViewLifecycleOwner(), integer -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Total Other Income")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    otherIncomeLoaded = true;
                    break;
                }
            }
            if (salesLoaded && expensesLoaded && otherIncomeLoaded && purchaseLoaded)
                updateTotalProfit();
        });

        // Purchases have no card of their own. They only feed Total Profit and the expenses card
        // through updateTotalProfit, which is why this check leaves out the flag set just above.
        ReportsViewModel.purchaseSum.observe(getViewLifecycleOwner(), integer -> {
            purchaseLoaded = true;
            if (salesLoaded && expensesLoaded && otherIncomeLoaded)
                updateTotalProfit();
        });

        // Text-valued cards take the LiveData string as is, with no currency formatting, and play
        // no part in the profit recompute.
        ReportsViewModel.topPurchaseItem.observe(getViewLifecycleOwner(), str -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Purchase Items")) {
                    list.get(i).setValue(str);
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });

        ReportsViewModel.topstock.observe(getViewLifecycleOwner(), str -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Top Stocks")) {
                    list.get(i).setValue(str);
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });

        ReportsViewModel.toppayment.observe(getViewLifecycleOwner(), str -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Payment Modes")) {
                    list.get(i).setValue(str);
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }

        });
        // Money cards below are formatted with the currency symbol and only update their own card.
        ReportsViewModel.avgsale.observe(getViewLifecycleOwner(), integer -> {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Average Sales")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
        ReportsViewModel.totaldiscount.observe(getViewLifecycleOwner(), integer -> {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Total Discount")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
        ReportsViewModel.totaltax.observe(getViewLifecycleOwner(), integer -> {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Total Tax")) {
                    list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
        // The count goes through formatMoney without a currency symbol.
        ReportsViewModel.soldByCount.observe(getViewLifecycleOwner(), integer -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals("Sold By")) {
                    list.get(i).setValue(localeUtil.formatMoney(integer));
                    reportsCategoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });

        // Null or empty product lists return at once, leaving the banner as it already was.
        productRepo.getItemListLiveData().observe(getViewLifecycleOwner(), products -> {
            if (products == null || products.isEmpty())
                return;

            int expiryProductCount = 0, expiredProductCount = 0;
            for (Product product : products) {
                // Only the first variant of each product is checked. Products with no variants are
                // skipped, and an expiry date of 0 means there is no expiry to track.
                List<ProductVariant> variantList = product.getProductVariants();
                if (variantList.isEmpty()) continue;
                ProductVariant mainVariant = variantList.get(0);
                long expiryDate = mainVariant.getExpiryDate();
                if (expiryDate != 0) {
                    Date productExpiryDate = new Date(expiryDate);
                    int expiryReminderDays = mainVariant.getExpiryAlertDays();
                    // Reminder date = expiry minus the alert days. For example, with expiry in 3
                    // days and 5 alert days, the reminder date was 2 days ago.
                    Date expiryReminderDate =
                            new Date(productExpiryDate.getTime() - expiryReminderDays * 86400000L);
                    Date today = new Date();
                    // Positive once today is past the reminder date; timeFromProductExpire is
                    // positive once today is past the expiry itself.
                    long timeToProductExpire = today.getTime() - expiryReminderDate.getTime();
                    long timeFromProductExpire = today.getTime() - productExpiryDate.getTime();
                    // About to expire needs all of: inside the reminder window, not yet expired,
                    // and a positive alert-day count. The 3-day/5-day example above counts here. A
                    // product that expired 1 day ago fails the second test and is counted as
                    // expired instead.
                    if (timeToProductExpire >= 0 && productExpiryDate.getTime() - today.getTime() > 0 &&
                            expiryReminderDays > 0) {
                        expiryProductCount++;
                    } else if (timeFromProductExpire > 0) {
                        expiredProductCount++;
                    }
                }
            }

            // The banner text has one line per non-zero count, joined by a newline only when both
            // are present, for example "2 Item(s) about to expire" followed by "1 Item(s)
            // expired".
            if (expiryProductCount > 0 || expiredProductCount > 0){
                StringBuilder expiryStockText = new StringBuilder();
                if (expiryProductCount > 0){
                    expiryStockText.append(expiryProductCount).append(" Item(s) about to expire");
                    if (expiredProductCount > 0) expiryStockText.append("\n");
                }

                if (expiredProductCount > 0){
                    expiryStockText.append(expiredProductCount).append(" Item(s) expired");
                }
                tvExpiryBannerBody.setText(expiryStockText.toString());
                rlExpiryStockBanner.setVisibility(View.VISIBLE);
                // Tapping the banner opens ExpiryStockActivity.
                rlExpiryStockBanner.setOnClickListener(view1 -> {
                    Intent intent = new Intent(requireActivity(), ExpiryStockActivity.class);
                    startActivity(intent);
                });
            }
        });
    }

    /**
     * Rebuilds the eleven cards in their default order from the current static LiveData values,
     * then reorders them by the saved preference. Any exception during the build shows the retry
     * icon and hides the list.
     */
    private void loadList() {
        list.clear();
        try {
            list.add(new ReportsCategory("Total Sales", R.drawable.ic_totalsales,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(ReportsViewModel.totalsales.getValue())));

            // Profit adds the expense value, which the expenses card shows negated. For example,
            // sales 1000, other income 200, expense value -300 and purchases 100 give 1000 + 200 -
            // 300 - 100 = 800.
            list.add(new ReportsCategory("Total Profit", R.drawable.ic_totalprofit,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(
                            ReportsViewModel.totalsales.getValue() + ReportsViewModel.otherincomeSum.getValue()
                                    + ReportsViewModel.expensesSum.getValue() - ReportsViewModel.purchaseSum.getValue())));

            // With the same numbers, the card shows 300 + 100 = 400, the expenses plus purchases.
            list.add(new ReportsCategory("Total Expenses(Expense + Purchase)", R.drawable.ic_totalexpenses,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(-ReportsViewModel.expensesSum.getValue()
                            + ReportsViewModel.purchaseSum.getValue())));

            list.add(new ReportsCategory("Top Stocks", R.drawable.ic_topstock,
                    ReportsViewModel.topstock.getValue()));

            list.add(new ReportsCategory("Total Other Income", R.drawable.ic_other_income,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(ReportsViewModel.otherincomeSum.getValue())));

            list.add(new ReportsCategory("Payment Modes", R.drawable.ic_payment,
                    ReportsViewModel.toppayment.getValue()));

            list.add(new ReportsCategory("Total Tax", R.drawable.ic_totaltax,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(ReportsViewModel.totaltax.getValue())));

            list.add(new ReportsCategory("Total Discount", R.drawable.ic_totaldiscount,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(ReportsViewModel.totaldiscount.getValue())));

            list.add(new ReportsCategory("Average Sales", R.drawable.ic_avgsale,
                    localeUtil.getCurrencySymbol() + localeUtil.formatMoney(ReportsViewModel.avgsale.getValue())));

            list.add(new ReportsCategory("Sold By", R.drawable.ic_sold_by,
                    localeUtil.formatMoney(ReportsViewModel.soldByCount.getValue())));

            list.add(new ReportsCategory("Purchase Items", R.drawable.ic_purchase_items,
                    ReportsViewModel.topPurchaseItem.getValue()));

            retry.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            List<ReportsCategory> orderedReportsCategory = new ArrayList<>();

            // The saved order is applied by matching names. Any card whose name is missing from
            // the saved string is left out of the rebuilt list, and a name that appears twice
            // would add its card twice.
            String order = Prefs.getReportsOrder(getContext());
            if (!order.isEmpty()) {
                String[] names = order.split("-");
                for (String s : names) {
                    for (ReportsCategory reportsCategory : list) {
                        if (s.equals(reportsCategory.getName())) orderedReportsCategory.add(reportsCategory);
                    }
                }
                // The list contents are replaced in place, so the list field stays the same object
                // that was handed to the adapter.
                list.clear();
                list.addAll(orderedReportsCategory);
                orderedReportsCategory.clear();
            }

            reportsCategoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // If the build fails, the retry icon is shown in place of the list.
            retry.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the two derived cards, Total Profit and Total Expenses, from the current static
     * values, using the same formulas as loadList.
     */
    private void updateTotalProfit() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("Total Profit")) {
                list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(
                        ReportsViewModel.totalsales.getValue() + ReportsViewModel.otherincomeSum.getValue()
                                + ReportsViewModel.expensesSum.getValue() - ReportsViewModel.purchaseSum.getValue()));
                reportsCategoryAdapter.notifyDataSetChanged();
                break;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("Total Expenses(Expense + Purchase)")) {
                list.get(i).setValue(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(-ReportsViewModel.expensesSum.getValue()
                        + ReportsViewModel.purchaseSum.getValue()));
                reportsCategoryAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Resetting all four flags makes the next recompute wait until each of the four observers
        // has fired again.
        salesLoaded = expensesLoaded = otherIncomeLoaded = purchaseLoaded = false;
    }

    /**
     * The result does not come back from this call: the DashboardActivity helper posts it into the
     * view model's LiveData, and the expenses observer picks it up. If parsing fails, null dates
     * are passed on.
     */
    private void updateExpenseEntries(ReportsViewModel viewModel, ArrayList<String> members) {
        Date d_start = null, d_end = null;
        try {
            d_start = simpleDateFormat.parse(fromDate);
            d_end = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DashboardActivity dashboardActivity = new DashboardActivity();
        dashboardActivity.getExpenses(viewModel, businessContext, expenseRepo, d_start, d_end, members);

    }

    /**
     * Sales total for the current range, restricted by the selected members; the result reaches
     * the totalsales observer.
     */
    private void updateTotalSales(ReportsViewModel viewModel, ArrayList<String> members) {
        Date d_start = null, d_end = null;
        try {
            d_start = simpleDateFormat.parse(fromDate);
            d_end = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DashboardActivity dashboardActivity = new DashboardActivity();
        dashboardActivity.getTotalSales(viewModel, businessContext,
                saleReportRepo, d_start, d_end, localeUtil, members);
    }

    /**
     * Top stock entries take no member list, so this card does not follow the member filter.
     */
    private void updateTopStockEntries(ReportsViewModel viewModel) {
        Date d_start = null, d_end = null;
        try {
            d_start = simpleDateFormat.parse(fromDate);
            d_end = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DashboardActivity dashboardActivity = new DashboardActivity();
        dashboardActivity.getStockEntries(viewModel, businessContext, saleReportRepo, d_start, d_end);
    }

    /**
     * Reuses a generic bottom-sheet layout, hiding its tag, select and search views. Members are
     * fetched asynchronously and the filter list is only attached after they load. The close and
     * select-all buttons work right away.
     */
    private void openFilterDialogue() {
        View v1 = getLayoutInflater().inflate(R.layout.bsd_item_options, null);
        BottomSheetDialog trial_check = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        trial_check.setContentView(v1);
        trial_check.findViewById(R.id.iv_tag_bsd).setVisibility(View.GONE);
        trial_check.findViewById(R.id.tv_select_bsd).setVisibility(View.GONE);
        trial_check.findViewById(R.id.et_search_bsd).setVisibility(View.GONE);
        TextView selectAllTextview = ((TextView) trial_check.findViewById(R.id.tv_selctall_bsd));
        RecyclerView rvItemOptions = ((RecyclerView) trial_check.findViewById(R.id.rv_item_bsd));
        rvItemOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItemOptions.setItemAnimator(new DefaultItemAnimator());
        businessUserRepo.getBusinessUserList(businessContext.getBusinessId(), new SingleObjectListener<List<BusinessUser>>() {
            @Override
            public void onSuccess(List<BusinessUser> result) {
                // The first entry is "All", followed by each member encoded as "id|email".
                ArrayList<String> data = new ArrayList<>();
                data.add("All");
                for (BusinessUser item : result) {
                    data.add(item.getId() + "|" + item.getEmail());
                }
                // The adapter gets the shared map and the "members" key, so it can show the
                // current selection. It reports a new selection through onFilterSet.
                ReportsFilterAdapter filterAdapter = new ReportsFilterAdapter(getContext(), data, catFilterMap, "members", new FilterCallback() {
                    @Override
                    public void onFilterSet(HashMap<String, ArrayList<String>> obj) {
                        // The map contents are replaced rather than the map reassigned, then sales
                        // and expenses are reloaded with the new member list.
                        catFilterMap.clear();
                        catFilterMap.putAll(obj);
                        updateTotalSales(viewModel, catFilterMap.get("members"));
                        updateExpenseEntries(viewModel, catFilterMap.get("members"));

                        // With a non-empty member filter, the Top Stocks card is removed, since
                        // its loader ignores members. Clearing the filter rebuilds all cards
                        // through loadList, which also reapplies the saved order.
                        int pos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getName().equals("Top Stocks")) {
                                pos = i;
                                break;
                            }
                        }
                        if (!catFilterMap.get("members").isEmpty()) {
                            if (pos != -1) {
                                list.remove(pos);
                                reportsCategoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loadList();
                            reportsCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
                rvItemOptions.setAdapter(filterAdapter);
            }

            @Override
            public void onFailure(@NonNull RepositoryException repositoryException) {
                repositoryException.printStackTrace();
                // The callback can arrive after the fragment has detached, so the toast is only
                // shown while a context exists.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Unable to load members", Toast.LENGTH_SHORT).show();
            }
        });
        trial_check.findViewById(R.id.iv_close_bsd).setOnClickListener(v -> {
            trial_check.dismiss();
        });
        // Select-all clears the member filter, reloads sales and expenses for all members, and
        // closes the sheet.
        selectAllTextview.setOnClickListener(v -> {
            catFilterMap.put("members", new ArrayList<>());
            updateTotalSales(viewModel, catFilterMap.get("members"));
            updateExpenseEntries(viewModel, catFilterMap.get("members"));
            trial_check.dismiss();
        });

        trial_check.show();
    }

    /**
     * Receipt data for the current range; it takes no member list.
     */
    private void updateReceipts(ReportsViewModel viewModel) {
        Date d_start = null, d_end = null;
        try {
            d_start = simpleDateFormat.parse(fromDate);
            d_end = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DashboardActivity dashboardActivity = new DashboardActivity();
        dashboardActivity.getReceipts(viewModel, businessContext, receiptRepo, d_start, d_end);
    }

    private void updatePurchaseItems(ReportsViewModel viewModel) {
        Date d_start = null, d_end = null;
        try {
            d_start = simpleDateFormat.parse(fromDate);
            d_end = simpleDateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 86399000 ms is one day minus one second, so an end parsed as midnight becomes 23:59:59
        // of that same day, and purchases from the whole last day fall in range.
        d_end = new Date(d_end.getTime() + 86399000);
        DashboardActivity dashboardActivity = new DashboardActivity();
        dashboardActivity.getTopPurchaseItem(viewModel, businessContext,
                purchaseRepo, d_start, d_end, localeUtil);
    }

    /**
     * Runs after onViewCreated and on every return to the fragment, reloading all five data sets
     * for the current range and member filter.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateTotalSales(viewModel, catFilterMap.get("members"));
        updateTopStockEntries(viewModel);
        updateExpenseEntries(viewModel, catFilterMap.get("members"));
        updateReceipts(viewModel);
        updatePurchaseItems(viewModel);
    }

    @Override
    public void onPause() {
        // Any exception here is ignored, so super.onPause is still reached.
        try {
            ytPlayer.release();
            dialog.dismiss();
        } catch (Exception ignored) {

        }
        super.onPause();
    }
}
