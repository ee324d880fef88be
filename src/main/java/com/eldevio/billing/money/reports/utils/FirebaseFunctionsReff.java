/*
 * Calls Firebase callable functions for subscription, checkout, free-trial and business-info
 * requests, then stores any returned business data and reports the outcome to the caller's
 * callback. Each method sends the caller's map unchanged and handles the reply in a continuation,
 * so results arrive later and the method itself returns nothing. Replies carrying business data
 * are saved through SubscribeV3 or Subscribe, and getBusinessInitInfo may also open
 * BlockedBusinessActivity. Failures call onFail and, depending on the method, are recorded to
 * Crashlytics or shown as a toast.
 */
package com.eldevio.billing.money.reports.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.BlockedBusinessActivity;
import com.eldevio.billing.money.reports.interfaces.ZoCallBack;
import com.eldevio.billing.money.reports.interfaces.ZoSubscriptionCallBack;
import com.eldevio.pos.core.callbacks.SubscrptionListner;
import com.eldevio.pos.core.models.BusinessInfoV3;

import java.util.Map;

public class FirebaseFunctionsReff {

    public static void registerSubscription(Map<String, Object> data,
                                            Context context, ZoSubscriptionCallBack callBack) {
        // The map must hold playPurchaseToken, since toString is called on that value directly.
        String _token = data.get("playPurchaseToken").toString();
        // The upper-case letters of the token serve as its fingerprint to skip repeated registrations
        StringBuilder stringBuilder = new StringBuilder("");
        for (int j = 0; j < _token.length(); j++) {
            char c = _token.charAt(j);
            boolean isCapital = Character.isUpperCase(c);
            stringBuilder.append(isCapital ? c : "");
        }
        String capitals = stringBuilder.toString();

        // If the fingerprint matches the stored one, the method returns at once and calls neither
        // onSuccess nor onFail. For example, token "abCdE1F" gives "CEF", so a later token with
        // the same capitals in the same order counts as already registered.
        if (capitals.equals(Prefs.getOldPlayPurchaseToken(context))) {
            return;
        }
        // The fingerprint is saved before the server answers, so it stays stored even if this
        // request then fails.
        Prefs.setOldPlayPurchaseToken(context, capitals);
        FirebaseFunctions.getInstance().getHttpsCallable("registerSubscriptionV5")
                .call(data)
                .continueWith(task -> {
                    // Continuations added without an executor run on the main thread, which the
                    // toasts here rely on.
                    if (task.getException() != null) {
                        callBack.onFail();
                        FirebaseCrashlytics.getInstance()
                                .recordException(task.getException());
                        Toast.makeText(context, "register " + task.getException().getLocalizedMessage(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A save error is logged, but the flow still ends in onSuccess with the
                        // original token.
                        try {
                            SubscribeV3.saveBusinessInitInfoV3(task.getResult().getData(), context);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            System.out.println(e);
                        }
                        callBack.onSuccess(
                                data.get("playPurchaseToken").toString());
                    }
                    return task.getResult().getData().toString();
                });
    }

    /**
     * On success the listener gets the raw reply data. Failures show a toast but are not sent to
     * Crashlytics.
     */
    public static void createCheckoutSession(Map<String, Object> data,
                                             Context context, SubscrptionListner subscrptionListner) {
        FirebaseFunctions.getInstance().getHttpsCallable("createCheckoutSessionV5")
                .call(data)
                .continueWith(task -> {
                    if (task.getException() != null) {
                        subscrptionListner.onFail();
                        Toast.makeText(context, "Play Product " + task.getException().getLocalizedMessage(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        subscrptionListner.onSuccess(task.getResult().getData());
                    }
                    return task.getResult().getData().toString();
                });
    }

    /**
     * Like registerSubscription but with no token fingerprint check. A failure calls onFail and is
     * recorded without a toast.
     */
    public static void registerFreeTrialV5(Map<String, Object> data,
                                           Context context, ZoSubscriptionCallBack callBack) {
        FirebaseFunctions.getInstance().getHttpsCallable("registerFreeTrialV5")
                .call(data)
                .continueWith(task -> {
                    if (task.getException() != null) {
                        callBack.onFail();
                        FirebaseCrashlytics.getInstance()
                                .recordException(task.getException());
                    } else {
                        try {
                            SubscribeV3.saveBusinessInitInfoV3(task.getResult().getData(),
                                    context);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                        // Success passes null instead of a token, and a save failure is only
                        // printed.
                        callBack.onSuccess(null);
                    }
                    return task.getResult().getData().toString();
                });
    }

    public static void getBusinessInitInfo(Map<String, Object> data,
                                    Context context, ZoCallBack callBack) {
        // When the ENABLE_BIZLI_SUB remote flag is false, the method returns without making a
        // request or calling the callback.
        boolean isSubscriptionEnabled =
                FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_BIZLI_SUB");
        if (!isSubscriptionEnabled) {
            return;
        }
        // The request is also skipped, again with no callback, when nobody is signed in or
        // businessId is missing.
        if (FirebaseAuth.getInstance().getCurrentUser() != null &&
                data.get("businessId") != null) {
            FirebaseFunctions.getInstance().getHttpsCallable("getBusinessInitInfoV5")
                    .call(data)
                    .continueWith(task -> {
                        if (task.getException() != null) {
                            if (callBack != null) {
                                callBack.onFail();
                            }
                            Toast.makeText(context,
                                    context.getString(R.string.tap_to_retry) + " "
                                    + task.getException().getLocalizedMessage(),
                                    Toast.LENGTH_LONG).show();
                            FirebaseCrashlytics.getInstance().recordException(task.getException());
                            // For stored version 3 or later, only a disallowed free plan opens the
                            // blocked screen. allowFree is inverted, so it is true when the free
                            // plan is not allowed. isRestrict alone passes the outer test, but the
                            // inner test then does nothing.
                            if (SubscribeV3.getBusinessInitInfoVersion(context) >= 3) {
                                boolean allowFree = Subscribe.getAllowFreePlan(context);
                                boolean isRestrict = Subscribe.isRestricted(context);
                                allowFree = !allowFree;
                                if (isRestrict || allowFree) {
                                    if (allowFree) {
                                        Globals.openClearAct(BlockedBusinessActivity.class);
                                    }
                                }
                            } else {
                                // For older stored data, the business is blocked only when the
                                // users limit is not -1 and the free plan is not allowed.
                                if (Subscribe.getLimits(context, "users") != -1) {
                                    if (!Subscribe.getAllowFreePlan(context)) {
                                        Globals.openClearAct(BlockedBusinessActivity.class);
                                    }
                                }
                            }
                            // Returning here skips setting calledSaved and the checks below, so
                            // those run only after a successful reply.
                            return "";
                        } else {
                            if (task.getResult().getData() != null) {
                                Gson g = new Gson();
                                // The reply map is converted to JSON and back so it can be read as
                                // BusinessInfoV3.
                                String json = g.toJson(task.getResult().getData());

                                BusinessInfoV3 d = g.fromJson(json, BusinessInfoV3.class);
                                if (d.getVersion() != null && d.getVersion() >= 3) {
                                    // A blocked business is redirected only while calledSaved is
                                    // still false, and in that case this reply is not saved.
                                    // Otherwise the reply is saved through SubscribeV3.
                                    if (d.getBlocked() && !Subscribe.calledSaved) {
                                        // The no-argument Handler binds to the current thread's
                                        // looper and opens the blocked screen about 1000
                                        // milliseconds later.
                                        new Handler().postDelayed(() -> {
                                            Globals.openClearAct(BlockedBusinessActivity.class);
                                        }, 1000);
                                    } else {
                                        SubscribeV3.saveBusinessInitInfoV3(task.getResult().getData(),
                                                context);
                                    }
                                } else {
                                    // Data with no version or a version below 3 is saved in the
                                    // older format.
                                    Subscribe.saveBusinessInitInfoV2(task.getResult().getData(),
                                            context);
                                }
                            } else {
                                Subscribe.saveBusinessInitInfoV2(task.getResult().getData(), context);
                            }
                        }
                        // Once this is true, the blocked branch above is skipped on later replies,
                        // and a blocked result is saved instead.
                        Subscribe.calledSaved = true;
                        Subscribe.isBusinessBlocked(context);
                        Subscribe.isFreePlanAllowed(context);
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        return task.getResult().getData().toString();
                    });
        }
    }

    /**
     * Requires a signed-in user, because getCurrentUser is dereferenced without a null check.
     * Email and display name are attached only when present.
     */
    public static void setUserProperties() {
        FirebaseCrashlytics.getInstance().setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        if (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null) {
            FirebaseCrashlytics.getInstance()
                    .setCustomKey("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        }
        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
            FirebaseCrashlytics.getInstance()
                    .setCustomKey("name",
                            FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

}
