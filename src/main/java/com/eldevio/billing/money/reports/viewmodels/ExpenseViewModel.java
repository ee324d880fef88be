/*
 * Loads the expense and income categories for the current business and publishes them as static
 * LiveData. Each list holds the built-in defaults first, then the custom categories from the
 * repository, then an "add new" entry. getCategories chains two repository calls: the income
 * lookup starts only inside the expense success callback, and all four lists are posted together
 * only after both calls succeed. Each category is published twice, as an ExpenseCategory object
 * and as a bare name string. The string lists leave out the "Select Category" and "Default"
 * entries. The default helpers build a fresh list on every call.
 */
package com.eldevio.billing.money.reports.viewmodels;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.services.BusinessContext;

import java.util.ArrayList;
import java.util.List;

public class ExpenseViewModel extends ViewModel {
    public static MutableLiveData<String> key = new MutableLiveData<>();
    public static MutableLiveData<ArrayList<String>> expenseCategoryList = new MutableLiveData<ArrayList<String>>();
    public static MutableLiveData<ArrayList<String>> incomeCategoryList = new MutableLiveData<ArrayList<String>>();
    public static MutableLiveData<ArrayList<ExpenseCategory>> incomeList = new MutableLiveData<ArrayList<ExpenseCategory>>();
    public static MutableLiveData<ArrayList<ExpenseCategory>> expenseList = new MutableLiveData<ArrayList<ExpenseCategory>>();

    /**
     * Uses postValue, so it can be called from any thread; observers receive the value on the main
     * thread.
     */
    public static void setKey(String string) {
        key.postValue(string);
    }

    /**
     * Worked example: with 2 custom expense and 1 custom income categories, expenseList ends with
     * 10 defaults + 2 + 1 add-new entry = 13, and expenseCategoryList with 8 + 2 = 10 names.
     * incomeList gets 9 + 1 + 1 = 11 entries, and incomeCategoryList gets 7 + 1 = 8 names.
     */
    public static void getCategories(ExpenseRepo expenseRepo, BusinessContext businessContext) {

        expenseRepo.getCustomExpenseCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
            @Override
            public void onSuccess(List<ExpenseCategory> items) {
                // tempList1 collects the expense names, tempList2 the income names, tempList3 the
                // expense objects and tempList4 the income objects.
                ArrayList<String> tempList1 = new ArrayList<>();
                ArrayList<String> tempList2 = new ArrayList<>();
                ArrayList<ExpenseCategory> tempList3 = new ArrayList<>();
                ArrayList<ExpenseCategory> tempList4 = new ArrayList<>();
                // The name lists skip the first two default objects, so the name at index i
                // matches the object at index i + 2, for both defaults and customs. For example,
                // expense name 0 is "Fuel" and expense object 2 is "Fuel".
                tempList3.addAll(getDefaultExpenseCategories());
                tempList1.addAll(getStringExpenseCategories());

                for (ExpenseCategory e : items) {
                    tempList1.add(e.getName());
                    tempList3.add(e);
                }
                tempList4.addAll(getDefaultIncomeCategories());
                // Nesting this call means nothing is posted until both category sets are loaded.
                // If either call fails, nothing is posted and the LiveData fields keep their
                // earlier values.
                expenseRepo.getCustomIncomeCategories(businessContext.getBusinessId(), new SingleObjectListener<List<ExpenseCategory>>() {
                    @Override
                    public void onSuccess(List<ExpenseCategory> incomeCats) {
                        tempList2.addAll(getStringIncomeCategories());
                        for (ExpenseCategory r : incomeCats) {
                            tempList2.add(r.getName());
                            tempList4.add(r);
                        }
                        // The "add new" entries are appended after the customs, so they are the
                        // last items of both object lists. Their label is read from the string
                        // resource with this id through Globals.global_ctx, which must be set
                        // before this callback runs.
                        tempList4.add(new ExpenseCategory(Globals.global_ctx.getString(2132017196),
                                "add_new_income",
                                "white"));
                        tempList3.add(new ExpenseCategory(Globals.global_ctx.getString(2132017196),
                                "add_new_expense",
                                "white"));
                        expenseCategoryList.postValue(tempList1);
                        incomeCategoryList.postValue(tempList2);
                        incomeList.postValue(tempList4);
                        expenseList.postValue(tempList3);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {

                    }
                });
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {
                // On this failure the income call is never made, so all four lists stay as they
                // were.
                Log.e("ExpenseViewModel", "Failed to load custom expense categories", exception);
            }
        });

    }

    /**
     * Holds ten entries. The first, "Select Category", has an empty second value, unlike every
     * other entry.
     */
    public static List<ExpenseCategory> getDefaultExpenseCategories(){
        List<ExpenseCategory> expenseCategories = new ArrayList<>();
        expenseCategories.add(new ExpenseCategory("Select Category", "", "white"));
        expenseCategories.add(new ExpenseCategory("Default", "default_expense", "red"));
        expenseCategories.add(new ExpenseCategory("Fuel", "fuel", "blue"));
        expenseCategories.add(new ExpenseCategory("Food", "food", "bluegrey"));
        expenseCategories.add(new ExpenseCategory("Bill", "bill", "brown"));
        expenseCategories.add(new ExpenseCategory("Salary", "salary", "deeppurple"));
        expenseCategories.add(new ExpenseCategory("Rent", "rent", "green"));
        expenseCategories.add(new ExpenseCategory("Repairs", "repairs", "grey"));
        expenseCategories.add(new ExpenseCategory("Advertising", "advertising", "lightblue"));
        expenseCategories.add(new ExpenseCategory("Interest", "expenseinterest", "lime"));
        return expenseCategories;
    }

    /**
     * Salary and Interest carry second values here ("incomesalary", "incomeinterest") that differ
     * from the expense list ("salary", "expenseinterest"). Entries with the same name therefore
     * still differ between the two lists.
     */
    public static List<ExpenseCategory> getDefaultIncomeCategories(){
        List<ExpenseCategory> incomeCategories = new ArrayList<>();
        incomeCategories.add(new ExpenseCategory("Select Category", "", "white"));
        incomeCategories.add(new ExpenseCategory("Default", "default_income", "green"));
        incomeCategories.add(new ExpenseCategory("Profit", "profit", "amber"));
        incomeCategories.add(new ExpenseCategory("Salary", "incomesalary", "blue"));
        incomeCategories.add(new ExpenseCategory("Rental", "rental", "brown"));
        incomeCategories.add(new ExpenseCategory("Refund", "refund", "cyan"));
        incomeCategories.add(new ExpenseCategory("Lottery", "lottery", "deeppurple"));
        incomeCategories.add(new ExpenseCategory("Interest", "incomeinterest", "indigo"));
        incomeCategories.add(new ExpenseCategory("Commission", "comission", "lightblue"));

        return incomeCategories;
    }

        /**
         * Holds the same names as getDefaultExpenseCategories from "Fuel" on, in the same order,
         * eight in all. This gives the offset of two between a name's index and its object's
         * index.
         */
        public static List<String> getStringExpenseCategories() {
        ArrayList<String> expenseCategories = new ArrayList<>();
        expenseCategories.add("Fuel");
        expenseCategories.add("Food");
        expenseCategories.add("Bill");
        expenseCategories.add("Salary");
        expenseCategories.add("Rent");
        expenseCategories.add("Repairs");
        expenseCategories.add("Advertising");
        expenseCategories.add("Interest");
        return expenseCategories;
    }

    /**
     * Same order as getDefaultIncomeCategories from "Profit" on, including "Commission",
     * so this list holds seven names.
     */
    public static List<String> getStringIncomeCategories() {
        List<String> incomeCategories = new ArrayList<>();
        incomeCategories.add("Profit");
        incomeCategories.add("Salary");
        incomeCategories.add("Rental");
        incomeCategories.add("Refund");
        incomeCategories.add("Lottery");
        incomeCategories.add("Interest");
        incomeCategories.add("Commission");

        return incomeCategories;
    }

}
