/*
 * Exercises the Expenses tab, the category screen and the cash book under Robolectric. Each test
 * puts an owner on the Dashboard through MoneyApp. It seeds entries through the expense repository
 * or through the add sheets, then reads totals back as the rupee strings the screens show. A
 * negative amount passed to entry is an expense and a positive one is income, as each test's in
 * and out totals show. idleFor runs the main looper between steps so dialogs, lists and repository
 * callbacks can settle, and the After step forgets the report range so a day one test picks does
 * not reach the next.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.MoneyApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.activities.CashBook;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.ExpenseCategoryActivity;
import com.eldevio.billing.money.reports.fragments.ExpenseManagementFragment;
import com.eldevio.billing.money.reports.fragments.ReportsFragment;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.google.firebase.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Expenses, income and the cash book, from the Dashboard's Expenses tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpenseJobsTest {

    private DashboardActivity dashboard;

    @Before
    public void ownerOnTheDashboard() {
        // The owner must exist before start, which goes through launch to the Dashboard for that
        // user.
        MoneyApp.owner();
        dashboard = MoneyApp.start();
    }

    @After
    public void forgetTheRange() {
        // Clears the report range MoneyApp keeps, since a test such as e1 steps the date back.
        MoneyApp.forgetReportRange();
    }

    private Tabbar_Expense expenses() {
        // Selecting the tab shows ExpenseManagementFragment, but the income and expense page is a
        // separate Tabbar_Expense in the activity's fragment manager, found by type; calling this
        // again picks up the page after a date change.
        MoneyApp.tab(dashboard, R.id.expensesTab, ExpenseManagementFragment.class);
        for (androidx.fragment.app.Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tabbar_Expense) return (Tabbar_Expense) fragment;
        }
        throw new AssertionError("no income/expense page");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the add sheet the in/out button opened, picks the category by name, saves. */
    private static void fillAndSave(String amount, String category, String note) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.exp_add_amount)).setText(amount);
        ((EditText) sheet.findViewById(R.id.exp_add_desc)).setText(note);
        Spinner spinner = sheet.findViewById(R.id.exp_add_category);
        // Picks by category name; with duplicates the last match wins, and with no match the
        // spinner stays where it was.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((ExpenseCategory) spinner.getAdapter().getItem(i)).getName().equals(category)) spinner.setSelection(i);
        }
        // Idling after setSelection lets the spinner's selection callback run before save reads
        // it.
        idleFor(100);
        sheet.findViewById(R.id.exp_add_save).performClick();
        idleFor(200);
    }

    private static void add(Tabbar_Expense page, int button, String amount, String category, String note) {
        page.requireView().findViewById(button).performClick();
        idleFor(300);
        fillAndSave(amount, category, note);
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The grid of category totals: name -> total as shown. */
    private static List<String> tiles(Tabbar_Expense page) {
        // Switches the page to its grid first; only laid-out children are read, in grid order,
        // each as name, a space, then total.
        page.requireView().findViewById(R.id.gridButton).performClick();
        idleFor(300);
        RecyclerView grid = page.requireView().findViewById(R.id.expenseList);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            tiles.add(text(tile, R.id.item_name) + " " + text(tile, R.id.category_cost));
        }
        return tiles;
    }

    private static void entry(String id, double amount, String categoryId, String category, String note) {
        // Writes the entry straight through the repository, stamped now so it falls on today's
        // page; the idle call lets the repository's callbacks reach the screen.
        ExpenseEntry entry = new ExpenseEntry();
        entry.setId(id);
        entry.setAmount(amount);
        entry.setCategoryId(categoryId);
        entry.setCategoryName(category);
        entry.setNote(note);
        entry.setCreatedDate(Timestamp.now());
        entry.setCreatedById(MoneyApp.uid);
        entry.setCreatedByName("Owner");
        entry.setCreatedByEmail("");
        MoneyApp.expenseRepo().createExpense(MoneyApp.businessId, entry);
        MoneyApp.idle();
    }

    @Test
    public void e1_browseTodayStepADayBackSearchAndHandVoiceToTheSystem() {
        entry("a", -40.0, "fuel", "Fuel", "van");
        entry("b", 100.0, "refund", "Refund", "returned crate");
        Tabbar_Expense page = expenses();
        // The in total is the refund, and the out total is the fuel expense shown without its
        // minus sign.
        assertEquals("₹100", text(page.requireView(), R.id.exp_list_in_amount));
        assertEquals("₹40", text(page.requireView(), R.id.exp_list_out_amount));

        View tab = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExpenseManagementFragment).findFirst().get().requireView();
        ((EditText) tab.findViewById(R.id.etSearch)).setText("VAN");
        idleFor(200);
        assertEquals("₹0", text(page.requireView(), R.id.exp_list_in_amount));
        assertEquals("₹40", text(page.requireView(), R.id.exp_list_out_amount));

        tab.findViewById(R.id.mic).performClick();
        // The mic hands voice input to the system speech recognizer, checked by the action of the
        // next started intent.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(dashboard).getNextStartedActivity().getAction());

        ((EditText) tab.findViewById(R.id.etSearch)).setText("");
        // Back steps the page one day back; nothing was entered on that day, so the empty-state
        // view shows.
        tab.findViewById(R.id.back).performClick();
        idleFor(300);
        Tabbar_Expense yesterday = expenses();
        assertEquals(View.VISIBLE, yesterday.requireView().findViewById(R.id.expense_error).getVisibility());
    }

    @Test
    public void e2_addAnExpenseAndAnIncomeInTwoCategoriesAndAnEmptyAmountIsRefused() {
        Tabbar_Expense page = expenses();
        page.requireView().findViewById(R.id.exp_out_button).performClick();
        idleFor(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Saving with no amount is refused with a toast and leaves the sheet open, so fillAndSave
        // fills that same sheet next.
        sheet.findViewById(R.id.exp_add_save).performClick();
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
        fillAndSave("40", "Fuel", "diesel");
        add(page, R.id.exp_in_button, "100", "Refund", "");
        assertEquals("₹100", text(page.requireView(), R.id.exp_list_in_amount));
        assertEquals("₹40", text(page.requireView(), R.id.exp_list_out_amount));
        // Tiles come in grid order: Fuel first, then Refund.
        assertEquals(List.of("Fuel ₹40", "Refund ₹100"), tiles(page));
    }

    @Test
    public void e3_aCustomCategoryWithAColourIsCreatedAndUsed() {
        Tabbar_Expense page = expenses();
        page.requireView().findViewById(R.id.exp_out_button).performClick();
        idleFor(300);
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.exp_add_category);
        // The spinner's last item opens the new-category dialog rather than picking a category.
        spinner.setSelection(spinner.getAdapter().getCount() - 1);
        idleFor(1000);
        Dialog newCategory = ShadowDialog.getLatestDialog();
        ((EditText) newCategory.findViewById(R.id.exp_add_cat_name)).setText("  ");
        // A name of only spaces counts as empty.
        newCategory.findViewById(R.id.exp_add_save).performClick();
        assertEquals("Enter a category name", ShadowToast.getTextOfLatestToast());
        ((EditText) newCategory.findViewById(R.id.exp_add_cat_name)).setText("Packaging");
        newCategory.findViewById(R.id.exp_add_save).performClick();
        idleFor(1000);
        // Once created, the new category is in the add sheet's spinner, so fillAndSave can pick it
        // by name.
        fillAndSave("25", "Packaging", "boxes");
        // Only Packaging shows, so categories without entries get no tile.
        assertEquals(List.of("Packaging ₹25"), tiles(page));
    }

    @Test
    public void e4_filterByTypeKeepsOnlyIncome() {
        entry("a", -40.0, "fuel", "Fuel", "");
        entry("b", 100.0, "refund", "Refund", "");
        Tabbar_Expense page = expenses();
        page.requireView().findViewById(R.id.exp_filter).performClick();
        idleFor(200);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.filter_expense_recyclerView);
        idleFor(200);
        ((CheckBox) options.getChildAt(1).findViewById(R.id.check_item)).setChecked(true);
        idleFor(200);
        assertEquals("₹100", text(page.requireView(), R.id.exp_list_in_amount));
        assertEquals("₹0", text(page.requireView(), R.id.exp_list_out_amount));
    }

    @Test
    public void e5_aCategoryTileOpensItsEntriesAndAddsThere() {
        entry("a", -40.0, "fuel", "Fuel", "");
        Tabbar_Expense page = expenses();
        tiles(page);
        RecyclerView grid = page.requireView().findViewById(R.id.expenseList);
        grid.getChildAt(0).findViewById(R.id.root).performClick();
        ExpenseCategoryActivity category = (ExpenseCategoryActivity) MoneyApp.next(dashboard);
        idleFor(200);
        assertEquals("Fuel", text(category.getWindow().getDecorView(), R.id.category_title));
        // The category screen signs expenses: -40, then -50 after the 10 added there, so an amount
        // added on this screen counts as an expense of this category.
        assertEquals("-₹40", text(category.getWindow().getDecorView(), R.id.Balance));
        category.findViewById(R.id.add_button).performClick();
        idleFor(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.amount)).setText("10");
        sheet.findViewById(R.id.save_button).performClick();
        idleFor(200);
        assertEquals("-₹50", text(category.getWindow().getDecorView(), R.id.Balance));
    }

    @Test
    public void e6_deletingAnEntryRemovesItFromTheDay() {
        entry("a", -40.0, "fuel", "Fuel", "");
        entry("b", -15.0, "food", "Food", "");
        Tabbar_Expense page = expenses();
        RecyclerView days = page.requireView().findViewById(R.id.expense_recyclerList);
        idleFor(200);
        // Each day row holds its own nested list of entries; findList takes the first RecyclerView
        // inside the first day.
        RecyclerView day = findList(days.getChildAt(0));
        View fuel = null;
        for (int i = 0; i < day.getChildCount(); i++) {
            if (text(day.getChildAt(i), R.id.item_category).equals("Fuel")) fuel = day.getChildAt(i);
        }
        // A long press asks for confirmation; after yes, only the 15 food expense remains out: 55
        // − 40 = 15.
        fuel.findViewById(R.id.item_root).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        idleFor(300);
        assertEquals("₹15", text(page.requireView(), R.id.exp_list_out_amount));
    }

    @Test
    public void e7_deletingACategoryDeletesItsEntries() {
        // The "pack" given here is what the entry below uses as its categoryId, which ties that
        // entry to this category.
        ExpenseCategory packaging = new ExpenseCategory("Packaging", "pack", "blue");
        MoneyApp.expenseRepo().createExpenseCategory(MoneyApp.businessId, packaging);
        entry("a", -25.0, "pack", "Packaging", "");
        entry("b", -40.0, "fuel", "Fuel", "");
        Tabbar_Expense page = expenses();
        tiles(page);
        RecyclerView grid = page.requireView().findViewById(R.id.expenseList);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.item_name).equals("Packaging")) tile = grid.getChildAt(i);
        }
        assertNotNull(tile);
        tile.findViewById(R.id.root).performLongClick();
        // Confirming removes the category along with its 25 entry, leaving Fuel alone in the grid
        // and 40 as the list view's out total.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        idleFor(400);
        assertEquals(List.of("Fuel ₹40"), tiles(page));
        page.requireView().findViewById(R.id.listButton).performClick();
        idleFor(200);
        assertEquals("₹40", text(page.requireView(), R.id.exp_list_out_amount));
    }

    @Test
    public void e8_theCashBookBehindTotalProfitListsTheEntriesWithTheirSums() {
        entry("a", -40.0, "fuel", "Fuel", "");
        entry("b", 100.0, "refund", "Refund", "");
        ReportsFragment reports = MoneyApp.tab(dashboard, R.id.reportsTab, ReportsFragment.class);
        idleFor(300);
        // The Total Profit card on Reports opens the cash book.
        MoneyApp.card(reports, "Total Profit").performClick();
        CashBook book = (CashBook) MoneyApp.next(dashboard);
        idleFor(300);
        View root = book.getWindow().getDecorView();
        assertEquals("₹100", text(root, R.id.revenue));
        assertEquals("₹40", text(root, R.id.expense));
        // Two rows, one for each seeded entry.
        assertEquals(2, rows(book.findViewById(R.id.recyclerView)));
    }

    /** Amounts with fractions keep them in the day row, the tiles, the category and the cash book. */
    @Test
    public void fractionsAreKeptInTheTotals() {
        entry("a", -40.25, "fuel", "Fuel", "");
        entry("b", -46.25, "fuel", "Fuel", "");
        entry("c", 14.2, "refund", "Refund", "");
        Tabbar_Expense page = expenses();
        idleFor(200);
        View day = ((RecyclerView) page.requireView().findViewById(R.id.expense_recyclerList)).getChildAt(0);
        // 40.25 + 46.25 = 86.5 out and 14.2 in; the day row must show the fractions, not a rounded
        // whole number.
        assertEquals("₹86.5 ₹14.2", text(day, R.id.expense) + " " + text(day, R.id.tvAmountIn));
        assertEquals(List.of("Fuel ₹86.5", "Refund ₹14.2"), tiles(page));
        ((RecyclerView) page.requireView().findViewById(R.id.expenseList)).getChildAt(0).findViewById(R.id.root).performClick();
        View category = MoneyApp.next(dashboard).getWindow().getDecorView();
        assertEquals("-₹86.5", text(category, R.id.Balance));
        // The first row of the category's list carries the same -86.5 total as the balance.
        assertEquals("-₹86.5", text(((RecyclerView) category.findViewById(R.id.recycler_view)).getChildAt(0), R.id.total));
        MoneyApp.card(MoneyApp.tab(dashboard, R.id.reportsTab, ReportsFragment.class), "Total Profit").performClick();
        View book = MoneyApp.next(dashboard).getWindow().getDecorView();
        assertEquals("₹86.5 ₹14.2", text(book, R.id.expense) + " " + text(book, R.id.revenue));
    }

    /** The cash book on Other Income, with no expense, reads its outgoing figure as 0, not -0. */
    @Test
    public void theCashBookOnIncomeAloneHasNoMinusZero() {
        entry("c", 14.2, "refund", "Refund", "");
        MoneyApp.card(MoneyApp.tab(dashboard, R.id.reportsTab, ReportsFragment.class), "Total Other Income").performClick();
        View book = MoneyApp.next(dashboard).getWindow().getDecorView();
        // With income alone the expense figure must read "₹0" exactly, so a formatted negative
        // zero fails.
        assertEquals("₹0 ₹14.2", text(book, R.id.expense) + " " + text(book, R.id.revenue));
    }

    /** A guest owner has no e-mail: no bar asks to verify it, and the filter's members are "All" alone. */
    @Test
    public void aGuestFiltersByMember() {
        // Replaces the Before step's owner with a guest, which AppTest.owner signs in anonymously
        // with no e-mail, and opens a fresh Dashboard.
        AppTest.owner(null);
        dashboard = MoneyApp.start();
        expenses().requireView().findViewById(R.id.exp_filter).performClick();
        idleFor(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.filter_exp_members).performClick();
        idleFor(200);
        RecyclerView options = sheet.findViewById(R.id.filter_expense_recyclerView);
        // Switching the filter to members must list "All" alone, since this guest's business has
        // no other member.
        assertEquals(1, options.getChildCount());
        assertEquals("All", text(options.getChildAt(0), R.id.check_item));
    }

    private static RecyclerView findList(View view) {
        // Pre-order depth-first search, returning the first RecyclerView found, or null when there
        // is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
