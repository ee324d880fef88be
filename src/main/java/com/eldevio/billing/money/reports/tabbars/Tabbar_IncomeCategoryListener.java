/*
 * Repository callback used after an income category is added. On success it reaches the fragment
 * through the add listener's tabbarIncome field, builds the defaults followed by the loaded
 * categories, and re-attaches the fragment's adapter to its grid. On failure it does nothing.
 */
package com.eldevio.billing.money.reports.tabbars;

import androidx.annotation.NonNull;

import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;

import java.util.ArrayList;
import java.util.List;

class Tabbar_IncomeCategoryListener implements SingleObjectListener<List<ExpenseCategory>> {
    /**
     * tabbarIncome is read through this reference when the callback fires, not when the listener
     * is constructed.
     */
    final Tabbar_IncomeAddCategoryListener addCategoryListener;

    public Tabbar_IncomeCategoryListener(Tabbar_IncomeAddCategoryListener addCategoryListener) {
        this.addCategoryListener = addCategoryListener;
    }

    @Override
    public void onSuccess(List<ExpenseCategory> data) {
        List<ExpenseCategory> allExpenseCategories = new ArrayList<>();
        allExpenseCategories.addAll(addCategoryListener.tabbarIncome.getDefaultIncomeCategories());
        allExpenseCategories.addAll(data);
        addCategoryListener.tabbarIncome.recycler_view.setAdapter(addCategoryListener.tabbarIncome.expenseListAdapter);
    }

    @Override
    public void onFailure(@NonNull RepositoryException exception) {

    }
}
