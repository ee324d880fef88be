/*
 * Shows income and expense entries for a date range as a per-day list, with totals, a filter
 * sheet, a text or amount search, and bottom sheets for adding entries and categories.
 * onViewCreated wires the views and calls getExpenses, which reloads the entries for fromDate to
 * toDate, groups them by day, and then filters them through filterList. The fields catFilterMap
 * and key decide what survives. The add-entry sheet and the category spinner share the
 * catId/catName fields and the mYear_from/mMonth_from/mDay_from date fields, which must be set
 * before saving. A child ExpenseGridViewFragment gives the grid view and is refreshed with the
 * same search key and filter map each time getExpenses runs.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.CategorySpinnerAdapter;
import com.eldevio.billing.money.reports.adapters.DateAdapter_ItemList;
import com.eldevio.billing.money.reports.adapters.ExpenseColorAdapter;
import com.eldevio.billing.money.reports.adapters.FilterAdapter;
import com.eldevio.billing.money.reports.fragments.ExpenseGridViewFragment;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.models.StaffPermission;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.StaffRepo;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

@AndroidEntryPoint
public class Tabbar_Expense extends Hilt_Tabbar_Expense {

    /**
     * Holds one row per day; getExpenses replaces its adapter on every reload.
     */
    RecyclerView recyclerView;
    /**
     * Shown instead of root when the date range returns no entries at all, before any filter or
     * search is applied.
     */
    LinearLayout listEmptyError;

    @Inject
    BusinessContext businessContext;

    @Inject
    ExpenseRepo expenseRepo;

    @Inject
    PermissionsContext permissionsContext;

    @Inject
    BusinessRepo businessRepo;

    @Inject
    ConfigRepo configRepo;

    @Inject
    StaffRepo staffRepo;

    /**
     * Day keys in the order the entries came back; days that are filtered down to nothing are
     * removed, so this list drives which rows appear.
     */
    ArrayList<String> dates = new ArrayList<>();

    @Inject
    LocaleUtil localeUtil;

    YouTubePlayerView ytPlayer;
    /**
     * Show the sums of the positive amounts and of the negative amounts; the second is shown
     * without its minus sign.
     */
    TextView tvInAmount, tvOutAmount;
    /**
     * Scratch value reused by each entry in the grouping loop in getExpenses.
     */
    String dateString = "";
    DateAdapter_ItemList dateListAdapter;
    /**
     * Date picked in the add-entry sheet; the month is zero-based as Calendar gives it, so it gets
     * 1 added when shown or parsed.
     */
    int mYear_from, mMonth_from, mDay_from;
    /**
     * Range bounds parsed from Globals in onViewCreated and passed unchanged to every getExpenses
     * query.
     */
    Date fromDate = null;
    Date toDate = null;
    /**
     * Current search text. It is either matched as a number against the absolute amount or as a
     * substring against name, category and note; filterList calls isEmpty on it.
     */
    String key;
    /**
     * Maps each yyyy-MM-dd day key to that day's entries; after filtering, a day that lost all its
     * entries keeps an empty list here.
     */
    HashMap<String, ArrayList<ExpenseEntry>> hashMap = new HashMap<>();
    /**
     * Uses Locale.US so the day keys stay in ASCII digits whatever the device locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Running totals rebuilt from zero on every reload; zero-amount entries fall into outAmount.
     */
    double inAmount = 0.0;
    double outAmount = 0.0;
    MaterialButtonToggleGroup toggleButton;
    /**
     * Grid view child; getExpenses dereferences it, so it must be assigned before the first
     * reload.
     */
    ExpenseGridViewFragment fragment;
    FrameLayout gridFragment;
    /**
     * Wraps the list and totals and is hidden when the query returns nothing.
     */
    NestedScrollView root;

    //filter params
    HashMap<String, ArrayList<String>> catFilterMap = new HashMap<>();

    //add income/expense
    String catName="", catId="";
    /**
     * Set by the in/out buttons before the sheet opens; addExpenseDialogue and its helpers use
     * their own type parameter.
     */
    String type="expense";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tabbar_exp, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //intialize variables
        recyclerView = view.findViewById(R.id.expense_recyclerList);
        listEmptyError = view.findViewById(R.id.expense_error);
        tvInAmount = view.findViewById(R.id.exp_list_in_amount);
        tvOutAmount = view.findViewById(R.id.exp_list_out_amount);
        toggleButton = view.findViewById(R.id.toggleButton);
        root = view.findViewById(R.id.root);


        gridFragment = view.findViewById(R.id.grid_fragment);


        // Globals holds the range as dd-MM-yyyy strings. If either fails to parse, both bounds
        // fall back to now, which narrows the range to a single instant instead of leaving a null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        try {
            toDate = sdf.parse(Globals.toDate);
            fromDate = sdf.parse(Globals.getFromDate());
        } catch (ParseException e) {
            e.printStackTrace();
            fromDate = toDate = new Date();
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //filter
        catFilterMap.put("entryType", new ArrayList<>());
        catFilterMap.put("members", new ArrayList<>());
        catFilterMap.put("category", new ArrayList<>());
        catFilterMap.put("paymentMode", new ArrayList<>());

        // Each new search key is copied into the field and triggers a full reload; LiveData
        // delivers only once this view's lifecycle is started, after the grid child below is
        // assigned.
        ExpenseViewModel.key.observe(getViewLifecycleOwner(), s -> {
            key = s;
            getExpenses();
        });

        view.findViewById(R.id.exp_filter).setOnClickListener(v -> openFilterDialogue());
        // Reuses a grid child that the child FragmentManager restored, and adds a new one only
        // when none exists, so recreation does not stack duplicates.
        fragment = (ExpenseGridViewFragment) getChildFragmentManager().findFragmentById(gridFragment.getId());
        if (fragment == null) {
            fragment = new ExpenseGridViewFragment();
            getChildFragmentManager().beginTransaction().add(gridFragment.getId(),fragment).commit();
        }
        gridFragment.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // First load; the grid starts hidden and the list visible to match the list button being
        // highlighted.
        getExpenses();

        Button listButton = view.findViewById(R.id.listButton);
        Button gridButton = view.findViewById(R.id.gridButton);
        listButton.setBackgroundColor(getContext().getColor(R.color.old_color));
        gridButton.setBackgroundColor(getContext().getColor(R.color.white));
        // Only the checked event matters; unchecking fires too with isChecked false and is
        // ignored. Switching to list reloads so it reflects changes made while the grid was shown.
        toggleButton.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.listButton && isChecked) {
                // Toggle is set to List, refresh the list
                getExpenses();
                toggleButton.setBackgroundResource(R.drawable.button_round_bg);
                gridFragment.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                listButton.setBackgroundColor(getContext().getColor(R.color.old_color));
                gridButton.setBackgroundColor(getContext().getColor(R.color.white));
            }else if (checkedId == R.id.gridButton && isChecked) {
                gridFragment.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                gridButton.setBackgroundColor(getContext().getColor(R.color.old_color));
                listButton.setBackgroundColor(getContext().getColor(R.color.white));
            }
        });


        view.findViewById(R.id.exp_in_button).setOnClickListener(v -> {
            // Adding needs the add-expense permission for this business and the signed-in user's
            // uid; without it only a toast is shown.
            if (permissionsContext.canAddExpense(businessContext.getBusinessId(),FirebaseAuth.getInstance().getCurrentUser().getUid())){
                type="income";
                addExpenseDialogue("income");
            }else{
                Toast.makeText(getContext(), getString(R.string.permission_msg), Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.exp_out_button).setOnClickListener(v -> {
            if (permissionsContext.canAddExpense(businessContext.getBusinessId(),FirebaseAuth.getInstance().getCurrentUser().getUid())){
                type="expense";
                addExpenseDialogue("expense");
            }else{
                Toast.makeText(getContext(), getString(R.string.permission_msg), Toast.LENGTH_SHORT).show();
            }
        });

        // Hides the out button while the soft keyboard is open and restores it when closed; the
        // listener is bound to the view lifecycle.
        KeyboardVisibilityEvent.setEventListener(
                requireActivity(), getViewLifecycleOwner(),
                isOpen -> {
                    if (isOpen) {
                        view.findViewById(R.id.exp_out_button).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.exp_out_button).setVisibility(View.VISIBLE);
                    }
                });

        // Starts loading the category lists that initExpense observes when an add sheet opens.
        ExpenseViewModel.getCategories(expenseRepo, businessContext);
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addExpenseDialogue(String type) {
        // The sheet opens expanded with adjust-resize so the keyboard does not cover the fields,
        // and the keyboard is forced visible on the amount field.
        View modal = getLayoutInflater().inflate(R.layout.modal_add_expense, null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme);
        dialog.setContentView(modal);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();

        MaterialButton button = dialog.findViewById(R.id.exp_add_save);
        EditText amount = dialog.findViewById(R.id.exp_add_amount);
        EditText note = dialog.findViewById(R.id.exp_add_desc);
        TextView date = dialog.findViewById(R.id.exp_add_date);
        Spinner spinner = dialog.findViewById(R.id.exp_add_category);
        CardView colorCard = dialog.findViewById(R.id.color_cardView);

        showKeyboard(getActivity());
        amount.requestFocus();


        amount.setHint(localeUtil.getCurrencySymbol() + " 0.00");
        dialog.setOnDismissListener(dialogInterface -> {
            hideKeyboard(getActivity());
        });

        // Fills the category spinner for this type and connects its selection to catId/catName.
        initExpense(type, spinner, colorCard, dialog);
        // The date field starts at today; the same three fields are read back on save, so the
        // picker must write them and not only the label.
        final Calendar c = Calendar.getInstance();
        mYear_from = c.get(Calendar.YEAR);
        mMonth_from = c.get(Calendar.MONTH);
        mDay_from = c.get(Calendar.DAY_OF_MONTH);
        date.setText(mDay_from + "/" + (mMonth_from + 1) + "/" + mYear_from);

        date.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    (view, year, monthOfYear, dayOfMonth) -> {
                        date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        mYear_from = year;
                        mMonth_from = monthOfYear;
                        mDay_from = dayOfMonth;

                    }, mYear_from, mMonth_from, mDay_from);
            datePickerDialog.show();
        });

        switch (type) {
            case "expense":
                button.setText(getString(R.string.add_expense_dialog_btn));
                button.setBackgroundColor(Globals.getColor(getContext(),R.color.modal_btn_exp));
                break;
            case "income":
                button.setText(getString(R.string.add_income_dialog_btn));
                button.setBackgroundColor(Globals.getColor(getContext(),R.color.modal_btn_inc));
                break;
            default:
                break;
        }

        // Validation is in order: amount text, then date text, then a selected category id; the
        // first failure shows its toast and nothing is saved.
        button.setOnClickListener(v -> {
            if (amount.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.add_expense_warning_message), Toast.LENGTH_SHORT).show();
            } else if (date.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.add_expense_warning_message_date), Toast.LENGTH_SHORT).show();
            } else if(catId.isEmpty()){
                Toast.makeText(getContext(), getString(R.string.doc_info_product_warning_1), Toast.LENGTH_SHORT).show();
            }else {
                // Rebuilds the date from the picker fields without zero padding, for example day 5
                // of month index 2 gives "5-3-" and the year, which dd-MM-yyyy still parses.
                String date_ = mDay_from + "-" + (mMonth_from + 1) + "-" + mYear_from;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date expDATE = null;
                try {
                    expDATE = sdf.parse(date_);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Keeps the current time of day and moves it by whole days. Picking today gives a
                // negative difference under one day, so 0 days are subtracted and now is stored.
                // Picking three days back at 15:00 gives a difference of 3 days 15 hours, so now
                // minus 3 days is stored. Picking tomorrow at 15:00 gives 9 hours, 0 whole days,
                // plus the added day, so tomorrow at 15:00 is stored.
                long difference_ = expDATE.getTime() - new Date().getTime();
                if (difference_ < 0) {
                    long differenceInDays = TimeUnit.DAYS.convert(-difference_, TimeUnit.MILLISECONDS);
                    long millisecondsPerDay = 24 * 60 * 60 * 1000; // Number of milliseconds in a day
                    long backMilliseconds = differenceInDays * millisecondsPerDay; // Total milliseconds in all the days combined
                    Date futureDate = new Date(new Date().getTime() - backMilliseconds); // Subtract the milliseconds of all days from the current time
                    expDATE = futureDate;
                } else {
                    long differenceInDays = TimeUnit.DAYS.convert(difference_, TimeUnit.MILLISECONDS);
                    long millisecondsPerDay = 24 * 60 * 60 * 1000; // Number of milliseconds in a day
                    long futureMilliseconds = differenceInDays * millisecondsPerDay; // Total milliseconds in all the days combined
                    Date futureDate = new Date(new Date().getTime() + (futureMilliseconds + millisecondsPerDay)); // Add the milliseconds of all days plus one more day to the current time
                    expDATE = futureDate;
                }
                Timestamp timestamp = new Timestamp(expDATE);
                ExpenseEntry entry = new ExpenseEntry();
                // Display name and email may be null for some sign-in types, and empty strings are
                // stored instead so later lowercasing and email matching have a value.
                String name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                if(name != null){
                    entry.setCreatedByName(name);
                }else{
                    entry.setCreatedByName("");
                }
                if(email != null){
                    entry.setCreatedByEmail(email);
                }else{
                    entry.setCreatedByEmail("");
                }
                entry.setCreatedById(FirebaseAuth.getInstance().getCurrentUser().getUid());
                entry.setId(Uid.Companion.newId());
                // The sign carries the type: income is stored positive and expense negative, and
                // the totals and the Income/Expense filter rely on that. For example, typing 40 as
                // an expense stores -40.0.
                if(type.equals("income")){
                    entry.setAmount(Double.parseDouble(amount.getText().toString().trim()));
                }else if(type.equals("expense")){
                    entry.setAmount(-Double.parseDouble(amount.getText().toString().trim()));
                }
                entry.setCategoryId(catId);
                entry.setCategoryName(catName);
                entry.setCreatedDate(timestamp);
                entry.setNote(note.getText().toString().trim());
                expenseRepo.createExpense(businessContext.getBusinessId(),entry);

                // The analytics event name follows the type; anything that is not income is logged
                // as an expense.
                if(type.equals("income")){
                    Globals.logEvent(getContext(), "bizli_add_income", businessContext.getBusinessId());
                }else{
                    Globals.logEvent(getContext(), "bizli_add_expense", businessContext.getBusinessId());
                }
                // After saving, the sheet is cleared and the category selection reset so the next
                // sheet starts without a category. The flag tells setMenuVisibility that the data
                // changed, and the list is reloaded at once.
                dialog.dismiss();
                amount.setText("");
                note.setText("");
                date.setText("");
                catName="";
                catId="";
                hideKeyboard(getActivity());
                Globals.datachanged=true;
                getExpenses();
            }
        });
    }

    /**
     * Opened from the spinner's add-new entry after the add sheet has been dismissed; it creates
     * the category, selects it in that sheet, and shows the sheet again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addNewCategory(String type, Spinner spinner, CategorySpinnerAdapter adapter, CardView colorCard, ArrayList<ExpenseCategory> list, BottomSheetDialog dialog) {
        View modal = getLayoutInflater().inflate(R.layout.modal_exp_add_category, null);
        BottomSheetDialog newdialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme_Old);
        newdialog.setContentView(modal);
        newdialog.show();
        Button button = newdialog.findViewById(R.id.exp_add_save);
        EditText categoryName = newdialog.findViewById(R.id.exp_add_cat_name);
        RecyclerView recyclerView1 = newdialog.findViewById(R.id.expense_recyclerList);
        //setting up colors
        ExpenseColorAdapter adapter1;

        adapter1 = new ExpenseColorAdapter(getContext(),Globals.getColorList());
        // Colour swatches in an 8-column grid; the adapter's selected index picks the colour saved
        // with the category.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        recyclerView1.setLayoutManager(gridLayoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(adapter1);
        categoryName.requestFocus();
        showKeyboard(getActivity());
        newdialog.setOnDismissListener(dialogInterface -> {
            hideKeyboard(getActivity());
        });
        button.setOnClickListener(v -> {
            if (categoryName.getText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.exp_add_category_dailog_message), Toast.LENGTH_SHORT).show();
            } else {
                // The id is created here so the category, catId and the spinner selection all use
                // the same value.
                String cat_id = Uid.Companion.newId();
                if(type.equals("income")){
                    ExpenseCategory category = new ExpenseCategory();
                    category.setId(cat_id);
                    category.setName(categoryName.getText().toString().trim());
                    category.setColor(Globals.getColorList().get(adapter1.selected));
                    expenseRepo.createIncomeCategory(businessContext.getBusinessId(),category);
                    // Inserting at size minus one keeps the current last item last. For [A, B, X]
                    // the new category goes to index 2, giving [A, B, new, X], which is why the
                    // lines below use size minus two.
                    list.add(list.size() - 1,category);
                }else if (type.equals("expense")) {
                    ExpenseCategory category = new ExpenseCategory();
                    category.setId(cat_id);
                    category.setName(categoryName.getText().toString().trim());
                    category.setColor(Globals.getColorList().get(adapter1.selected));
                    expenseRepo.createExpenseCategory(businessContext.getBusinessId(),category);
                    list.add(list.size() - 1,category);
                }
                adapter.notifyDataSetChanged();
                spinner.setSelection(list.size() - 2);
                colorCard.setCardBackgroundColor(Color.parseColor(Globals.getColorId(list.get(list.size() - 2).getColor())));
                catId = cat_id;
                catName = categoryName.getText().toString().trim();
                categoryName.setText("");
                newdialog.dismiss();
                // Puts the category's first letter on the add sheet, then shows that sheet again
                // after a half-second delay, once this sheet has closed.
                TextView b=dialog.findViewById(R.id.first_letter);
                b.setText(catName.substring(0,1));
                new android.os.Handler().postDelayed(
                        () -> dialog.show(),
                        500);
            }
        });

    }



    /**
     * Backs the spinner with a local list that each update of the matching LiveData replaces in
     * full; each call registers a new observer tied to the view lifecycle.
     */
    private void initExpense(String type, Spinner spinner, CardView colorCard, BottomSheetDialog dialog) {
        ArrayList<ExpenseCategory> list = new ArrayList<>();
        CategorySpinnerAdapter adapter = new CategorySpinnerAdapter(getContext(), R.layout.spinner_layout, list);
        spinner.setAdapter(adapter);
        if(type.equals("income")){
            ExpenseViewModel.incomeList.observe(getViewLifecycleOwner(), new Observer<ArrayList<ExpenseCategory>>() {
                @Override
                public void onChanged(ArrayList<ExpenseCategory> expenseCategories) {
                    list.clear();
                    list.addAll(expenseCategories);
                    adapter.notifyDataSetChanged();
                }
            });
        }else if(type.equals("expense")){
            ExpenseViewModel.expenseList.observe(getViewLifecycleOwner(), new Observer<ArrayList<ExpenseCategory>>() {
                @Override
                public void onChanged(ArrayList<ExpenseCategory> expenseCategories) {
                    list.clear();
                    list.addAll(expenseCategories);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection sets the colour card from the category's colour before deciding
                // which kind of item was picked.
                ExpenseCategory exp = adapter.getItem(position);
                colorCard.setCardBackgroundColor(Color.parseColor(Globals.getColorId(exp.getColor())));
                // the "add new" entry opens the new-category sheet instead of selecting a category
                if (exp.getId().equals("add_new_income") || exp.getId().equals("add_new_expense")) {
                    // The selection is cleared so the add-new item can never be saved as a
                    // category; the add sheet is closed first and the new-category sheet opens
                    // half a second later.
                    catName = "";
                    catId = "";
                    dialog.dismiss();
                    new android.os.Handler().postDelayed(
                            () -> addNewCategory(type,spinner,adapter,colorCard,list,dialog),
                            500);
                } else {
                    // A real category fills the fields that the save check and the new entry read;
                    // its first letter is shown on the sheet.
                    catName = exp.getName();
                    catId = exp.getId();
                    TextView b=dialog.findViewById(R.id.first_letter);
                    b.setText(catName.substring(0,1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Used as this tab's show and hide signal. On show it reloads only if an entry was added since
     * the last reload, then clears the flag. On hide it releases the player, and any exception
     * from that is ignored.
     */
    @Override
    public void setMenuVisibility(boolean visibility) {
        if (visibility) {
            //refresh list wehn menu is made visible
            if (Globals.datachanged) {
                getExpenses();
                Globals.datachanged = false;
            }
        } else {
            //release materials
            try {
                ytPlayer.release();
            } catch (Exception e) {

            }
        }
        super.setMenuVisibility(visibility);
    }

    /**
     * All filter sections share one RecyclerView; tapping a section replaces its adapter. Each
     * adapter callback hands back a whole map that replaces the contents of catFilterMap and
     * triggers a reload.
     */
    private void openFilterDialogue() {
        View modal = getLayoutInflater().inflate(R.layout.modal_filter_exp, null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme_Old);
        dialog.setContentView(modal);

        TextView transactiontype = dialog.findViewById(R.id.filter_exp_transactiontype);
        TextView members = dialog.findViewById(R.id.filter_exp_members);
        TextView income = dialog.findViewById(R.id.filter_exp_income);
        TextView expense = dialog.findViewById(R.id.filter_exp_expense);
        TextView paymentMode = dialog.findViewById(R.id.filter_exp_pay_mode);
        TextView clear = dialog.findViewById(R.id.filter_exp_clear);
        CardView ctransactiontype = dialog.findViewById(R.id.exp_filter_indicator_exp_transactiontype);
        CardView cmembers = dialog.findViewById(R.id.exp_filter_indicator_exp_members);
        CardView cincome = dialog.findViewById(R.id.exp_filter_indicator_exp_income);
        CardView cexpense = dialog.findViewById(R.id.exp_filter_indicator_exp_expense);
        RecyclerView recyclerView = dialog.findViewById(R.id.filter_expense_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The transaction-type choices, shown first when the sheet opens; isEntryType compares
        // against these exact strings.
        ArrayList<String> ttyp = new ArrayList<>();
        ttyp.add("All");
        ttyp.add("Income");
        ttyp.add("Expense");

        FilterAdapter adapter = new FilterAdapter(getContext(), ttyp, catFilterMap, "entryType"
                , map -> {
            // Clears and refills the map object itself, so the same object passed to every adapter
            // sees the new selection.
            catFilterMap.clear();
            catFilterMap.putAll(map);
            getExpenses();
            // The small indicator card on a section is visible only while that section has a
            // selection.
            if (catFilterMap.get("entryType").isEmpty()) {
                ctransactiontype.setVisibility(View.INVISIBLE);
            } else {
                ctransactiontype.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.filter_exp_close).setOnClickListener(v -> dialog.dismiss());

        // Resetting puts back all four empty lists, which isofCategory and the other checks need,
        // then reloads, hides every indicator and closes the sheet.
        clear.setOnClickListener(v -> {
                    catFilterMap.put("entryType", new ArrayList<>());
                    catFilterMap.put("members", new ArrayList<>());
                    catFilterMap.put("category", new ArrayList<>());
                    catFilterMap.put("paymentMode", new ArrayList<>());
                    getExpenses();
                    ctransactiontype.setVisibility(View.INVISIBLE);
                    cmembers.setVisibility(View.INVISIBLE);
                    cincome.setVisibility(View.INVISIBLE);
                    cexpense.setVisibility(View.INVISIBLE);
                    dialog.dismiss();
                }
        );

        transactiontype.setOnClickListener(v -> {

            ArrayList<String> typ = new ArrayList<>();
            typ.add("All");
            typ.add("Income");
            typ.add("Expense");

            FilterAdapter adapter_ = new FilterAdapter(getContext(), typ, catFilterMap, "entryType"
                    , map -> {
                catFilterMap.clear();
                catFilterMap.putAll(map);

                getExpenses();
                if (catFilterMap.get("entryType").isEmpty()) {
                    ctransactiontype.setVisibility(View.INVISIBLE);
                } else {
                    ctransactiontype.setVisibility(View.VISIBLE);
                }
            });
            recyclerView.setAdapter(adapter_);

        });

        members.setOnClickListener(v -> {
            // Loads the staff list each time the section is tapped and builds the adapter only on
            // success; a failure leaves the previous adapter in place.
            staffRepo.getStaff(businessContext.getBusinessId(), new SingleObjectListener<List<StaffPermission>>() {
                @Override
                public void onSuccess(List<StaffPermission> staffPermissions) {
                    // The member choices are "All", the owner email (a guest owner has none), then
                    // each staff email. These are matched against the entry's creator email.
                    ArrayList<String> list = new ArrayList<>();
                    list.add("All");
                    if (businessRepo.getBusiness().getOwnerEmail() != null) list.add(businessRepo.getBusiness().getOwnerEmail());
                    for (StaffPermission staff : staffPermissions){
                        list.add(staff.getEmail());
                    }
                    FilterAdapter adapter_ = new FilterAdapter(getContext(), list, catFilterMap, "members"
                            , map -> {
                        catFilterMap.clear();
                        catFilterMap.putAll(map);
                        getExpenses();
                        if (catFilterMap.get("members").isEmpty()) {
                            cmembers.setVisibility(View.INVISIBLE);
                        } else {
                            cmembers.setVisibility(View.VISIBLE);
                        }
                    });
                    recyclerView.setAdapter(adapter_);

                }

                @Override
                public void onFailure(@NonNull RepositoryException e) {

                }
            });

        });

        // Builds the category section for income categories each time the category-name LiveData
        // emits, storing choices under the category key.
        Observer<ArrayList<String>> incomeObserver = new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> MemberList) {
                FilterAdapter adapter_ = new FilterAdapter(getContext(), MemberList, catFilterMap, "category","income"
                        , map -> {
                    catFilterMap.clear();
                    catFilterMap.putAll(map);
                    getExpenses();
                    if (catFilterMap.get("income").isEmpty()) {
                        cincome.setVisibility(View.INVISIBLE);
                    } else {
                        cincome.setVisibility(View.VISIBLE);
                    }
                });
                recyclerView.setAdapter(adapter_);

            }
        };

        Observer<ArrayList<String>> expenseObserver = new Observer<ArrayList<String>>() {
            @Override
            public void onChanged(ArrayList<String> MemberList) {
                FilterAdapter adapter_ = new FilterAdapter(getContext(), MemberList, catFilterMap, "category","expense"
                        , map -> {
                    catFilterMap.clear();
                    catFilterMap.putAll(map);
                    getExpenses();
                    if (catFilterMap.get("expense").isEmpty()) {
                        cexpense.setVisibility(View.INVISIBLE);
                    } else {
                        cexpense.setVisibility(View.VISIBLE);
                    }
                });
                recyclerView.setAdapter(adapter_);

            }
        };

        // Removing both observers before observing one keeps a single category list driving the
        // shared RecyclerView.
        income.setOnClickListener(v -> {
            ExpenseViewModel.expenseCategoryList.removeObserver(expenseObserver);
            ExpenseViewModel.incomeCategoryList.removeObserver(incomeObserver);
            ExpenseViewModel.incomeCategoryList.observe(getViewLifecycleOwner(), incomeObserver);
        });

        expense.setOnClickListener(v -> {
            ExpenseViewModel.incomeCategoryList.removeObserver(incomeObserver);
            ExpenseViewModel.expenseCategoryList.removeObserver(expenseObserver);
            ExpenseViewModel.expenseCategoryList.observe(getViewLifecycleOwner(), expenseObserver);
        });

        // Closing the sheet detaches both category observers so later emissions do not rebuild
        // adapters for a closed sheet.
        dialog.setOnDismissListener(d -> {
            ExpenseViewModel.incomeCategoryList.removeObserver(incomeObserver);
            ExpenseViewModel.expenseCategoryList.removeObserver(expenseObserver);
        });

        // Payment-mode choices are stored in the map under paymentMode.
        paymentMode.setOnClickListener(v -> {
            ArrayList<String> modes = new ArrayList<>();
            modes.add("All");
            modes.add("Cash");
            modes.add("Online");
            FilterAdapter adapter_ = new FilterAdapter(getContext(), modes, catFilterMap, "paymentMode",
                    map -> {
                        catFilterMap.clear();
                        catFilterMap.putAll(map);
                        getExpenses();
                    });
            recyclerView.setAdapter(adapter_);
        });

        dialog.show();

    }

    /**
     * Resets totals and refreshes the grid child with the view model's key and the current
     * filters, then queries the whole date range. Grouping, filtering and summing all happen in
     * the callback, and the list adapter is rebuilt from scratch.
     */
    public void getExpenses() {
        inAmount = 0.0;
        outAmount = 0.0;
        fragment.getExpenseCategories(businessContext,expenseRepo,getContext(),ExpenseViewModel.key.getValue(),catFilterMap);
        if (fromDate == null) {
            Toast.makeText(requireContext(), "Start date is empty", Toast.LENGTH_SHORT).show();
        } else {
            expenseRepo.getExpensesByDate(businessContext.getBusinessId(), fromDate, toDate, new SingleObjectListener<List<ExpenseEntry>>() {
                @Override
                public void onSuccess(List<ExpenseEntry> expenseEntries) {
                    inAmount = 0.0;
                    outAmount = 0.0;
                    dates.clear();
                    hashMap.clear();
                    // The empty state depends on the raw result, so a range whose entries are all
                    // filtered out still shows the list area with zero totals.
                    if (expenseEntries.size() == 0) {
                        listEmptyError.setVisibility(View.VISIBLE);
                        root.setVisibility(View.GONE);
                    } else {
                        listEmptyError.setVisibility(View.GONE);
                        root.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < expenseEntries.size(); i++) {
                        ExpenseEntry entry_ = expenseEntries.get(i);
                        dateString = simpleDateFormat.format(entry_.getCreatedDate().toDate());
                        // Groups entries by calendar day; a day is added to dates only the first
                        // time it appears, so row order follows the order the repository returned.
                        if (hashMap.containsKey(dateString)) {
                            ArrayList<ExpenseEntry> list_ = hashMap.get(dateString);
                            list_.add(entry_);
                            hashMap.put(dateString, list_);
                        } else {
                            ArrayList<ExpenseEntry> newArray = new ArrayList<>();
                            newArray.clear();
                            newArray.add(entry_);
                            hashMap.put(dateString, newArray);
                            dates.add(dateString);
                        }
                    }

                    Iterator<Map.Entry<String, ArrayList<ExpenseEntry>>> hIter = hashMap.entrySet().iterator();
                    while (hIter.hasNext()) {
                        Map.Entry<String, ArrayList<ExpenseEntry>> pairs = hIter.next();
                        // Filters a copy because filterList empties and refills the list it is
                        // given.
                        ArrayList<ExpenseEntry> inputList = new ArrayList<>();
                        inputList.addAll(pairs.getValue());
                        ArrayList<ExpenseEntry> outputList = filterList(inputList);
                        // A day with nothing left is dropped from dates, so it gets no row.
                        // Otherwise positive amounts add to inAmount and the rest to outAmount.
                        // For example, +100, -40 and -10 give 100 and -50, shown as 50.
                        if (outputList.size() == 0) {
                            dates.remove(pairs.getKey());
                        } else {
                            for (ExpenseEntry exp : outputList) {
                                if (exp.getAmount() > 0) {
                                    inAmount += exp.getAmount();
                                } else {
                                    outAmount += exp.getAmount();
                                }
                            }
                        }
                        // Replacing the value of an existing key is not a structural change, so
                        // the iteration goes on safely.
                        hashMap.put(pairs.getKey(), outputList);
                    }
                    tvInAmount.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(inAmount));
                    tvOutAmount.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(Math.abs(outAmount)));
                    // The adapter gets getExpenses as a refresh callback so changes made from a
                    // row reload this list.
                    dateListAdapter = new DateAdapter_ItemList(getContext(), dates,
                            expenseRepo,businessContext, hashMap, localeUtil, getActivity(),key, permissionsContext, () -> getExpenses());
                    recyclerView.setAdapter(dateListAdapter);
                }

                @Override
                public void onFailure(@NonNull RepositoryException e) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Could not load entries", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }


    /**
     * Applies the type, category and member checks together, then, if the key is non-empty, the
     * search. It reuses inputList as the result.
     */
    private ArrayList<ExpenseEntry> filterList(ArrayList<ExpenseEntry> inputList) {
        ArrayList<ExpenseEntry> line2 = new ArrayList<>();
        for (ExpenseEntry exp : inputList) {
            if (isEntryType(exp) && isofCategory(exp) && isOfMember(exp)) {
                line2.add(exp);
            }
        }
        inputList.clear();
        inputList.addAll(line2);
        line2.clear();


        if (!key.isEmpty()) {
            ArrayList<ExpenseEntry> line3 = new ArrayList<>();
            try {
                // A numeric key matches the absolute amount exactly, so "40" finds both +40.0 and
                // -40.0. A key that does not parse falls to the text search below.
                double val = Double.parseDouble(key);
                for(ExpenseEntry exp : inputList){
                    if(Math.abs(exp.getAmount()) == val){
                        line3.add(exp);
                    }
                }
            } catch (Exception e) {

                // Text search is a substring match against the lowercased creator name, category
                // name and note; the else-if chain adds each entry at most once.
                for (ExpenseEntry exp : inputList) {
                    if (exp.getCreatedByName().toLowerCase().contains(key)) {
                        line3.add(exp);
                    } else if (exp.getCategoryName().toLowerCase().contains(key)) {
                        line3.add(exp);
                    } else if (exp.getNote().toLowerCase().contains(key)) {
                        if (!line3.contains(exp)) {
                            line3.add(exp);
                        }
                    }
                }
            }
            inputList.clear();
            inputList.addAll(line3);
            line3.clear();
        }

        return inputList;
    }

    /**
     * An empty selection or All lets every entry through; otherwise the entry's category name must
     * equal one of the chosen strings exactly.
     */
    private boolean isofCategory(ExpenseEntry exp) {
        boolean matches = true;

        ArrayList<String> list = catFilterMap.get("category");
        if (list.size() == 0) {
            return matches;
        }
        if (list.contains("All")) {
            return matches;
        }
        if (list.contains(exp.getCategoryName())) {
            return matches;

        }
        matches = false;
        return matches;
    }


    /**
     * Income passes amounts above zero and Expense below zero, and both together pass any non-zero
     * amount; a zero amount passes only when the selection is empty or All.
     */
    private boolean isEntryType(ExpenseEntry exp) {
        boolean matches = true;
        ArrayList<String> list = catFilterMap.get("entryType");
        if (list.size() == 0) {
            return matches;
        }
        if (list.contains("All")) {
            return matches;
        }
        if (list.contains("Income")) {
            if (exp.getAmount() > 0) {
                return matches;

            }
        }
        if (list.contains("Expense")) {
            if (exp.getAmount() < 0) {
                return matches;
            }
        }

        matches = false;
        return matches;
    }

    /**
     * Compares the creator email stored on the entry with the chosen member emails, so entries
     * saved with an empty email match no member.
     */
    private boolean isOfMember(ExpenseEntry exp) {
        boolean matches = true;

        ArrayList<String> list = catFilterMap.get("members");
        if (list.size() == 0) {
            return matches;
        }
        if (list.contains("All")) {
            return matches;
        }
        if (list.contains(exp.getCreatedByEmail())) {
            return matches;

        }
        matches = false;
        return matches;
    }

    /**
     * Sets the window's soft-input state rather than targeting a view; a null activity, as when
     * the fragment is detached, is skipped.
     */
    public static void showKeyboard(Activity activity) {
        if (activity!=null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    public static void hideKeyboard(Activity activity) {
        if (activity!=null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Only stores the key and does not reload; the next getExpenses uses it in filterList.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
