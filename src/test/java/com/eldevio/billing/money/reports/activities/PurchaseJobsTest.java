package com.eldevio.billing.money.reports.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.billing.money.reports.viewmodels.PurchaseViewModel;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.utils.Uid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Purchases (issue 10): the purchase form the PURCHASE page's fab opens, and the screens after it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    ParseApplication app;
    String bid;
    PurchaseRepo repo;

    @Before
    public void signIn() {
        app = (ParseApplication) RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInWithProvider("password", "owner@shop.test", "Owner", false);
        bid = "b" + Uid.Companion.newId();
        app.businessContext.setBusinessId(bid);
    }

    private AddPurchaseActivity form(Intent intent) {
        AddPurchaseActivity a = Robolectric.buildActivity(AddPurchaseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        repo = a.purchaseRepo;
        return a;
    }

    private void row(AddPurchaseActivity a, int i, String name, String cost) {
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etName)).setText(name);
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etPrice)).setText(cost);
    }

    /** Records a purchase of two rows with the given button; returns the form. */
    private AddPurchaseActivity record(String title, int button) {
        AddPurchaseActivity a = form(new Intent(app, AddPurchaseActivity.class));
        ((EditText) a.findViewById(R.id.etTitle)).setText(title);
        row(a, 0, "Sugar", "40");
        row(a, 1, "Flour", "25");
        a.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private List<Purchase> today() {
        List<Purchase> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        repo.getPurchasesByDate(bid, now - 86_400_000L, now + 60_000L, new SingleObjectListener<List<Purchase>>() {
            @Override public void onSuccess(List<Purchase> value) { out.addAll(value); }
            @Override public void onFailure(RepositoryException e) { fail(e.getMessage()); }
        });
        ShadowLooper.idleMainLooper();
        return out;
    }

    @Test
    public void recordAPurchaseOfTwoRows() {
        assertTrue(record("Market", R.id.cwCreatePurchase).isFinishing());
        List<Purchase> list = today();
        assertEquals(1, list.size());
        assertEquals("pending", list.get(0).getStatus());
        assertEquals(2, list.get(0).getItems().size());
        assertEquals(65_000L, list.get(0).getTotalAmountMillis());
    }

    @Test
    public void aPurchaseWithNoRowsIsRefused() {
        AddPurchaseActivity a = form(new Intent(app, AddPurchaseActivity.class));
        a.findViewById(R.id.cwCreatePurchase).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        assertEquals("Add Atleast One Item", ShadowToast.getTextOfLatestToast());
        assertTrue(today().isEmpty());
    }

    @Test
    public void saveADraftThenFinishIt() {
        record("Later", R.id.cwDraftPurchase);
        Purchase draft = today().get(0);
        assertEquals("draft", draft.getStatus());
        PurchaseReceiptActivity r = Robolectric.buildActivity(PurchaseReceiptActivity.class,
                new Intent(app, PurchaseReceiptActivity.class).putExtra("purchaseId", draft.getId())).setup().get();
        ShadowLooper.idleMainLooper();
        r.findViewById(R.id.btnCreatePurchase).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals("draft", today().get(0).getStatus());
    }

    @Test
    public void openAndEditAPurchase() {
        record("Market", R.id.cwCreatePurchase);
        Purchase p = today().get(0);
        PurchaseReceiptActivity r = Robolectric.buildActivity(PurchaseReceiptActivity.class,
                new Intent(app, PurchaseReceiptActivity.class).putExtra("purchaseId", p.getId())).setup().get();
        ShadowLooper.idleMainLooper();
        r.findViewById(R.id.btnEditPurchase).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        AddPurchaseActivity a = form(edit);
        assertEquals("Market", ((EditText) a.findViewById(R.id.etTitle)).getText().toString());
        ((EditText) a.findViewById(R.id.etTitle)).setText("Market run");
        a.findViewById(R.id.cwCreatePurchase).performClick();
        ShadowLooper.idleMainLooper();
        List<Purchase> list = today();
        assertEquals(1, list.size());
        assertEquals("Market run", list.get(0).getTitle());
    }

    /** Robolectric has no PdfDocument: its natives answer 0 ("document is closed!"). This gives it handles, and writes nothing. */
    @Implements(PdfDocument.class)
    public static class PdfHandles {
        @Implementation protected long nativeCreateDocument() { return 1; }
        @Implementation protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) { return 1; }
    }

    @Test
    @Config(shadows = PdfHandles.class)
    public void shareAPurchaseAsPdf() {
        record("Market", R.id.cwCreatePurchase);
        PackageInfo w4b = new PackageInfo();
        w4b.packageName = "com.whatsapp.w4b";
        w4b.applicationInfo = new ApplicationInfo();
        w4b.applicationInfo.packageName = w4b.packageName;
        w4b.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(w4b);
        PurchaseReceiptActivity r = Robolectric.buildActivity(PurchaseReceiptActivity.class,
                new Intent(app, PurchaseReceiptActivity.class).putExtra("purchaseId", today().get(0).getId())).setup().get();
        ShadowLooper.idleMainLooper();
        r.findViewById(R.id.imShare).performClick();
        Intent share = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals("com.whatsapp.w4b", share.getPackage());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.eldevio.billing.money.reports.provider/external_cache/_.pdf", pdf.toString());
        assertTrue(new File(app.getExternalCacheDir(), "_.pdf").exists());
    }

    @Test
    public void itemHistoryShowsThePurchasesOfOneItem() {
        record("Market", R.id.cwCreatePurchase);
        record("Corner shop", R.id.cwCreatePurchase);
        Purchase p = today().get(0);
        String sugar = p.getItems().get(0).getPurchaseItemId();
        long now = System.currentTimeMillis();
        PurchaseViewModel.getPurchasesByDate(repo, bid, new Date(now - 86_400_000L), new Date(now + 60_000L));
        ShadowLooper.idleMainLooper();
        PurchaseItemActivity h = Robolectric.buildActivity(PurchaseItemActivity.class,
                new Intent(app, PurchaseItemActivity.class).putExtra("itemId", sugar).putExtra("itemName", "Sugar")).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView days = h.findViewById(R.id.recycler_view);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 3000);
        assertEquals(1, days.getAdapter().getItemCount());
    }
}
