package com.eldevio.billing.money.reports;

import android.app.Application;

import com.android.vending.billing.InAppBillingService;
import com.eldevio.billing.money.reports.utils.BillingClientLifecycleV3;
import com.eldevio.billing.money.reports.utils.BillingClientState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Every Robolectric run (the README's start and each test; robolectric.properties registers it):
 * the device's Play Store billing service is there before the app starts, and each new Application
 * starts as a new process does, without the billing client that an earlier one made.
 */
@Implements(Application.class)
public class ProcessStart extends ShadowApplication {

    @RealObject private Application application;

    /** Application.onCreate, which ParseApplication reaches through super.onCreate() before its billing client. */
    @Implementation
    protected void onCreate() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = BillingClientLifecycleV3.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingClientState.INSTANCE.setBillingClientLifecycleV3(null);
        InAppBillingService.install(application);
    }
}
