/*
 * Robolectric tests that drive the inventory screens of the billing app by clicking real views,
 * reading the results back from the screens and from the live data on inv.p. Before each test, the
 * setup signs in through AppTest, opens the dashboard's More tab and starts
 * InventoryManagementActivity from its manage-inventory entry. The helpers below switch pager
 * pages, lay out lists so their rows exist, and fill and save ManageProductActivity forms. After
 * any click whose work is posted, the main looper is idled so that the work has run before the
 * next lookup or assertion. Later tests then follow the changes into the dashboard's counter grid,
 * the Reports banner and the barcode scanner.
 */
package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldevio.billing.money.reports.AppTest;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.models.Items;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.pos.core.models.Category;
import com.eldevio.pos.core.models.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Products, categories and stock: a guest with a new business opens the inventory from More. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    ParseApplication app;
    DashboardActivity dashboard;
    InventoryManagementActivity inv;

    @Before
    public void openInventoryFromMore() {
        // The cast throws ClassCastException unless the test application declared for Robolectric
        // is a ParseApplication.
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        AppTest.owner(null);
        dashboard = AppTest.dashboard();
        // AppTest.tab returns a view for the chosen tab, and the manage-inventory entry inside it
        // is searched for and clicked.
        AppTest.tab(dashboard, R.id.moreTab).findViewById(R.id.manage_inventory).performClick();
        inv = AppTest.next(InventoryManagementActivity.class);
    }

    /**
     * Jumps the inventory pager to page i. Page 0 holds the item list and rlAddItem, and page 1
     * holds the category list and btnAdd.
     */
    private void tab(int i) {
        ((ViewPager2) inv.findViewById(R.id.viewPager)).setCurrentItem(i, false);
        // setCurrentItem with smoothScroll false skips the animation, and idling the looper lets
        // the page's posted setup run before views on it are looked up.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A RecyclerView creates view holders only while it lays out. Without this,
     * findViewHolderForAdapterPosition gives null for every position.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        // The width is exactly 1000 px and the height at most 4000 px. Rows are bound only while
        // they fit, so a row that starts below 4000 px has no holder, and the callers then fail
        // with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Returns the first category whose name is an exact, case-sensitive match, or null. A null
     * value in the live data throws here.
     */
    private Category category(String name) {
        for (Category c : inv.p.getCategoriesListLiveData().getValue()) if (c.getName().equals(name)) return c;
        return null;
    }

    private void addCategory(String name) {
        tab(1);
        inv.findViewById(R.id.btnAdd).performClick();
        // Assumes that the click on btnAdd showed a dialog, since the most recent dialog is taken
        // as the add-category sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.name)).setText(name);
        sheet.findViewById(R.id.add).performClick();
        // Idles before leaving page 1 so that the new category is in the live data when later
        // helpers look it up.
        ShadowLooper.idleMainLooper();
        tab(0);
    }

    /** Opens the form from rlAddItem, fills it, picks the category (if named) and saves; returns the form. */
    private ManageProductActivity addItem(String code, String name, String price, String categoryName) {
        inv.findViewById(R.id.rlAddItem).performClick();
        ManageProductActivity m = AppTest.next(ManageProductActivity.class);
        // A null code leaves the form's own code in place. addTwoItemsInANewCategory relies on
        // that code being one above the highest.
        if (code != null) ((EditText) m.findViewById(R.id.code_et)).setText(code);
        ((EditText) m.findViewById(R.id.name_et)).setText(name);
        ((EditText) m.findViewById(R.id.price_et)).setText(price);
        if (categoryName != null) {
            // The chooser's rows are laid out so that a holder exists. The index taken from the
            // live data is used as the adapter position, so the chooser must list categories in
            // that same order.
            RecyclerView cats = laidOut(m.findViewById(R.id.type));
            // An unknown name gives category null and an index of -1, which has no holder, so the
            // click below throws.
            int at = inv.p.getCategoriesListLiveData().getValue().indexOf(category(categoryName));
            cats.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.frame).performClick();
        }
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // The form is returned whether or not the save was accepted. Callers use isFinishing to
        // tell an accepted save (true) from a refused one (false).
        return m;
    }

    private RecyclerView items() {
        return laidOut(inv.findViewById(R.id.inventoryItemsRecyclerview));
    }

    /** The names the item list shows, in order. */
    private List<String> rows() {
        // Each call lays the list out again, so rows added or removed since the last call are
        // bound before they are read.
        RecyclerView list = items();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /** Opens the item's row in the list: the edit form. */
    private ManageProductActivity open(String name) {
        // Uses the first row with that name. A name not shown gives -1 and a null holder.
        int at = rows().indexOf(name);
        items().findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_root).performClick();
        return AppTest.next(ManageProductActivity.class);
    }

    private Product item(String name) {
        // Returns null once the item has left the live list, which is what deleteAnItem checks.
        for (Product p : inv.p.getItemListLiveData().getValue()) if (p.getName().equals(name)) return p;
        return null;
    }

    private String code(String name) {
        // Reads the SKU of the first variant. It throws if the item is absent or has no variants.
        return item(name).getProductVariants().get(0).getSku();
    }

    /** A new category, two items in it; their codes follow on from the highest. */
    @Test
    public void addTwoItemsInANewCategory() {
        // The new business may already list items, so counts are compared with this starting size
        // rather than with zero.
        int before = rows().size();
        addCategory("Drinks");
        assertTrue(addItem(null, "Tea", "10", "Drinks").isFinishing());
        assertTrue(addItem(null, "Lassi", "15", "Drinks").isFinishing());
        assertEquals(before + 2, rows().size());
        // Both codes must parse as longs. If Tea gets code n, Lassi, saved next, must get n + 1.
        assertEquals(Long.parseLong(code("Tea")) + 1, Long.parseLong(code("Lassi")));
        // The item is linked to its category through the category's OId, which it stores as its
        // catId.
        assertEquals(category("Drinks").getOId(), item("Tea").getCatId());
        assertEquals(category("Drinks").getOId(), item("Lassi").getCatId());
    }

    /** The search box finds one item by name; clearing it brings all back. */
    @Test
    public void searchFindsOneItem() {
        addItem(null, "Tea", "10", null);
        addItem(null, "Lassi", "15", null);
        int all = rows().size();
        ((EditText) inv.findViewById(R.id.etSearch)).setText("Las");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Lassi"), rows());
        inv.findViewById(R.id.clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(all, rows().size());
    }

    /** The sort sheet orders by name or code; the expiry box keeps only items with an expiry due. */
    @Test
    public void sortAndExpiryFilter() {
        addItem(null, "Apricot jam", "10", null);
        addItem(null, "Milk", "5", null);
        // A date of -1 days is yesterday, so Milk's expiry has already passed.
        addExpiry(open("Milk"), -1);
        List<String> names = rows();
        // This is a copy sorted with String.compareTo, which is case-sensitive, so upper-case
        // letters sort before lower-case ones.
        List<String> az = new ArrayList<>(names);
        az.sort(String::compareTo);
        sort(R.id.ll_sort_a_z);
        assertEquals(az, rows());
        sort(R.id.ll_sort_item_desc);
        // The assertion expects Milk, the item saved last, at the top of this order.
        assertEquals("Milk", rows().get(0));
        ((CheckBox) inv.findViewById(R.id.checkBoxExpiry)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // Only Milk was given an expiry date, so it is the only row left after the filter.
        assertEquals(List.of("Milk"), rows());
    }

    /**
     * Opens the sort sheet from rlSort and clicks the option with the given id in the latest
     * dialog.
     */
    private void sort(int option) {
        inv.findViewById(R.id.rlSort).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the open form's expiry date the given number of days from today, and saves. */
    private void addExpiry(ManageProductActivity m, int days) {
        m.findViewById(R.id.expiry_button_edit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The calendar starts at the device's current local time. Adding -1 on the first of a
        // month rolls back to the previous month's last day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the month is passed
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the picked date to the form, and the save after it stores the
        // date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A row opens the form; a new price is stored. */
    @Test
    public void editAnItemsPrice() {
        addItem(null, "Tea", "10", null);
        ManageProductActivity m = open("Tea");
        assertEquals("Tea", ((EditText) m.findViewById(R.id.name_et)).getText().toString());
        ((EditText) m.findViewById(R.id.price_et)).setText("12.5");
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // The price is compared as a double within a tolerance of 0.001.
        assertEquals(12.5, item("Tea").getProductVariants().get(0).getPrice(), 0.001);
    }

    /** Refusal: a price of only a point asks for a price. */
    @Test
    public void aPriceOfOnlyAPointIsRefused() {
        ManageProductActivity m = addItem(null, "Tea", ".", null);
        // The form stays open, and the refusal reason is read from the latest toast and compared
        // with the string resource.
        assertFalse(m.isFinishing());
        assertEquals(app.getString(R.string.please_set_a_price), ShadowToast.getTextOfLatestToast());
    }

    /** Delete from the form, confirmed. */
    @Test
    public void deleteAnItem() {
        addItem(null, "Tea", "10", null);
        int all = rows().size();
        ManageProductActivity m = open("Tea");
        m.findViewById(R.id.type_delete).performClick();
        // type_delete only opens a confirmation, and ok_btn in that dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(item("Tea"));
        assertEquals(all - 1, rows().size());
    }

    /** The counter's item grid follows the inventory: a new price shows, a deleted item goes. */
    @Test
    public void counterGridShowsTheChanges() {
        addItem(null, "Tea", "10", null);
        addItem(null, "Lassi", "15", null);
        ManageProductActivity m = open("Tea");
        ((EditText) m.findViewById(R.id.price_et)).setText("12.5");
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        open("Lassi").findViewById(R.id.type_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        // back leaves the inventory, and then the primary tab and page 1 of its pager are selected
        // to reach the item grid.
        inv.findViewById(R.id.back).performClick();
        AppTest.tab(dashboard, R.id.menuPrimaryItem);
        ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        GridView grid = dashboard.findViewById(R.id.gridView);
        List<String> tiles = new ArrayList<>();
        // Positions from 0 to count - 2 are read and cast to Items, so the last adapter position
        // is not read.
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            Items tile = (Items) grid.getAdapter().getItem(i);
            tiles.add(tile.getItemName());
            if ("Tea".equals(tile.getItemName())) assertEquals(12.5, tile.getItemPrice(), 0.001);
        }
        assertTrue(tiles.contains("Tea"));
        assertFalse(tiles.contains("Lassi"));
    }

    /** Refusals: a code already used, an empty name. */
    @Test
    public void duplicateCodeAndEmptyNameAreRefused() {
        addItem(null, "Tea", "10", null);
        int all = rows().size();
        // Reuses Tea's code for a new item, which must be refused with the code-exists message.
        ManageProductActivity dup = addItem(code("Tea"), "Cocoa", "9", null);
        assertFalse(dup.isFinishing());
        assertEquals(app.getString(R.string.item_code_already_exists), ShadowToast.getTextOfLatestToast());
        // "77" is taken as a code not in use, so the refusal here comes from the empty name.
        ManageProductActivity noName = addItem("77", "", "9", null);
        assertFalse(noName.isFinishing());
        assertEquals(app.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        // Neither refused form added a row.
        assertEquals(all, rows().size());
    }

    /** An item past its expiry makes the Reports banner, which opens expiring stock. */
    @Test
    public void expiredItemShowsInExpiringStock() {
        addItem(null, "Milk", "5", null);
        addExpiry(open("Milk"), -1);
        inv.findViewById(R.id.back).performClick();
        View reports = AppTest.tab(dashboard, R.id.reportsTab);
        View banner = reports.findViewById(R.id.rl_expiry_stock_banner);
        // The banner is shown because Milk's expiry date has passed.
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        ExpiryStockActivity e = AppTest.next(ExpiryStockActivity.class);
        RecyclerView list = laidOut(e.findViewById(R.id.recyclerView));
        // Milk is the only item with an expiry date, so the expiring list has exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Milk", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    /** Deleting a category moves its items to the category chosen. */
    @Test
    public void deleteACategoryMovingItsItems() {
        addCategory("Drinks");
        addItem(null, "Tea", "10", "Drinks");
        tab(1);
        // The category list on page 1 is indexed in the same order as the live data, as in
        // addItem.
        RecyclerView cats = laidOut(inv.findViewById(R.id.recyclerView));
        int at = inv.p.getCategoriesListLiveData().getValue().indexOf(category("Drinks"));
        cats.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.delete).performClick();
        com.afollestad.materialdialogs.MaterialDialog choice = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // getActionButton is a Kotlin extension function, so from Java it is called as a static
        // method with the dialog as its first argument. The neutral button takes the path that
        // moves the items.
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(choice, com.afollestad.materialdialogs.WhichButton.NEUTRAL).performClick();
        android.app.AlertDialog moveTo = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms whatever target the move dialog has preselected. The test only checks that Tea
        // ends up in a category that still exists.
        moveTo.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(category("Drinks"));
        // Tea's catId must now point to a category that the repository still has.
        assertNotNull(inv.p.getCategoryById(item("Tea").getCatId()));
    }

    /** The scanner's result fills the barcode field. */
    @Test
    public void scannedBarcodeFillsTheForm() {
        inv.findViewById(R.id.rlAddItem).performClick();
        ManageProductActivity m = AppTest.next(ManageProductActivity.class);
        // The camera permission is granted before the click, so the form's permission check
        // passes.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        m.findViewById(R.id.scanbarcode).performClick();
        // Robolectric records the intent instead of starting the scanner, and the test checks that
        // it targets BarCodeScannerActivity.
        Intent scan = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The result is delivered to the form's result handler as if the scanner had returned
        // RESULT_OK with the code under the extra "barcode".
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", "8901234567890"));
        assertEquals("8901234567890", ((EditText) m.findViewById(R.id.edit_text_barcode)).getText().toString());
    }
}
