// Stand-in for the Play Store's in-app billing service (a part of the device, which Robolectric
// lacks): the account owns nothing and no purchase completes, so every run is an unpaid user.
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;

import java.util.ArrayList;

/** Every call succeeds and answers with empty lists: nothing owned, no purchase made. */
public final class InAppBillingService extends Binder implements zze {
    static final String PACKAGE = "com.android.vending";

    /** Offers the service to the billing library's bind intent, as a device with the Play Store does. */
    public static void install(Application application) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PACKAGE;
        info.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(PACKAGE, info.serviceInfo.name), new InAppBillingService());
    }

    InAppBillingService() {
        // With the interface attached, the billing library gets this object itself from
        // queryLocalInterface, so calls run in the test's process without parcels, unlike the Play
        // Store, which answers from its own process.
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Response code 0 is the billing library's OK. Every list here is empty, whereas the Play
     * Store fills them with the account's products and purchases.
     */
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
