package com.eldevio.billing.money.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ExpenseRepo_Factory;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Test support of the money area: a signed-in owner with a business of their own, the app started
 * from its launcher, and waiting for work the app hands to other threads (Play billing).
 */
final class MoneyApp {

    static String uid;
    static String businessId;
    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened =
            new java.util.ArrayList<>();

    private MoneyApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new owner (AppTest.owner) whose business is in India, so money shows in rupees. */
    static void owner() {
        owner("IN");
    }

    /** A new owner (AppTest.owner) whose business is in the given country (IN: rupees, US: dollars). */
    static void owner(String country) {
        businessId = AppTest.owner("owner-" + UUID.randomUUID() + "@shop.test");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        BusinessRepo_Factory.newInstance().updateBusinessPartial(
                new BusinessPartial(businessId).setIsoCurrencyCode(country.equals("IN") ? "INR" : "USD").setCountryCode(country), null);
        Subscribe.calledSaved = false;
        idle();
    }

    /** The launcher started and followed to the dashboard (AppTest.dashboard). */
    static DashboardActivity start() {
        DashboardActivity dashboard = AppTest.dashboard();
        idleFor(500);
        return dashboard;
    }

    /**
     * The Reports tab leaves its range in Globals (process-wide, as in the app); other test
     * classes of the same process start from none.
     */
    static void forgetReportRange() {
        // Screens still observing the reports' shared figures go first: they read the range.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app
            }
        }
        opened.clear();
        com.eldevio.billing.money.reports.utils.Globals.reportsFromDate = "";
        com.eldevio.billing.money.reports.utils.Globals.reportsToDate = "";
    }

    /** Creates the activity an intent names, as the system would. */
    static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(type, intent).setup();
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one started last, created. */
    static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Activity activity = follow(next[0]);
        idle();
        return activity;
    }

    /** Picks a Dashboard tab (AppTest.tab) and returns the fragment it shows. */
    static <T extends Fragment> T tab(FragmentActivity dashboard, int item, Class<T> type) {
        AppTest.tab((DashboardActivity) dashboard, item);
        idleFor(300);
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("tab shows no " + type.getSimpleName());
    }

    /** The report card of the given (English) name, scrolled into view. */
    static android.view.View card(com.eldevio.billing.money.reports.fragments.ReportsFragment reports, String name) {
        for (int i = 0; i < reports.list.size(); i++) {
            if (reports.list.get(i).getName().equals(name)) {
                reports.recyclerView.scrollToPosition(i);
                idleFor(100);
                return reports.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.root);
            }
        }
        throw new AssertionError("no card " + name);
    }

    static ExpenseRepo expenseRepo() {
        return ExpenseRepo_Factory.newInstance(FirestoreHelper_Factory.newInstance(), BusinessRepo_Factory.newInstance());
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idleFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
