/*
 * Shows income and expense categories as a three-column grid and keeps only those with a nonzero
 * total for the chosen date range and filters. A reload starts in getExpenseCategories. It fetches
 * custom expense categories, then custom income categories inside the first callback, merges them
 * with built-in defaults, filters by entry type and category name, and tags each id's kind in
 * Globals.expenseCategoryMap. removeEmptyCat then fetches entries in the date range, sums their
 * amounts per category for the selected members, drops categories with a zero total or a name that
 * misses the search, and installs a fresh adapter. Reloads come from a changed search key, from a
 * returning activity that reports a new item and from a delete in the adapter, and all of them
 * read the shared catFilterMap.
 */
package com.eldevio.billing.money.reports.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ExpenseCategoryAdapter;
import com.eldevio.billing.money.reports.interfaces.CreateCategoryCallback;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.PermissionsContext;
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class ExpenseGridViewFragment extends Hilt_ExpenseGridViewFragment {
    /**
     * Passed unchanged to every adapter this fragment builds; nothing in this class changes it.
     */
    String type = "income";
    RecyclerView recyclerView;
    @Inject
    ExpenseRepo expenseRepo;
    @Inject
    BusinessContext businessContext;
    @Inject
    LocaleUtil localeUtil;
    ExpenseCategoryAdapter expenseListAdapter;
    LinearLayout relativeLayout;

    @Inject
    PermissionsContext permissionsContext;
    ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Filter selections keyed by "entryType", "category" and "members". Each reload replaces this
     * field with the map it is given, and isOfMember reads it while totals are summed. The code
     * expects non-null lists under "category" and "members" by the time a reload reaches those
     * steps.
     */
    HashMap<String, ArrayList<String>> catFilterMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expense_view_listview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.expenseList);
        relativeLayout = view.findViewById(R.id.emptyList);
        // Three columns, with one category per cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Registered here and handed to every adapter, so the screens an adapter opens report
        // their result back to this fragment.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        // Only a result flagged "new" starts a reload, and other OK results keep
                        // the current grid. The reload reuses the current search key and filter
                        // map.
                        boolean newRequest = data.getBooleanExtra("new", false);
                        if (newRequest) {
                            getExpenseCategories(businessContext, expenseRepo, getContext(), ExpenseViewModel.key.getValue(), this.catFilterMap);
                        }
                    }
                });
        // Each key value from the view model starts a full reload, so every search change reruns
        // all three repository queries.
        ExpenseViewModel.key.observe(getViewLifecycleOwner(), s ->
                getExpenseCategories(businessContext, expenseRepo, getContext(), s, this.catFilterMap));
    }

    /**
     * Loads categories in two chained asynchronous steps and hands the merged, filtered list to
     * removeEmptyCat. Nothing is shown until every query succeeds, and a failure at any step
     * leaves the grid as it was.
     */
    public void getExpenseCategories(BusinessContext businessContext, ExpenseRepo expenseRepo, Context context, String key, HashMap<String, ArrayList<String>> catFilterMap) {
        // Cleared before the queries so that the id-to-kind tags reflect only this reload; the
        // callbacks refill them.
        Globals.expenseCategoryMap.clear();
        this.catFilterMap = catFilterMap;
        expenseRepo.getCustomExpenseCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
            @Override
            public void onSuccess(List<ExpenseCategory> expenseCategories) {
                List<ExpenseCategory> expenseCategoryList = new ArrayList<>();
                expenseCategoryList.clear();
                List<ExpenseCategory> tempCategoryList = new ArrayList<>();
                // A null entry-type list admits no categories of either kind, while an empty list
                // or one holding "All" admits both kinds.
                ArrayList<String> list = catFilterMap.get("entryType");
                if (list != null) {
                    if (list.contains("Expense") || list.contains("All") || list.isEmpty()) {
                        // Built-in expense categories come before the custom ones in grid order.
                        expenseCategoryList.addAll(getDefaultExpenseCategories(context));
                        expenseCategoryList.addAll(expenseCategories);
                    }
                }
                // Expense tags cover only the categories admitted by entry type, before the name
                // filter further down.
                tempCategoryList.addAll(expenseCategoryList);
                for (ExpenseCategory expenseCategory : tempCategoryList) {
                    Globals.expenseCategoryMap.put(expenseCategory.getId(), "expense");
                }

                // Income categories are fetched only after expense categories arrive, so
                // expenseCategoryList, tempCategoryList and list from the outer callback are
                // shared with this one.
                expenseRepo.getCustomIncomeCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
                    @Override
                    public void onSuccess(List<ExpenseCategory> incomeCategories) {
                        List<ExpenseCategory> incomeCategoryList = new ArrayList<>();
                        // For example, entryType ["Income"] leaves the expense part empty and
                        // yields the custom income categories followed by the built-in ones.
                        if (list != null && (list.contains("Income") || list.contains("All") || list.isEmpty())) {
                            incomeCategoryList.addAll(incomeCategories);

                            incomeCategoryList.addAll(getDefaultIncomeCategories(context));
                        }
                        // Merged order: default expenses, custom expenses, custom incomes, then
                        // default incomes.
                        expenseCategoryList.addAll(incomeCategoryList);
                        tempCategoryList.clear();
                        tempCategoryList.addAll(expenseCategoryList);
                        expenseCategoryList.clear();
                        // An empty "category" list keeps every merged category. Otherwise a
                        // category stays only if its name exactly equals a selected name, so
                        // selecting only "Rent" drops every other category.
                        ArrayList<String> checkedCat = catFilterMap.get("category");
                        if (checkedCat.isEmpty()) {
                            expenseCategoryList.addAll(tempCategoryList);
                        } else {
                            for (ExpenseCategory ec : tempCategoryList) {
                                if (checkedCat.contains(ec.getName()))
                                    expenseCategoryList.add(ec);
                            }
                        }
                        // Income tags are written after expense tags, so an id present in both
                        // groups ends up tagged "income".
                        for (ExpenseCategory expenseCategory : incomeCategoryList) {
                            Globals.expenseCategoryMap.put(expenseCategory.getId(), "income");
                        }
                        removeEmptyCat(expenseCategoryList, businessContext, expenseRepo, key);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {

            }
        });
    }

    /**
     * Keeps the categories with a nonzero total over the report's date range that also pass the
     * search key, then shows them. The caller's list is rewritten in place, and that same list
     * becomes the adapter's data.
     */
    private void removeEmptyCat(List<ExpenseCategory> expenseCategoryList, BusinessContext businessContext, ExpenseRepo expenseRepo, String key) {
        List<ExpenseCategory> searchList = new ArrayList<>();
        // Globals.toDate and Globals.getFromDate() are read as day-month-year strings separated by
        // dashes.
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Date toDate = null;
        Date fromDate = null;
        try {
            toDate = dateFormatter.parse(Globals.toDate);
            fromDate = dateFormatter.parse(Globals.getFromDate());
        } catch (ParseException e) {
            e.printStackTrace();
            fromDate = new Date();
            toDate = fromDate;
        }
        HashMap<String, Double> categoryBalanceMap = new HashMap<>();
        expenseRepo.getExpensesByDate(Objects.requireNonNull(businessContext.getBusinessId()), fromDate, toDate, new SingleObjectListener<List<ExpenseEntry>>() {
            @Override
            public void onSuccess(List<ExpenseEntry> expenseEntries) {
                // Amounts are summed per category id over the entries that pass the member filter.
                // For example, entries of 40 and 60 in one category give 100, while 50 and -50
                // give 0 and that category is dropped below.
                for (ExpenseEntry expenseEntry : expenseEntries) {
                    if (isOfMember(expenseEntry)) {

                        if (categoryBalanceMap.containsKey(expenseEntry.getCategoryId())) {
                            double balance = categoryBalanceMap.get(expenseEntry.getCategoryId());
                            categoryBalanceMap.put(expenseEntry.getCategoryId(), balance + expenseEntry.getAmount());
                        } else {
                            categoryBalanceMap.put(expenseEntry.getCategoryId(), expenseEntry.getAmount());
                        }
                    }
                }
                // The key is lowercased and compared against the lowercased category name.
                if (key != null && !key.isEmpty()) {
                    // A null or empty key skips name matching; otherwise a category stays only if
                    // its name contains the key anywhere. For example, the key "ren" keeps "Rent"
                    // and "Rental" when both have nonzero totals.
                    for (ExpenseCategory expenseCategory : expenseCategoryList) {
                        if (expenseCategory.getName().toLowerCase().contains(key.toLowerCase())) {
                            for (Map.Entry<String, Double> mapElement : categoryBalanceMap.entrySet()) {
                                double maxValue = mapElement.getValue();
                                // Map keys are unique, so each category occurrence is added at
                                // most once, and a category with no entries in range has no key
                                // and is left out.
                                if (mapElement.getKey() != null && maxValue != 0 && mapElement.getKey().equals(expenseCategory.getId())) {
                                    searchList.add(expenseCategory);
                                }
                            }
                        }
                    }
                } else {
                    for (ExpenseCategory expenseCategory : expenseCategoryList) {
                        for (Map.Entry<String, Double> mapElement : categoryBalanceMap.entrySet()) {
                            double maxValue = mapElement.getValue();
                            if (mapElement.getKey() != null && maxValue != 0 && mapElement.getKey().equals(expenseCategory.getId())) {
                                searchList.add(expenseCategory);
                            }
                        }
                    }
                }

                expenseCategoryList.clear();
                expenseCategoryList.addAll(searchList);
                searchList.clear();
                // A new adapter is built on every reload. Its delete callback reloads with the
                // current search key and filters, so a deleted category disappears once the
                // queries rerun.
                expenseListAdapter = new ExpenseCategoryAdapter(getContext(), expenseCategoryList, type, expenseRepo, businessContext, activityResultLauncher, localeUtil, expenseCategoryList.size() - 2, permissionsContext, new CreateCategoryCallback() {
                    @Override
                    public void onDelete() {
                        getExpenseCategories(businessContext, expenseRepo, getContext(), ExpenseViewModel.key.getValue(), catFilterMap);
                    }
                });
                recyclerView.setAdapter(expenseListAdapter);
                Globals.datachanged = true;
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {

            }
        });


    }

    /**
     * Decides whether an entry counts toward the totals. An empty member selection, or one holding
     * "All", admits every entry; otherwise the entry's creator email must appear in the list
     * exactly.
     */
    private boolean isOfMember(ExpenseEntry expenseEntry) {
        ArrayList<String> selectedMembers = new ArrayList<>();
        selectedMembers = catFilterMap.get("members");
        if (selectedMembers.size() == 0) {
            return true;
        }
        if (selectedMembers.contains("All")) {
            return true;

        } else {
            return selectedMembers.contains(expenseEntry.getCreatedByEmail());
        }
    }

    /**
     * Returns a new list of nine built-in expense categories on each call, so callers may add to
     * it. Every name except "Default" comes from the context's string resources.
     */
    public List<ExpenseCategory> getDefaultExpenseCategories(Context context) {
        List<ExpenseCategory> expenseCategories = new ArrayList<>();
        expenseCategories.add(new ExpenseCategory("Default", "default_expense", "red"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_fuel), "fuel", "blue"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_food), "food", "bluegrey"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_bill), "bill", "brown"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_salary), "salary", "deeppurple"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_rent), "rent", "green"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_repairs), "repairs", "grey"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_advertising), "advertising", "lightblue"));
        expenseCategories.add(new ExpenseCategory(context.getString(R.string.title_interest), "expenseinterest", "lime"));
        return expenseCategories;
    }

    /**
     * Returns a new list of eight built-in income categories; the merge in getExpenseCategories
     * appends them after the custom income categories.
     */
    public List<ExpenseCategory> getDefaultIncomeCategories(Context context) {
        List<ExpenseCategory> incomeCategories = new ArrayList<>();
        incomeCategories.add(new ExpenseCategory("Default", "default_income", "green"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.profit), "profit", "amber"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.title_salary), "incomesalary", "blue"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.title_rental), "rental", "brown"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.refund), "refund", "cyan"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.title_lottery), "lottery", "deeppurple"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.title_interest), "incomeinterest", "indigo"));
        incomeCategories.add(new ExpenseCategory(context.getString(R.string.title_commission), "comission", "lightblue"));
        return incomeCategories;
    }


}
