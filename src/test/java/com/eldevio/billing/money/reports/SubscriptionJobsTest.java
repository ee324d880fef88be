/*
 * Drives the plans screen, the plan sync at start and the limits that sync sets, all through the
 * app's own screens under Robolectric. A test can first seed the server: serverRecord writes the
 * business's plan record, and su9 registers its own Cloud Functions answer. It then starts the app
 * through MoneyApp and checks views, toasts, dialogs, started screens and what Subscribe reports.
 * The seeding has to happen before MoneyApp.start, so that the sync at start reads it. addItems
 * and newItemScreen together push a business to one item past its item limit, and startedUntil
 * follows chains of screens launched from Login.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.MoneyApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.activities.BlockedBusinessActivity;
import com.eldevio.billing.money.reports.activities.BusinessBlockActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.activities.ManageProductActivity;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity;
import com.eldevio.billing.money.reports.fragments.MoreFragment;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.helpers.ResetHelper_Factory;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.ProductRepo;
import com.eldevio.pos.core.repository.ProductRepo_Factory;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The plans screen, the plan sync and the limits it sets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionJobsTest {

    @Before
    public void playStoreAndOwner() {
        MoneyApp.owner();
    }

    @After
    public void serverAnswersAsItDoes() {
        // Registering null for getBusinessInitInfoV5 drops any answer a test put there, so su9's
        // paid-plan answer never carries into a later test.
        FirebaseFunctions.getInstance().register("getBusinessInitInfoV5", null);
    }

    private SubscriptionActivity plansFromMore(DashboardActivity dashboard) {
        // The plans card click is what starts SubscriptionActivity, and MoneyApp.next then hands
        // back that started screen, cast here.
        View more = MoneyApp.tab(dashboard, R.id.moreTab, MoreFragment.class).requireView();
        more.findViewById(R.id.subscription_card_layout).performClick();
        return (SubscriptionActivity) MoneyApp.next(dashboard);
    }

    /** What the server keeps on the business (its plan record). */
    private static void serverRecord(String field, Object value) {
        // Without merge options, set replaces the whole document, so the record holds only this
        // one field. Idling lets the write land before a later MoneyApp.start reads
        // subscriptions/<businessId>.
        FirebaseFirestore.getInstance().collection("subscriptions").document(MoneyApp.businessId)
                .set(Collections.singletonMap(field, value));
        MoneyApp.idle();
    }

    @Test
    public void su1_plansScreenFromMoreShowsThePlansAndTheFaq() {
        SubscriptionActivity plans = plansFromMore(MoneyApp.start());
        // The texts are compared whole, currency sign and two decimals included. The yearly 49.90
        // is ten times the monthly 4.99, and the 25 items match the free limit su2 reads from
        // Subscribe.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.buyMonthly).getVisibility());
        assertEquals("Monthly: ₹4.99", ((TextView) plans.findViewById(R.id.tvMonthly)).getText().toString());
        assertEquals("Yearly: ₹49.90", ((TextView) plans.findViewById(R.id.tvYearly)).getText().toString());
        assertEquals("Up to 25 items", ((TextView) plans.findViewById(R.id.tvInventoryContent)).getText().toString());
        RecyclerView faq = plans.findViewById(R.id.faqRecyclerView);
        assertEquals(4, faq.getAdapter().getItemCount());
    }

    @Test
    public void su2_planSyncAtStartStoresTheFreeLimitsAndOneItemPastThemAsksToUpgrade() {
        DashboardActivity dashboard = MoneyApp.start();
        // By the time start returns, the sync has stored the free plan's numbers: 25 for items, 7
        // for reports, and no premium.
        assertEquals(25, Subscribe.getLimits(dashboard, Subscribe.ITEM));
        assertEquals(7, Subscribe.getLimits(dashboard, Subscribe.REPORT));
        assertFalse(Subscribe.isPremium(dashboard));
        // 25 existing items fill the free limit exactly, so saving the new-item screen would be
        // the 26th item and must stop at a dialog holding the upgrade button.
        addItems(25);
        ManageProductActivity newItem = newItemScreen();
        newItem.findViewById(R.id.save).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(upgrade);
        assertNotNull(upgrade.findViewById(R.id.upgrade));
    }

    @Test
    public void su3_buyingIsRefusedAndTheBusinessStaysOnTheFreePlan() {
        SubscriptionActivity plans = plansFromMore(MoneyApp.start());
        plans.findViewById(R.id.buyMonthly).performClick();
        // The refusal arrives asynchronously, and the loading view going GONE marks the end of the
        // attempt. After that, no screen may have been started and the free limits must still
        // hold.
        MoneyApp.waitFor(() -> plans.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertNull(shadowOf(plans).getNextStartedActivity());
        assertFalse(Subscribe.isPremium(plans));
        assertEquals(25, Subscribe.getLimits(plans, Subscribe.ITEM));
    }

    @Test
    public void su4_claimingTheFreeTrialIsRefused() {
        SubscriptionActivity plans = plansFromMore(MoneyApp.start());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ivFreeTrial).getVisibility());
        plans.findViewById(R.id.ivFreeTrial).performClick();
        MoneyApp.waitFor(() -> plans.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("The free trial could not be claimed", ShadowToast.getTextOfLatestToast());
        assertFalse(Subscribe.isFreeTrial(plans));
        assertFalse(Subscribe.isPremium(plans));
    }

    @Test
    public void su5_webCheckoutIsRefusedAndOpensNothing() {
        // The record is written before start, so the plans screen opens with web as the default
        // payment mode. The yearly button is then pressed under that mode.
        serverRecord("defaultPaymentMode", "web");
        SubscriptionActivity plans = plansFromMore(MoneyApp.start());
        plans.findViewById(R.id.buyYearly).performClick();
        MoneyApp.waitFor(() -> plans.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertNull(shadowOf(plans).getNextStartedActivity());
        assertFalse(Subscribe.isPremium(plans));
    }

    @Test
    public void su6_aBusinessTheServerBlocksOpensTheBlockedScreenAtStart() {
        serverRecord("blocked", true);
        // setup runs Login through its whole lifecycle. startedUntil then follows each screen it
        // starts until BlockedBusinessActivity appears.
        Robolectric.buildActivity(Login.class).setup();
        assertEquals(BlockedBusinessActivity.class.getName(), startedUntil(BlockedBusinessActivity.class));
    }

    @Test
    public void su7_aRestrictedBusinessOpensTheUpdateToPremiumScreen() {
        // The isRestricted flag leads to a different screen than blocked does:
        // BusinessBlockActivity.
        serverRecord("isRestricted", true);
        Robolectric.buildActivity(Login.class).setup();
        assertEquals(BusinessBlockActivity.class.getName(), startedUntil(BusinessBlockActivity.class));
    }

    @Test
    public void su8_morePlanCardShowsTheFreePlanAndTheTrialOffer() {
        View more = MoneyApp.tab(MoneyApp.start(), R.id.moreTab, MoreFragment.class).requireView();
        assertEquals(View.VISIBLE, more.findViewById(R.id.subscription_card_layout).getVisibility());
        assertEquals("Free plan", ((TextView) more.findViewById(R.id.pro_tv)).getText().toString());
        assertEquals("Start your free trial", ((TextView) more.findViewById(R.id.remian_days_text)).getText().toString());
    }

    @Test
    public void su10_aStaffMemberOnTheFreePlanStopsManageStaffAtTheUpgradeDialog() {
        // The staff document under business/<businessId>/staff is written before start, so it is
        // in place when Manage staff is clicked.
        FirebaseFirestore.getInstance().collection("business").document(MoneyApp.businessId)
                .collection("staff").document("staff-1").set(Collections.singletonMap("email", "asha@shop.test"));
        DashboardActivity dashboard = MoneyApp.start();
        MoneyApp.tab(dashboard, R.id.moreTab, MoreFragment.class).requireView().findViewById(R.id.manage_staff).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The spaces around 2 make the check match a standalone 2 in the message, not a digit
        // inside a larger number. With the dialog shown, no staff screen may have started.
        assertTrue(((TextView) upgrade.findViewById(R.id.altMessage)).getText().toString().contains(" 2 "));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    /** Test code alone sets the business to paid: the server's answer, for this test only. */
    @Test
    public void su9_aPaidPlanLiftsTheItemLimitAndItsGracePeriodShowsTheBanner() {
        // For any request data, the stub answers version 5 with every entitlement at -1 and an
        // active Play Billing subscription in its grace period. It stays in place until the After
        // hook clears it.
        FirebaseFunctions.getInstance().register("getBusinessInitInfoV5", data -> {
            Map<String, Object> limits = new HashMap<>();
            limits.put("items", -1);
            limits.put("users", -1);
            limits.put("reports", -1);
            limits.put("receipts", -1);
            Map<String, Object> subscription = new HashMap<>();
            subscription.put("providerId", "PLAY_BILLING");
            subscription.put("isGracePeriod", true);
            Map<String, Object> info = new HashMap<>();
            info.put("version", 5);
            info.put("entitlement", limits);
            info.put("currentActiveSubscription", subscription);
            return Tasks.forResult(info);
        });
        DashboardActivity dashboard = MoneyApp.start();
        // With every limit at -1, the same 25 items plus one that su2 refuses now save with no
        // dialog at all, and the grace flag shows the dashboard banner.
        assertTrue(Subscribe.isPremium(dashboard));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.graceBanner).getVisibility());
        addItems(25);
        newItemScreen().findViewById(R.id.save).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void addItems(int count) {
        // The repository is built directly from its factories, so items reach the business without
        // going through the inventory screens.
        ProductRepo products = ProductRepo_Factory.newInstance(BusinessRepo_Factory.newInstance(),
                ResetHelper_Factory.newInstance(), FirestoreHelper_Factory.newInstance());
        // Both outcomes are ignored, so a failed write goes unreported here; it would only surface
        // through the limit checks that follow.
        OnWriteListener ignore = new OnWriteListener() {
            @Override public void onOnlineSuccess() { }
            @Override public void onOnlineFailure(RepositoryException e) { }
        };
        for (int i = 1; i <= count; i++) {
            // Items are named Item 1 up to Item count, in category cat1 at 10.0, with i as a
            // string in the fourth argument. A count of 0 adds none.
            products.createLiteItem(MoneyApp.businessId, "Item " + i, "cat1", 10.0, String.valueOf(i), false, "", 0L, 0, ignore);
        }
        // idleFor(500) gives the queued writes time to settle before any screen is opened.
        idleFor(500);
    }

    /** The new-item screen as the inventory's add button opens it. */
    private static ManageProductActivity newItemScreen() {
        // max is the four-letter text null, not a null extra.
        Intent intent = new Intent(MoneyApp.app(), ManageProductActivity.class)
                .putExtra("new", true).putExtra("max", "null");
        ManageProductActivity activity = (ManageProductActivity) MoneyApp.follow(intent);
        idleFor(500);
        return activity;
    }

    /** Follows the screens the app opens until one of the given type; its class name. */
    private static String startedUntil(Class<? extends Activity> type) {
        // A one-element array lets the lambda store the name, since locals a lambda captures must
        // be effectively final.
        String[] found = new String[1];
        MoneyApp.waitFor(() -> {
            // Each poll takes one started screen. A null result means none yet, so waitFor polls
            // again.
            Intent next = shadowOf(MoneyApp.app()).getNextStartedActivity();
            if (next == null) return false;
            found[0] = next.getComponent().getClassName();
            // A screen that is not the target is built through MoneyApp.follow, so whatever it
            // starts in turn is seen by a later poll. The poll ends only once the target class is
            // reached.
            if (!found[0].equals(type.getName())) MoneyApp.follow(next);
            return found[0].equals(type.getName());
        });
        return found[0];
    }
}
