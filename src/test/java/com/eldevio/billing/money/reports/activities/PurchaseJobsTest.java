/*
 * Exercises the Expenses tab's PURCHASE page end to end under Robolectric: recording, refusing,
 * searching, filtering, drafts, editing, sharing as PDF, deleting and per-item history. Setup
 * opens that page for a new business. openForm keeps the form's PurchaseRepo so that today() can
 * read back what was written, which is why every test opens a form before calling today(). Screen
 * checks go through listed(), which flattens the page's nested day lists. Every list read goes
 * through laidOut so that view holders exist. Costs are stored in thousandths, so a total of 65 is
 * 65_000.
 */
package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldevio.billing.money.reports.AppTest;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.tabbars.Tabbar_Purchase;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.billing.money.reports.viewmodels.ExpenseViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.repository.PurchaseRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Purchases: a guest with a new business, on the Expenses tab's PURCHASE page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    ParseApplication app;
    String bid;
    DashboardActivity dashboard;
    /**
     * expenses is the Expenses tab's view, which also holds the search box; page is the PURCHASE
     * page inside that tab's pager.
     */
    View expenses;
    View page;
    /**
     * Set only by openForm, and today() depends on it.
     */
    PurchaseRepo repo;

    @Before
    public void openPurchasePage() {
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        // the search key is static and outlives the screens (ExpenseViewModel.key): each test starts with none
        ExpenseViewModel.key.setValue("");
        // owner(null) returns the new business's id, the one today() queries.
        bid = AppTest.owner(null);
        dashboard = AppTest.dashboard();
        expenses = AppTest.tab(dashboard, R.id.expensesTab);
        ((ViewPager2) expenses.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The page view comes from the Tabbar_Purchase fragment in the dashboard's fragment
        // manager; if several are there, the last one wins.
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tabbar_Purchase) page = f.requireView();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView binds view holders only for children it has laid out, so without a measure
        // and a layout, findViewHolderForAdapterPosition returns null. The width is fixed at 1000
        // and the height capped at 4000, which bounds how many rows get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private void row(AddPurchaseActivity a, int i, String name, String cost) {
        // The form must already show row i: record fills rows 0 and 1 without adding any. Each
        // call lays the list out again so that row's holder exists.
        RecyclerView rows = laidOut(a.findViewById(R.id.recyclerView));
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etName)).setText(name);
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etPrice)).setText(cost);
    }

    private AddPurchaseActivity openForm() {
        page.findViewById(R.id.fab).performClick();
        AddPurchaseActivity a = AppTest.next(AddPurchaseActivity.class);
        // Keeping the form's own repository means today() reads from the same store the form
        // writes to.
        repo = a.purchaseRepo;
        return a;
    }

    /** Records a purchase of two rows with the given button, from the page's fab; returns the form. */
    private AddPurchaseActivity record(String title, int button) {
        // Rows Sugar 40 and Flour 25 total 65, which is stored as 65_000. cwCreatePurchase saves a
        // purchase with status pending, and cwDraftPurchase saves a draft. The 100 ms idle lets
        // the save and the form's finish run.
        AddPurchaseActivity a = openForm();
        ((EditText) a.findViewById(R.id.etTitle)).setText(title);
        row(a, 0, "Sugar", "40");
        row(a, 1, "Flour", "25");
        a.findViewById(button).performClick();
        AppTest.idle(100);
        return a;
    }

    /** The rows the page lists: one per purchase, under their day. */
    private List<View> listed() {
        RecyclerView days = laidOut(page.findViewById(R.id.recyclerView));
        List<View> rows = new ArrayList<>();
        // Each day row holds its own inner list, laid out in turn so its purchase rows can be
        // read. Rows come out day by day, in list order.
        for (int d = 0; d < days.getAdapter().getItemCount(); d++) {
            RecyclerView day = laidOut(days.findViewHolderForAdapterPosition(d).itemView.findViewById(R.id.date_recyclerview));
            for (int i = 0; i < day.getAdapter().getItemCount(); i++) rows.add(day.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the purchase the page lists first. */
    private PurchaseReceiptActivity openFirst() {
        listed().get(0).findViewById(R.id.sale_item).performClick();
        return AppTest.next(PurchaseReceiptActivity.class);
    }

    private List<Purchase> today() {
        List<Purchase> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        // The window runs from 24 hours back (86_400_000 ms) to one minute ahead (60_000 ms), so
        // anything saved during the test falls inside it even if stamped slightly after now.
        repo.getPurchasesByDate(bid, now - 86_400_000L, now + 60_000L, new SingleObjectListener<List<Purchase>>() {
            @Override public void onSuccess(List<Purchase> value) { out.addAll(value); }
            @Override public void onFailure(RepositoryException e) { fail(e.getMessage()); }
        });
        // Idling runs the callback on the main looper before the list is returned, and a
        // repository failure fails the test at once.
        ShadowLooper.idleMainLooper();
        return out;
    }

    /** The purchase of two rows is listed under today with its total. */
    @Test
    public void recordAPurchaseOfTwoRows() {
        // isFinishing shows the form closed after the save. 40 + 25 = 65 becomes 65_000
        // thousandths, and the single listed row's title ends with the purchase's title after a
        // separator.
        assertTrue(record("Market", R.id.cwCreatePurchase).isFinishing());
        Purchase p = today().get(0);
        assertEquals("pending", p.getStatus());
        assertEquals(2, p.getItems().size());
        assertEquals(65_000L, p.getTotalAmountMillis());
        List<View> rows = listed();
        assertEquals(1, rows.size());
        assertTrue(text(rows.get(0), R.id.tv_title).endsWith("| Market"));
        // The first day row is headed with the app's own today string, and the page total shows
        // 65.
        View day = ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.today), text(day, R.id.today_yesterday));
        assertTrue(text(page, R.id.tvTotalAmount).contains("65"));
    }

    @Test
    public void aPurchaseWithNoRowsIsRefused() {
        AddPurchaseActivity a = openForm();
        // With no row filled in, the save is refused: the form stays open, the toast shows, and
        // nothing is stored.
        a.findViewById(R.id.cwCreatePurchase).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        assertEquals("Add Atleast One Item", ShadowToast.getTextOfLatestToast());
        assertTrue(today().isEmpty());
    }

    /** The search box finds by title or by amount; the status filter keeps drafts. */
    @Test
    public void searchAndFilterThePurchases() {
        record("Market", R.id.cwCreatePurchase);
        record("Later", R.id.cwDraftPurchase);
        assertEquals(2, listed().size());
        EditText search = expenses.findViewById(R.id.etSearch);
        // Mark matches only Market's title, while 65 matches both purchases through their equal
        // totals.
        search.setText("Mark");
        AppTest.idle(100);
        assertEquals(1, listed().size());
        assertTrue(text(listed().get(0), R.id.tv_title).endsWith("| Market"));
        search.setText("65");
        AppTest.idle(100);
        assertEquals(2, listed().size());
        // The search is cleared first so that the status filter's result is not also narrowed by
        // text.
        search.setText("");
        AppTest.idle(100);
        page.findViewById(R.id.llFilter).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The first choice under status keeps drafts: after ticking it, one row remains and it
        // shows the draft label.
        sheet.findViewById(R.id.status).performClick();
        RecyclerView choices = laidOut(sheet.findViewById(R.id.filter_recyclerView));
        ((android.widget.CheckBox) choices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_item)).setChecked(true);
        AppTest.idle(100);
        assertEquals(1, listed().size());
        assertEquals(View.VISIBLE, listed().get(0).findViewById(R.id.tv_draft).getVisibility());
    }

    /** A draft opened from the list is finished. */
    @Test
    public void saveADraftThenFinishIt() {
        record("Later", R.id.cwDraftPurchase);
        // The receipt screen's create button finishes the draft. The check requires only that the
        // status leaves draft and that the label hides.
        assertEquals("draft", today().get(0).getStatus());
        assertEquals(View.VISIBLE, listed().get(0).findViewById(R.id.tv_draft).getVisibility());
        PurchaseReceiptActivity r = openFirst();
        r.findViewById(R.id.btnCreatePurchase).performClick();
        AppTest.idle(100);
        assertNotEquals("draft", today().get(0).getStatus());
        assertEquals(View.GONE, listed().get(0).findViewById(R.id.tv_draft).getVisibility());
    }

    /** A purchase opened from the list is edited. */
    @Test
    public void openAndEditAPurchase() {
        record("Market", R.id.cwCreatePurchase);
        PurchaseReceiptActivity r = openFirst();
        r.findViewById(R.id.btnEditPurchase).performClick();
        AddPurchaseActivity a = AppTest.next(AddPurchaseActivity.class);
        assertEquals("Market", ((EditText) a.findViewById(R.id.etTitle)).getText().toString());
        ((EditText) a.findViewById(R.id.etTitle)).setText("Market run");
        a.findViewById(R.id.cwCreatePurchase).performClick();
        AppTest.idle(100);
        assertEquals("Market run", today().get(0).getTitle());
        // both rows kept as they were
        Purchase p = today().get(0);
        // Costs come back in thousandths and in the order entered: 40 and 25 become 40000 and
        // 25000.
        assertEquals("Sugar 40000 Flour 25000", p.getItems().get(0).getName() + " " + p.getItems().get(0).getCostPriceMillis()
                + " " + p.getItems().get(1).getName() + " " + p.getItems().get(1).getCostPriceMillis());
        assertEquals(1, listed().size());
        assertTrue(text(listed().get(0), R.id.tv_title).endsWith("| Market run"));
    }

    /** A cost with decimals is kept in thousandths, listed so in its row and day, and shown so when edited. */
    @Test
    public void aDecimalCostIsKept() {
        AddPurchaseActivity a = openForm();
        // 36.40 is stored as 36_400 and shown as 36.4, trailing zero dropped, in the row, in the
        // day header and in the edit form.
        row(a, 0, "Sugar", "36.40");
        a.findViewById(R.id.cwCreatePurchase).performClick();
        AppTest.idle(100);
        assertEquals(36_400L, today().get(0).getTotalAmountMillis());
        assertTrue(text(listed().get(0), R.id.tv_item_amount).endsWith("36.4"));
        assertTrue(text(((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView, R.id.tv_amount).endsWith("36.4"));
        openFirst().findViewById(R.id.btnEditPurchase).performClick();
        RecyclerView rows = laidOut(AppTest.next(AddPurchaseActivity.class).findViewById(R.id.recyclerView));
        assertEquals("36.4", ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etPrice)).getText().toString());
    }

    /** The opened purchase is written to a PDF in the cache and handed to WhatsApp Business. */
    @Test
    public void shareAPurchaseAsPdf() throws Exception {
        record("Market", R.id.cwCreatePurchase);
        // A WhatsApp Business package is installed in the shadow package manager so the share can
        // target it. The test then checks the intent and reads the written file from the external
        // cache.
        PackageInfo w4b = new PackageInfo();
        w4b.packageName = "com.whatsapp.w4b";
        w4b.applicationInfo = new ApplicationInfo();
        w4b.applicationInfo.packageName = w4b.packageName;
        w4b.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(w4b);
        PurchaseReceiptActivity r = openFirst();
        r.findViewById(R.id.imShare).performClick();
        Intent share = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals("com.whatsapp.w4b", share.getPackage());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // named by the reports' range, whatever it was last set to
        String name = Globals.reportsFromDate + "_" + Globals.reportsToDate + ".pdf";
        // The file is handed out through the app's content provider, under its external_cache
        // path.
        assertEquals("content://com.eldevio.billing.money.reports.provider/external_cache/" + name, pdf.toString());
        byte[] written = java.nio.file.Files.readAllBytes(new File(app.getExternalCacheDir(), name).toPath());
        // ISO-8859-1 maps each byte to one char, so binary parts decode without loss, and (?s)
        // lets the dot span newlines. The pattern wants a PDF 1.4 header, a page object and a
        // final %%EOF line.
        assertTrue(new String(written, "ISO-8859-1").matches("(?s)%PDF-1\\.4\n.*/Type /Page .*%%EOF\n"));
    }

    /** A long press on a listed purchase deletes it, to the trash. */
    @Test
    public void deleteAPurchase() {
        record("Market", R.id.cwCreatePurchase);
        record("Corner shop", R.id.cwCreatePurchase);
        // The first listed row is long-pressed and btn1 in the dialog confirms. One purchase then
        // remains, both on the page and in today's window of the repository.
        listed().get(0).findViewById(R.id.sale_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        AppTest.idle(100);
        assertEquals(1, listed().size());
        assertEquals(1, today().size());
    }

    /** The grid's card of one item opens the purchases of that item. */
    @Test
    public void itemHistoryShowsThePurchasesOfOneItem() {
        record("Market", R.id.cwCreatePurchase);
        record("Corner shop", R.id.cwCreatePurchase);
        page.findViewById(R.id.btnGrid).performClick();
        AppTest.idle(100);
        RecyclerView cards = laidOut(page.findViewById(R.id.cardList));
        // The card order is not relied on. Both purchases hold Sugar and Flour, so there are two
        // cards, and Sugar is at 0 or else at 1.
        int sugar = text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.item_name).equals("Sugar") ? 0 : 1;
        cards.findViewHolderForAdapterPosition(sugar).itemView.findViewById(R.id.card).performClick();
        PurchaseItemActivity h = AppTest.next(PurchaseItemActivity.class);
        RecyclerView days = laidOut(h.findViewById(R.id.recycler_view));
        // Both purchases were made today and both hold Sugar, so the history shows one day holding
        // two purchases.
        assertEquals(1, days.getAdapter().getItemCount());
        RecyclerView purchases = laidOut(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date_recyclerview));
        assertEquals(2, purchases.getAdapter().getItemCount());
    }
}
