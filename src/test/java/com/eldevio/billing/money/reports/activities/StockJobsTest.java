package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.utils.Uid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Products, categories and stock (issue 9): each job from the inventory screen More opens. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    ParseApplication app;
    InventoryManagementActivity inv;

    @Before
    public void openInventory() {
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithProvider("password", "owner@shop.test", "Owner", false);
        // the in-process Firestore lives as long as the JVM: each test gets its own business
        String bid = "b" + Uid.Companion.newId();
        app.businessContext.setBusinessId(bid);
        inv = Robolectric.buildActivity(InventoryManagementActivity.class).setup().get();
        inv.initRepo.initBusiness(bid);
        ShadowLooper.idleMainLooper();
    }

    private void tab(int i) {
        ((ViewPager2) inv.findViewById(R.id.viewPager)).setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
    }

    private void addCategory(String name) {
        tab(1);
        inv.findViewById(R.id.btnAdd).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.name)).setText(name);
        sheet.findViewById(R.id.add).performClick();
        ShadowLooper.idleMainLooper();
        tab(0);
    }

    private ManageProductActivity openForm(Intent intent) {
        ManageProductActivity m = Robolectric.buildActivity(ManageProductActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return m;
    }

    /** Opens the form from rlAddItem, fills it and saves; returns the form. */
    private ManageProductActivity addItem(String code, String name, String price) {
        inv.findViewById(R.id.rlAddItem).performClick();
        ManageProductActivity m = openForm(shadowOf(app).getNextStartedActivity());
        if (code != null) ((EditText) m.findViewById(R.id.code_et)).setText(code);
        ((EditText) m.findViewById(R.id.name_et)).setText(name);
        ((EditText) m.findViewById(R.id.price_et)).setText(price);
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        return m;
    }

    private RecyclerView items() {
        RecyclerView list = inv.findViewById(R.id.inventoryItemsRecyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private Product item(String name) {
        for (Product p : inv.p.getItemListLiveData().getValue()) if (p.getName().equals(name)) return p;
        return null;
    }

    private String tea() {
        return item("Tea").getProductVariants().get(0).getSku();
    }

    @Test
    public void addTwoItemsInANewCategory() {
        addCategory("Drinks");
        assertTrue(addItem(null, "Tea", "10").isFinishing());
        assertTrue(addItem(null, "Coffee", "15").isFinishing());
        assertEquals(2, items().getAdapter().getItemCount());
        Product coffee = item("Coffee");
        // codes follow on from the highest, in the category just made
        assertEquals(Long.parseLong(tea()) + 1, Long.parseLong(coffee.getProductVariants().get(0).getSku()));
        assertEquals(inv.p.getCategoriesListLiveData().getValue().get(0).getOId(), coffee.getCatId());
    }

    @Test
    public void searchFindsOneItem() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        addItem(null, "Coffee", "15");
        ((EditText) inv.findViewById(R.id.etSearch)).setText("Cof");
        ShadowLooper.idleMainLooper();
        assertEquals(1, items().getAdapter().getItemCount());
        inv.findViewById(R.id.clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, items().getAdapter().getItemCount());
    }

    @Test
    public void editAnItemsPrice() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        RecyclerView list = items();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_root).performClick();
        ManageProductActivity m = openForm(shadowOf(app).getNextStartedActivity());
        assertEquals("Tea", ((EditText) m.findViewById(R.id.name_et)).getText().toString());
        ((EditText) m.findViewById(R.id.price_et)).setText("12.5");
        m.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12.5, item("Tea").getProductVariants().get(0).getPrice(), 0.001);
    }

    @Test
    public void deleteAnItem() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        addItem(null, "Coffee", "15");
        Product tea = item("Tea");
        Intent edit = new Intent(app, ManageProductActivity.class).putExtra("new", false)
                .putExtra("oId", tea.getOId()).putExtra("code", tea()).putExtra("name", "Tea");
        ManageProductActivity m = openForm(edit);
        m.findViewById(R.id.type_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(item("Tea"));
        assertEquals(1, items().getAdapter().getItemCount());
    }

    @Test
    public void duplicateCodeAndEmptyNameAreRefused() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        ManageProductActivity dup = addItem(tea(), "Cocoa", "9");
        assertFalse(dup.isFinishing());
        assertEquals(app.getString(R.string.item_code_already_exists), ShadowToast.getTextOfLatestToast());
        ManageProductActivity noName = addItem("7", "", "9");
        assertFalse(noName.isFinishing());
        assertEquals(app.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, inv.p.getItemListLiveData().getValue().size());
    }

    @Test
    public void expiredItemShowsInExpiringStock() {
        addCategory("Dairy");
        String bid = app.businessContext.getBusinessId();
        String catId = inv.p.getCategoriesListLiveData().getValue().get(0).getOId();
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        inv.p.createLiteItem(bid, "Milk", catId, 3, "5", false, "", yesterday, 0, null);
        inv.p.createLiteItem(bid, "Salt", catId, 1, "6", false, "", 0, 0, null);
        ShadowLooper.idleMainLooper();
        ExpiryStockActivity e = Robolectric.buildActivity(ExpiryStockActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = e.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Milk", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void deleteACategoryMovingItsItems() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        addCategory("Hot drinks");
        tab(1);
        RecyclerView cats = inv.findViewById(R.id.recyclerView);
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 2000);
        String drinks = item("Tea").getCatId();
        int pos = inv.p.getCategoriesListLiveData().getValue().get(0).getOId().equals(drinks) ? 0 : 1;
        cats.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.delete).performClick();
        com.afollestad.materialdialogs.MaterialDialog choice = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(choice, com.afollestad.materialdialogs.WhichButton.NEUTRAL).performClick();
        android.app.AlertDialog moveTo = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        moveTo.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, inv.p.getCategoriesListLiveData().getValue().size());
        String hot = inv.p.getCategoriesListLiveData().getValue().get(0).getOId();
        assertNotEquals(drinks, hot);
        assertEquals(hot, item("Tea").getCatId());
    }

    @Test
    public void scannedBarcodeFillsTheForm() {
        addCategory("Drinks");
        addItem(null, "Tea", "10");
        inv.findViewById(R.id.rlAddItem).performClick();
        ManageProductActivity m = openForm(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        m.findViewById(R.id.scanbarcode).performClick();
        Intent scan = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", "8901234567890"));
        assertEquals("8901234567890", ((EditText) m.findViewById(R.id.edit_text_barcode)).getText().toString());
    }
}
