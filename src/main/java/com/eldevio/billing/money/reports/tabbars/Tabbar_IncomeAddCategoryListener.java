/*
 * Handles the save click of the add-income-category bottom sheet. A blank name, after trimming,
 * only shows a toast and keeps the sheet open. Otherwise it builds a category with a new id, the
 * trimmed name and the color at the adapter's selected index, inserts it for the current business,
 * requests a reload through Tabbar_IncomeCategoryListener, clears the input and dismisses the
 * sheet. All four fields are read on a click, so they must be set beforehand.
 */
package com.eldevio.billing.money.reports.tabbars;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.adapters.ExpenseColorAdapter;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.utils.Uid;

class Tabbar_IncomeAddCategoryListener implements View.OnClickListener {
    Tabbar_Income tabbarIncome;
    EditText name;
    BottomSheetDialog dialog;
    ExpenseColorAdapter expenseColorAdapter;

    @Override
    public void onClick(View v) {
        // The emptiness check runs on the trimmed text, which is also the name that is stored.
        if (name.getText().toString().trim().isEmpty()) {
            Toast.makeText(tabbarIncome.getContext(), R.string.EmptyName, Toast.LENGTH_SHORT).show();
        } else {
            ExpenseCategory expenseCategory = new ExpenseCategory();
            expenseCategory.setId(Uid.Companion.newId());
            expenseCategory.setName(name.getText().toString().trim());
            // The adapter's selected index must be a valid position in Globals.getColorList(). For
            // example, selected 2 takes the third color.
            expenseCategory.setColor(Globals.getColorList().get(expenseColorAdapter.selected));
            tabbarIncome.expenseRepo.createIncomeCategory(tabbarIncome.businessContext.getBusinessId(), expenseCategory);
            // The reload is requested as soon as the insert call returns. Its result is handled by
            // Tabbar_IncomeCategoryListener, which holds this listener.
            tabbarIncome.expenseRepo.getCustomIncomeCategories(tabbarIncome.businessContext.getBusinessId(), new Tabbar_IncomeCategoryListener(Tabbar_IncomeAddCategoryListener.this));
            name.setText("");
            dialog.dismiss();
        }
    }
}
