/*
 * Shows income categories in a three-column grid. It loads the current business's custom income
 * categories through ExpenseRepo, builds a list of the built-in defaults followed by them, and
 * attaches expenseListAdapter to the grid. An activity-result launcher repeats that load when a
 * launched screen reports a new category, and then raises Globals.datachanged. The companion
 * listener classes in this package reach into the package-visible fields to add categories and
 * reload the grid.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ExpenseCategoryAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class Tabbar_Income extends Hilt_Tabbar_Income {

    /**
     * Package-visible because Tabbar_IncomeCategoryListener re-attaches the adapter on this same
     * grid.
     */
    RecyclerView recycler_view;
    /**
     * Attached to recycler_view after every category load, both here and in
     * Tabbar_IncomeCategoryListener.
     */
    ExpenseCategoryAdapter expenseListAdapter;
    @Inject
    ExpenseRepo expenseRepo;
    @Inject
    BusinessContext businessContext;
    @Inject
    LocaleUtil localeUtil;
    /**
     * Empty-state layout found under the noexpensecategries id.
     */
    LinearLayout relativeLayout;

    /**
     * Static so that Tabbar_IncomeDismissListener can call it with the fragment's activity. A null
     * activity, as when the fragment is detached, is ignored. Otherwise the window's soft input
     * mode is set to always hidden.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Assigned in onViewCreated and used to start a screen whose result may report a new category.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tabbar_expensecategories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler_view = view.findViewById(2131428735);

        relativeLayout = view.findViewById(R.id.noexpensecategries);
        // Three category tiles per row.
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Registration has to happen before the fragment reaches STARTED, and onViewCreated runs
        // before that point.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new
                ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK is handled. A cancelled or other result leaves the grid
                        // as it is.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // The "new" extra defaults to false when absent, so the reload runs
                            // only when the launched screen explicitly reports a new category.
                            boolean newCategory = data.getBooleanExtra("new", false);
                            if (newCategory) {
                                expenseRepo.getCustomIncomeCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
                                    @Override
                                    public void onSuccess(List<ExpenseCategory> data) {
                                        List<ExpenseCategory> allExpenseCategories = new ArrayList<>();
                                        allExpenseCategories.addAll(getDefaultIncomeCategories());
                                        allExpenseCategories.addAll(data);
                                        recycler_view.setAdapter(expenseListAdapter);
                                        // The shared flag is raised only on a reload caused by a
                                        // new category, never on the first load in onViewCreated.
                                        Globals.datachanged = true;
                                    }

                                    @Override
                                    public void onFailure(@NonNull RepositoryException exception) {
                                    }
                                });
                            }

                        }
                    }
                });

        // Initial load for the current business. The result arrives through the listener, and
        // onFailure does nothing, so a failed load leaves the grid without an adapter from this
        // call.
        expenseRepo.getCustomIncomeCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
            @Override
            public void onSuccess(List<ExpenseCategory> data) {
                List<ExpenseCategory> allExpenseCategories = new ArrayList<>();
                allExpenseCategories.addAll(getDefaultIncomeCategories());
                allExpenseCategories.addAll(data);
                recycler_view.setAdapter(expenseListAdapter);
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {
            }
        });

    }


    /**
     * Builds a fresh list of seven built-in income categories on every call, in display order.
     * Each one has a localized name from string resources, a fixed key and a color name. Because
     * getString needs a context, the fragment must be attached when this is called.
     */
    public List<ExpenseCategory> getDefaultIncomeCategories() {
        List<ExpenseCategory> allExpenseCategories = new ArrayList<>();
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.profit), "profit", "amber"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.salaryincome), "incomesalary", "blue"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.rental), "rental", "brown"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.refund), "refund", "cyan"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.lottery), "lottery", "deeppurple"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.interest), "incomeinterest", "indigo"));
        allExpenseCategories.add(new ExpenseCategory(getString(R.string.commission), "comission", "lightblue"));
        return allExpenseCategories;
    }
}
