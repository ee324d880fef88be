/*
 * Gates app features against subscription limits that are kept per business in one private
 * SharedPreferences file named by DEFAULT. saveBusinessInitInfoV2 takes business info from the
 * server, stores it as JSON, and copies its entitlements, limit type, block flag and plan fields
 * into keys prefixed with the business id selected in Prefs. The check methods read those keys
 * back. A limit of -1, which is also the default when no key exists, means unlimited; otherwise
 * the hard and soft flags decide whether the action is refused and whether the upgrade dialog
 * appears. isBusinessBlocked and isFreePlanAllowed read stored flags and, after a one-second
 * delay, open a blocking screen through Globals. Every per-business key includes the selected
 * business id, so changing the selected business in Prefs changes which stored values all these
 * methods see.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.BlockedBusinessActivity;
import com.eldevio.billing.money.reports.activities.BusinessBlockActivity;
import com.eldevio.billing.money.reports.activities.SubscriptionActivity;
import com.eldevio.pos.core.models.BusinessInfoV2;
import com.eldevio.pos.core.models.BusinessInfoV3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class Subscribe {

    /**
     * Each of these type strings is appended after the business id and an underscore to form a
     * limit key in saveLimits and getLimits, and is also passed as the type to callUpgradeDialog.
     * Only USER and REPORT add a number to the upgrade message.
     */
    public static String USER = "users";
    public static String ITEM = "items";
    public static String RECEIPT = "receipt";
    public static String BRANDING = "receipt_branding";
    public static String REPORT = "reports";
    public static String EXPENSE_MANAGEMENT = "expense_management";
    public static String PURCHASE_MANAGEMENT = "purchase_management";
    /**
     * Name of the SharedPreferences file that holds every value this class stores; renaming it
     * leaves all previously saved limits and flags behind in the old file.
     */
    public static String DEFAULT = "12@#124124$hbsfhjab886badsjasdf";
    public static String playUserAccountId;

    private static Subscribe subscribe;

    private Subscribe() {
    }

    /**
     * Creates the instance on the first call and returns the same one after that; it carries no
     * state of its own, since every member used here is static.
     */
    public static Subscribe getInstance() {
        if (subscribe == null)
            subscribe = new Subscribe();
        return subscribe;

    }

    /**
     * The check counts the user about to be added, so with a limit of 5 and 4 existing users, 4 +
     * 1 >= 5 and the limit is reached. Under a hard limit the result is false; under a soft limit
     * the result equals showDialog, so the action is allowed only when the dialog was shown. With
     * neither flag set, the dialog is shown even when showDialog is false, and the result is
     * false.
     */
    public static boolean checkStaffLimit(int totalUsers, Context context, boolean showDialog) {
        if (getLimits(context, USER) == -1)
            return true;
        if (totalUsers + 1 >= getLimits(context, USER)) {
            if (getHardLimit(context)) {
                if (showDialog)
                    callUpgradeDialog(USER, context);
                return false;
            } else if (getSoftLimit(context)) {
                if (showDialog)
                    callUpgradeDialog(USER, context);
                return showDialog;
            } else {
                callUpgradeDialog(USER, context);
                return false;
            }
        }
        return true;
    }



    /**
     * Unlike the staff check, this compares the current count directly: with a limit of 100, 99
     * items pass and 100 items reach the limit. The hard, soft and no-flag branches behave the
     * same way as in checkStaffLimit.
     */
    public static boolean checkItemLimit(int totalItems, Context context, boolean showDialog) {

        if (getLimits(context, ITEM) == -1)
            return true;
        if (totalItems >= getLimits(context, ITEM)) {
            if (getHardLimit(context)) {
                if (showDialog)
                    callUpgradeDialog(ITEM, context);
                return false;
            } else if (getSoftLimit(context)) {
                if (showDialog)
                    callUpgradeDialog(ITEM, context);
                return showDialog;
            } else {
                callUpgradeDialog(ITEM, context);
                return false;
            }
        }
        return true;
    }

    /**
     * Limit values for reports are in days. The first test measures how far the range end lies
     * from now, and the second measures the length of the range itself. For example, with a limit
     * of 30, an end date 40 days ago fails the first test, while an end of today with a start 31
     * days earlier fails the second. In every failing case the dialog is shown, including under a
     * soft limit, where the result is still true.
     */
    public static boolean checkReportLimit(Calendar from, Calendar to, Context context) {
        if (getLimits(context, REPORT) == -1)
            return true;
        if (getDifference(to, Calendar.getInstance()) > getLimits(context, REPORT)) {
            if (getHardLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return false;
            } else if (getSoftLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return true;
            } else {
                callUpgradeDialog(REPORT, context);
                return false;
            }
        } else if (getDifference(from, to) > getLimits(context, REPORT)) {
            if (getHardLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return false;
            } else if (getSoftLimit(context)) {
                callUpgradeDialog(REPORT, context);
                return true;
            } else {
                callUpgradeDialog(REPORT, context);
                return false;
            }
        }
        return true;
    }

    /**
     * Receipts ignore the hard and soft flags: reaching the limit (total >= limit) always shows
     * the dialog and returns false.
     */
    public static boolean checkReceiptLimit(int total, Context context) {
        if (getLimits(context, RECEIPT) == -1)
            return true;
        if (total >= getLimits(context, RECEIPT)) {
            callUpgradeDialog(RECEIPT, context);
            return false;
        }
        return true;
    }

    /**
     * A null start is treated as now, but endDate must be non-null. TimeUnit.convert truncates, so
     * 47 hours counts as 1 day, and Math.abs makes the order of the two arguments irrelevant.
     */
    public static long getDifference(Calendar startDate, Calendar endDate) {
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }
        long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
        return Math.abs(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
    }

    /**
     * The context must be able to host a dialog and start an activity, since Upgrade dismisses the
     * dialog and opens SubscriptionActivity from that same context. Cancel only dismisses.
     */
    public static void callUpgradeDialog(String type, Context context) {
        Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_upgrade);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.upgrade).setOnClickListener(view -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, SubscriptionActivity.class));
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView textAlt = dialog.findViewById(R.id.altMessage);
        textAlt.setText(getUpgradeMessage(type, context));
        dialog.show();
    }

    /**
     * Inflates dialog_congratulation into a cancelable dialog whose btnSure button dismisses it,
     * and fills altMessage from getCongMessage.
     */
    public static void callCongDialog(String type, Context context) {
        Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.btnSure).setOnClickListener(view -> {
            dialog.dismiss();
        });

        TextView textAlt = dialog.findViewById(R.id.altMessage);
        textAlt.setText(getCongMessage());
    }

    private static String getCongMessage() {
        String message = "";
        return message;
    }

    /**
     * Builds "<hello> <display name>,\n<kindly_upgrade_to>. " and then, for USER or REPORT only,
     * appends the stored limit with its unit. For example, a users limit of 3 adds
     * total_users_supported, " 3 " and the users string. The name comes from the current
     * FirebaseAuth user, so a signed-in user is expected here.
     */
    private static String getUpgradeMessage(String type, Context context) {
        String message = context.getString(R.string.kindly_upgrade_to);
        String currentUserName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
        message = context.getString(R.string.hello) + " " + currentUserName + ",\n" + message + ". ";
        if (type.equalsIgnoreCase(USER)) {
            String text = context.getString(R.string.total_users_supported) + " " + getLimits(context, USER) + " " + context.getString(R.string.users);
            message = message + text;
        } else if (type.equalsIgnoreCase(REPORT)) {
            String text = context.getString(R.string.report_support) + " " + getLimits(context, REPORT) + " " + context.getString(R.string.days);
            message = message + text;
        }

        return message;
    }


    public static Prefs p = new Prefs();

    public static boolean calledSaved = false;


    /**
     * Round-tripping through Gson lets any object whose JSON fields match BusinessInfoV2 be passed
     * in. The raw JSON is stored first, so getBusinessInfoV2 can return the same data later.
     */
    public static void saveBusinessInitInfoV2(Object data, Context context) {
        Prefs.setSubV3(context, false);
        Gson gs = new Gson();
        if (data != null) {
            String info = gs.toJson(data);
            saveBusinessInfoV2(info, context);
            BusinessInfoV2 businessInfo = gs.fromJson(info, BusinessInfoV2.class);


            saveLimits(context, businessInfo.getEntitlement().getItems(), ITEM);
            saveLimits(context, businessInfo.getEntitlement().getReports(), REPORT);
            saveLimits(context, businessInfo.getEntitlement().getUsers(), USER);
            // Only the flag that matches the limit type is written, and only as true; the other
            // flag keeps whatever value it already had in preferences.
            if (businessInfo.getLimitType().equalsIgnoreCase("hard")) {
                saveHardLimit(context, true);
            } else if (businessInfo.getLimitType().equalsIgnoreCase("soft")) {
                saveSoftLimit(context, true);
            }

            saveBlock(context, businessInfo.getBlocked());

            // The setSubV3(false) call at the top runs before this read. In the first branch, a
            // free plan is allowed when the server allows it or subscriptions are disabled. In the
            // second branch, it also requires that the users limit just saved is -1, that is,
            // unlimited.
            if (Prefs.isSubV3(context)) {
                boolean allowFreePlan = businessInfo.isAllowFreePlan() || !businessInfo.getSubscriptionEnabled();
                setAllowFreePlan(context, allowFreePlan);
            } else {
                boolean allowFreePlan = businessInfo.isAllowFreePlan() && getLimits(context, Subscribe.USER) == -1;
                setAllowFreePlan(context, allowFreePlan);
            }

            // The add-on id list must be non-null, because saveCurrentAddOnIds iterates over it.
            saveIsFreeTrialClaimed(context, businessInfo.getFreeTrial());
            savefreeTrialRemainingDays(context, businessInfo.getFreeTrialRemainingDays());
            saveCurrentPlanId(context, businessInfo.getCurrentPlanId());
            saveCurrentAddOnIds(context, businessInfo.getCurrentAddOnIds());
            saveLastPlayBillingProductId(context, businessInfo.getLastPlayBillingProductId());
            saveCurrentSubscriptionPeriod(context, businessInfo.getCurrentSubscriptionPeriod());
        } else {

            // no business info: remove all limits
            saveLimits(context, -1, ITEM);
            saveLimits(context, -1, REPORT);
            saveLimits(context, -1, USER);
        }

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The activity switch happens one second later, and only when
     * the stored block flag is true.
     */
    public static void isBusinessBlocked(Context selectedContext) {
        if (getBlock(selectedContext)) {
            new Handler().postDelayed(() -> Globals.openClearAct(BlockedBusinessActivity.class), 1000);
        }
    }
    /**
     * getAllowFreePlan defaults to true, so a business with no stored value is redirected only if
     * it is marked restricted.
     */
    public static void isFreePlanAllowed(Context selectedContext) {
        if(isRestricted(selectedContext) || !Subscribe.getAllowFreePlan(selectedContext)){
            new Handler().postDelayed(() -> Globals.openClearAct(BusinessBlockActivity.class), 1000);
        }
    }

    /**
     * commit writes synchronously, so the flag is on disk before the method returns. The
     * apply-based setters update memory at once and write to disk later.
     */
    public static void saveBlock(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_blocked", limit);
        editor.commit();
    }

    public static boolean getBlock(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_blocked"), false);
    }

    public static void setAllowFreePlan(Context context, boolean allowFreePlan) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT,Context.MODE_PRIVATE);
        sharedPreferences
                .edit()
                .putBoolean((Prefs.getSelectedBusinessId(context) + "_free_plan_allowed"), allowFreePlan)
                .apply();
    }


    /**
     * Returns a boxed Boolean that defaults to true when nothing is stored for the selected
     * business.
     */
    public static Boolean getAllowFreePlan(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_free_plan_allowed"), true);
    }

    public static void saveSoftLimit(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_softLimit", limit);
        editor.commit();
    }

    public static boolean getSoftLimit(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_softLimit"), false);
    }

    public static void saveHardLimit(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_hardLimit", limit);
        editor.commit();
    }

    public static boolean getHardLimit(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_hardLimit"), false);
    }

    public static void saveFreeUpgradeEligible(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_freeUpgradeEligible", limit);
        editor.commit();
    }

    public static boolean getFreeUpgradeEligible(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_freeUpgradeEligible"), false);
    }


    public static void savefreeTrialRemainingDays(Context context, int limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putInt(Prefs.getSelectedBusinessId(context) + "_freeTrialRemainingDays", limit);
        editor.commit();
    }

    public static int getfreeTrialRemainingDays(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getInt((Prefs.getSelectedBusinessId(context) + "_freeTrialRemainingDays"), 0);
    }


    public static void saveIsFreeTrialClaimed(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_isFreeTrialClaimed", limit);
        editor.commit();
    }
    public static void setRestricted(Context context, boolean limit){
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_isRestricted", limit);
        editor.commit();
    }
    public static boolean isRestricted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_isRestricted"), false);
    }

    public static boolean getIsFreeLitePlanEligible(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_isFreeLitePlanEligible"), false);
    }

    public static void saveIsFreeLitePlanEligible(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_isFreeLitePlanEligible", limit);
        editor.commit();
    }

    public static boolean getIsFreeTrialClaimed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_isFreeTrialClaimed"), false);
    }


    public static void saveIsFreeLitePlanClaimed(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_isFreeLitePlanClaimed", limit);
        editor.commit();
    }

    public static boolean getIsFreeLitePlanClaimed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_isFreeLitePlanClaimed"), false);
    }

    public static void saveCanClaimFreeTrial(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_canClaimFreeTrial", limit);
        editor.commit();
    }

    public static boolean getCanClaimFreeTrial(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_canClaimFreeTrial"), false);
    }

    public static void saveNotInterested(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_NotInterested", limit);
        editor.commit();
    }

    public static boolean getNotInterested(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_NotInterested"), false);
    }

    public static void saveNotInterestedClaim(Context context, boolean limit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Prefs.getSelectedBusinessId(context) + "_saveNotInterestedClaim", limit);
        editor.commit();
    }

    public static boolean getNotInterestedClaim(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean((Prefs.getSelectedBusinessId(context) + "_saveNotInterestedClaim"), false);
    }

    /**
     * The key is "<businessId>_<type>"; for example, business id b1 with ITEM stores under
     * "b1_items". Storing -1 makes every check for that type pass.
     */
    public static void saveLimits(Context context, int limit, String type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putInt(Prefs.getSelectedBusinessId(context) + "_" + type, limit);
        editor.commit();
    }

    /**
     * Returns -1 when no value is stored, which the check methods treat as unlimited.
     */
    public static int getLimits(Context context, String type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getInt((Prefs.getSelectedBusinessId(context) + "_" + type), -1);
    }


    public static void savePlanId(Context context, String planId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_planId", planId);
        editor.commit();
    }

    /**
     * Returns the plan id stored by savePlanId, or an empty string when none is saved; the key
     * does not depend on the type argument.
     */
    public static String getPlanId(Context context, String type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getString((Prefs.getSelectedBusinessId(context) + "_planId"), "");
    }

    public static void savePlanCurrency(Context context, String planId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_savePlanCurrency", planId);
        editor.commit();
    }

    /**
     * Returns "INR" until a currency has been saved for the selected business.
     */
    public static String getPlanCurrency(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getString((Prefs.getSelectedBusinessId(context) + "_savePlanCurrency"), "INR");
    }

    /**
     * Reseller keys are not prefixed with the business id, so one stored number is shared across
     * all businesses for that reseller id.
     */
    public static void saveResellerWhatsappContact(Context context, String resellerId, String whatsappNumber) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString("reseller_" + resellerId + "_whatsappNumber", whatsappNumber);
        editor.apply();
    }

    /**
     * Returns null when no number has been saved for this reseller.
     */
    public static String getResellerWhatsappContact(Context context, String resellerId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE);
        return sharedPreferences.getString("reseller_" + resellerId + "_whatsappNumber", null);
    }


    public static void saveCurrentPlanId(Context context, String planId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_currentPlanId", planId);
        editor.commit();
    }

    public static String getBillingPriceIdMicro(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
                .getString((Prefs.getSelectedBusinessId(context) + "_BillingPriceIdMicro"), null);
    }

    public static void saveBillingPriceIdMicro(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_BillingPriceIdMicro", data);
        editor.commit();
    }

    /**
     * Returns null until saveBusinessInitInfoV2 or saveCurrentPlanId has stored a value.
     */
    public static String getCurrentPlanId(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
                .getString((Prefs.getSelectedBusinessId(context) + "_currentPlanId"), null);
    }

    /**
     * Which stored model is consulted depends on Prefs.isSubV3. The V3 model counts as a free
     * trial only when its current subscription's provider id is "FREE_TRIAL"; the V2 model uses
     * its freeTrial flag. Missing info in either model yields false.
     */
    public static Boolean isFreeTrial(Context context) {
        if (Prefs.isSubV3(context)) {
            BusinessInfoV3 businessInfo = SubscribeV3.getBusinessInfoV3(context);
            return businessInfo != null &&
                    businessInfo.getCurrentSubscription() != null &&
                    businessInfo.getCurrentSubscription().getProviderId().equals("FREE_TRIAL");
        } else {
            BusinessInfoV2 subscription = getBusinessInfoV2(context);
            return subscription != null && subscription.getFreeTrial();
        }
    }

    /**
     * Missing business info, or subscriptions disabled for the business, counts as premium, so
     * features stay open. Otherwise V3 needs a current subscription, and V2 needs a non-empty
     * current product id or an enabled free extension.
     */
    public static Boolean isPremium(Context context) {
        if (Prefs.isSubV3(context)) {
            BusinessInfoV3 businessInfo = SubscribeV3.getBusinessInfoV3(context);
            if(businessInfo == null){
                return true;
            }
            if(!businessInfo.getSubscriptionEnabled()){
                return true;
            }
            return businessInfo != null &&
                    businessInfo.getCurrentSubscription() != null;
        } else {
            BusinessInfoV2 businessInfo = getBusinessInfoV2(context);
            if(businessInfo == null){
                return true;
            }
            if(!businessInfo.getSubscriptionEnabled()){
                return true;
            }
            return (businessInfo != null &&
                    businessInfo.getCurrentProductId() != null && !businessInfo.getCurrentProductId().isEmpty()) || businessInfo.isFreeExtensionEnabled();
        }
    }


    public static String getLastPlayBillingProductId(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
                .getString((Prefs.getSelectedBusinessId(context) + "_lastPlayBillingProductId"), null);
    }

    public static void saveLastPlayBillingProductId(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_lastPlayBillingProductId", data);
        editor.commit();
    }

    /**
     * The default "P1Y" is an ISO 8601 duration of one year, returned when no period has been
     * saved.
     */
    public static String getCurrentSubscriptionPeriod(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
                .getString((Prefs.getSelectedBusinessId(context) + "_CurrentSubscriptionPeriod"), "P1Y");
    }

    public static void saveCurrentSubscriptionPeriod(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_CurrentSubscriptionPeriod", data);
        editor.commit();
    }

    /**
     * Copying into a set drops duplicates and order: ["a", "a", "b"] is stored as two entries, and
     * getCurrentAddOnIds returns them in set iteration order.
     */
    public static void saveCurrentAddOnIds(Context context, List<String> addOns) {
            Set<String> itemSet = new HashSet<>();
            for(String item : addOns){
                itemSet.add(item);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(Subscribe.DEFAULT, Context.MODE_PRIVATE).edit();
            editor.putStringSet(Prefs.getSelectedBusinessId(context) + "_currentAddOnIds", itemSet);
            editor.commit();
    }

    /**
     * Defaults to an empty set, so the result is an empty list when nothing has been stored.
     */
    public static List<String> getCurrentAddOnIds(Context context) {
        Set<String> items = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
                .getStringSet((Prefs.getSelectedBusinessId(context) + "_currentAddOnIds"), new HashSet<>());
        List<String> itemList = new ArrayList<>();
        for(String item : items){
            itemList.add(item);
        }
        return  itemList;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background;
     * saveBusinessInitInfoV2 parses its own copy of the string, not this stored value.
     */
    public static void saveBusinessInfoV2(String data, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE).edit();
        editor.putString(Prefs.getSelectedBusinessId(context) + "_BusinessInfoV2", data);
        editor.apply();

    }

    /**
     * Returns null when nothing is stored or when reading or parsing throws; the exception is
     * reported to Crashlytics instead of being rethrown. isFreeTrial and isPremium each handle
     * that null.
     */
    public static BusinessInfoV2 getBusinessInfoV2(Context context) {
        BusinessInfoV2 branding = null;
        try{
            SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
            String data = sharedPreferences
                    .getString((Prefs.getSelectedBusinessId(context) + "_BusinessInfoV2"), null);
            Gson gs = new Gson();
            branding = data != null ? gs.fromJson(data, BusinessInfoV2.class) : branding;
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return branding;
    }
}
