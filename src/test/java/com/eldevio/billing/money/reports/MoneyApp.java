package com.eldevio.billing.money.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.utils.BillingClientLifecycleV3;
import com.eldevio.billing.money.reports.utils.BillingClientState;
import com.eldevio.billing.money.reports.utils.ParseApplication;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.pos.core.helpers.FirestoreHelper_Factory;
import com.eldevio.pos.core.models.BusinessPartial;
import com.eldevio.pos.core.repository.BusinessRepo_Factory;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.ExpenseRepo_Factory;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Test support of the money area: a signed-in owner with a business of their own, the app started
 * from its launcher, waiting for work the app hands to other threads (Play billing), and Google
 * Play's billing service as a device with the Play Store has it (no purchases: unpaid).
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

    /**
     * The billing client is one per process (BillingClientLifecycleV3.getInstance), made by the
     * first Application; each test has a new Application, so it gets a client of its own.
     */
    static void billingOfThisApp() {
        try {
            java.lang.reflect.Field instance = BillingClientLifecycleV3.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ParseApplication application = (ParseApplication) app();
        BillingClientState.INSTANCE.setBillingClientLifecycleV3(
                BillingClientLifecycleV3.Companion.getInstance(application, application.businessContext));
    }

    /** A new owner (AppTest.owner) whose business is in India, so money shows in rupees. */
    static void owner() {
        owner("IN");
    }

    /** A new owner (AppTest.owner) whose business is in the given country (IN: rupees, US: dollars). */
    static void owner(String country) {
        billingOfThisApp();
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

    /**
     * Google Play's in-app billing service, as the Play Store offers it to the billing library:
     * every call succeeds and the account owns nothing. Installed before the app starts, so the
     * app's billing client connects.
     */
    static final class PlayBilling extends Binder implements zze {
        static final String PACKAGE = "com.android.vending";

        static void install() {
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(PACKAGE);
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = PACKAGE;
            info.serviceInfo.name = "com.google.android.finsky.billing.iab.InAppBillingService";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(bind, info);
            shadowOf(app()).setComponentNameAndServiceForBindService(
                    new ComponentName(PACKAGE, info.serviceInfo.name), new PlayBilling());
        }

        PlayBilling() {
            attachInterface(this, "com.android.vending.billing.IInAppBillingService");
        }

        private static Bundle ok() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putString("DEBUG_MESSAGE", "");
            bundle.putStringArrayList("DETAILS_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return bundle;
        }

        @Override public IBinder asBinder() { return this; }
        @Override public int zza(int v, String p, String t) { return 0; }
        @Override public int zzr(int v, String p, String t) { return 0; }
        @Override public int zzc(int v, String p, String t, Bundle b) { return 0; }
        @Override public Bundle zzd(int v, String p, String t, Bundle b) { return ok(); }
        @Override public Bundle zze(int v, String p, String t, Bundle b) { return ok(); }
        @Override public Bundle zzf(int v, String p, String a, String b, String c) { return ok(); }
        @Override public Bundle zzg(int v, String p, String a, String b, String c, Bundle d) { return ok(); }
        @Override public Bundle zzh(int v, String p, String a, String b, Bundle c) { return ok(); }
        @Override public Bundle zzi(int v, String p, String a, String b) { return ok(); }
        @Override public Bundle zzj(int v, String p, String a, String b, Bundle c) { return ok(); }
        @Override public Bundle zzk(int v, String p, String a, Bundle b) { return ok(); }
        @Override public Bundle zzl(int v, String p, String a, Bundle b, Bundle c) { return ok(); }
        @Override public Bundle zzm(int v, String p, String a, String b, Bundle c) { return ok(); }
        @Override public void zzn(int v, String p, Bundle b, zzg listener) { }
    }
}
