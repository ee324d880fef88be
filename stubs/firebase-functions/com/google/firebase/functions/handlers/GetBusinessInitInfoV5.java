// Stand-in for the app's server function getBusinessInitInfoV5 (Cloud Functions is not here): it answers the business's plan from the Firestore stand-in.
package com.google.firebase.functions.handlers;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plan of a business as the server gives it (version 5, read by SubscribeV3): always the free
 * plan, with its limits, never a running subscription or trial. What the server keeps on a
 * business lives in subscriptions/{businessId}: blocked, isRestricted, freeTrialClaimed and the
 * payment mode it takes ("play" unless it says "web"). The
 * products offered are priced from the Play price tier the app sends (playBillingPriceIdMicro),
 * or from the server's default tier.
 */
public class GetBusinessInitInfoV5 implements FirebaseFunctions.Handler {

    /** The free plan's limits; -1 is unlimited, 0/1 off/on for features. */
    static Map<String, Object> freePlan() {
        Map<String, Object> limits = new HashMap<>();
        limits.put("items", 25);
        limits.put("users", 2);
        limits.put("reports", 7);
        limits.put("receipts", -1);
        limits.put("receipt_branding", 0);
        limits.put("expense_management", 1);
        limits.put("purchase_management", 1);
        return limits;
    }

    static final double DEFAULT_MONTHLY_PRICE = 4.99;

    @Override
    public Task<Object> call(Object data) {
        Map<?, ?> request = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        Object businessId = request.get("businessId");
        if (!(businessId instanceof String) || ((String) businessId).isEmpty()) {
            return Tasks.forException(new FirebaseFunctionsException("businessId missing",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null));
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Task<DocumentSnapshot> business = db.collection("business").document((String) businessId).get();
        Task<DocumentSnapshot> record = db.collection("subscriptions").document((String) businessId).get();
        return Tasks.whenAll(business, record).continueWith(done -> {
            if (!business.isSuccessful() || !business.getResult().exists()) {
                throw new FirebaseFunctionsException("business not found",
                        FirebaseFunctionsException.Code.NOT_FOUND, null);
            }
            DocumentSnapshot kept = record.isSuccessful() ? record.getResult() : null;
            Map<String, Object> info = new HashMap<>();
            info.put("version", 5);
            info.put("appId", request.get("appId"));
            info.put("entitlement", freePlan());
            info.put("currentActiveSubscription", null);
            info.put("lastExpiredSubscription", null);
            info.put("blocked", flag(kept, "blocked"));
            info.put("isRestricted", flag(kept, "isRestricted"));
            info.put("canClaimFreeTrial", !flag(kept, "freeTrialClaimed"));
            info.put("freeTrialDuration", "7 days");
            info.put("subscriptionEnabled", true);
            info.put("allowFreePlan", true);
            info.put("offersEnabled", false);
            info.put("paymentModeOptions", Arrays.asList("play", "web"));
            info.put("defaultPaymentMode", kept != null && "web".equals(kept.getString("defaultPaymentMode")) ? "web" : "play");
            info.put("products", products(business.getResult().getString("isoCurrencyCode"),
                    request.get("playBillingPriceIdMicro")));
            return info;
        });
    }

    private static boolean flag(DocumentSnapshot snapshot, String field) {
        return snapshot != null && snapshot.exists() && Boolean.TRUE.equals(snapshot.get(field));
    }

    private static List<Map<String, Object>> products(String currencyCode, Object priceMicros) {
        double monthly = DEFAULT_MONTHLY_PRICE;
        try {
            monthly = Long.parseLong(String.valueOf(priceMicros)) / 1_000_000d;
        } catch (NumberFormatException ignored) {
            // no price tier from Play: the default tier
        }
        String symbol = currencyCode;
        try {
            symbol = Currency.getInstance(currencyCode).getSymbol();
        } catch (RuntimeException ignored) {
            // unknown or missing code: the code itself
        }
        List<Map<String, Object>> products = new ArrayList<>();
        products.add(product("premium_monthly", "P1M", monthly, currencyCode, symbol));
        products.add(product("premium_yearly", "P1Y", monthly * 10, currencyCode, symbol));
        return products;
    }

    private static Map<String, Object> product(String id, String period, double price, String currency, String symbol) {
        Map<String, Object> product = new HashMap<>();
        product.put("id", id);
        product.put("planId", "premium");
        product.put("displayName", "Premium");
        product.put("period", period);
        product.put("currency", currency);
        product.put("currencySymbol", symbol);
        product.put("introductory", false);
        Map<String, Object> prices = new HashMap<>();
        prices.put("regular", price);
        prices.put("special", 0d);
        product.put("price", prices);
        return product;
    }
}
