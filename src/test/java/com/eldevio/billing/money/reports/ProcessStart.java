package com.eldevio.billing.money.reports;

import android.app.Application;

import androidx.core.content.FileProvider;

import com.android.vending.billing.InAppBillingService;
import com.eldevio.billing.money.reports.utils.BillingClientLifecycleV3;
import com.eldevio.billing.money.reports.utils.BillingClientState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every Robolectric run (the README's start and each test; robolectric.properties registers it):
 * the device's Play Store billing service is there before the app starts, and each new Application
 * starts as a new process does, without the billing client and file provider roots that an
 * earlier one made.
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
        // FileProvider keeps each authority's roots (this Application's folders) for the process
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        InAppBillingService.install(application);
    }
}
