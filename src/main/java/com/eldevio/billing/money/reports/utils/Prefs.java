/*
 * Static helpers that read and write app settings in one SharedPreferences file, named by DEFAULT
 * and opened with mode 0, so every method shares one key space. Some keys are global; others are
 * formed by prefixing a business or user id, so one file holds settings for several businesses.
 * Getters supply a default for a missing key. Getters that check the context return null, an empty
 * string, true or zero when it is null, while methods without that check call it directly and so
 * need a non-null context. Writes use apply() in some methods and commit() in others.
 */
package com.eldevio.billing.money.reports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.eldevio.pos.core.utils.Uid;

public class Prefs {

    /**
     * File name passed to every getSharedPreferences call here, so reassigning it would send every
     * later read and write to a different file.
     */
    static String DEFAULT = "default";
    /**
     * Holds the same string as PREF_FIRST_TIME, so setFirstTimeBilling and setIsFirstTime write
     * one shared stored flag.
     */
    public static String  FIRST_TIME = "first_time";
    public static String  DEVICE_ID = "device_id";

    public static String PREF_DEF_PAYMENT_METHOD1 = "payment_method1";
    public static String PREF_DEF_PAYMENT_METHOD2 = "payment_method2";
    /**
     * Key behind setSubV3 and isSubV3.
     */
    private static final String SUBV2 = "subv2";
    private static final String PRICE_MICROS = "price_micros";
    private static final String OLD_PLAY_PURCHASE_TOKEN = "old_play_purchase_token";
    private static final String PLAY_USER_ACCOUNT_ID = "play_user_account_id";
    private static final String STAFF_IDS = "staff_ids";

    public static String PREF_POSTSALEVOICE_ENABLED = "postsalevoice_enabled";
    public static String PREF_CALC_INPUT_TYPE = "calc_input_type";
    public static String PREF_LOGIN_STATE = "prefLoginState";
    public static String PREF_VOICE_OFF = "prefVoiceOff";
    public static String PREF_CALC_ENABLE_BREAKDOWN = "calc_enable_breakdown";
    public static String PREF_FIRST_TIME = "first_time";
    public static String PREF_FIRST_TIME_CALC = "first_time_calc";
    public static String PREF_FIRST_TIME_SALES = "first_time_sales";

    public static String PREF_FIRST_TIME_REPORTS = "first_time_reports";
    public static String PREF_FIRST_TIME_EXPENSE = "first_time_expense";
    public static String PREF_FIRST_TIME_INVENTORY = "first_time_inventory";
    public static String PREF_FIRST_TIME_STAFF_MANAGEMENT = "first_time_staff_management";
    public static String PREF_ENTER_AMOUNT_COLLECTED = "enter_amount_collected";

    public static String PREF_REPORTS_ORDER = "reports_order";
    public static String PREF_LANG_CODE = "lang_code";
    public static String PREF_VIBRATION_ENABLED = "vibration_enabled";
  public static String PREF_FORMULA_M1 = "formulaM1";
  public static String PREF_FORMULA_M2 = "formulaM2";
  public static String PREF_RECC_CAT = "recc_cat";
    static String LAST_SENT_VERIFICATION_EMAIL = "last_sent_verification_email";


    /**
     * Returns the stored "business_id", or null when it was never written or c is null.
     * getCurrencySymbol uses the result as a key prefix.
     */
    public static String getSelectedBusinessId(Context c) {
        if (c!= null) {
            return c.getSharedPreferences(DEFAULT, 0).getString("business_id", null);
        }
        return null;
    }

  /**
   * Keys are the uid followed by a fixed suffix. For example, uid "b1" stores the symbol under
   * "b1_Settings_Country-currency" and the code under "b1_Settings_Country-currency-code". apply()
   * updates memory at once and writes to disk in the background.
   */
  public static void saveBusinessCurrency(String uid,Context c, String symbol, String currencyCode) {
        SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(uid + "_Settings_Country-currency", symbol);
        editor.putString(uid + "_Settings_Country-currency-code", currencyCode);
        editor.apply();
    }

    /**
     * Writes the same two keys as saveBusinessCurrency, so either method can store a symbol and
     * code pair.
     */
    public static void saveBusinessCurrencySymbol(String uid, Context c, String symbol, String currencyCode){

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(uid+"_Settings_Country-currency",symbol);
        editor.putString(uid+"_Settings_Country-currency-code",currencyCode);
        editor.apply();
    }

    /**
     * Returns the currency code, not the symbol, and "INR" when this business has none stored.
     * There is no null check, so c must be non-null.
     */
    public static String getBusinessCurrency(String businessId, Context c) {
        SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
        return settings.getString(businessId + "_Settings_Country-currency-code","INR");
    }


    /**
     * Stored under a global key with no business prefix, so the value applies to every business.
     */
    public static void saveNumberSystem(Context c, String unit) {
        SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("_Settings_Number-System", unit);
        editor.apply();
    }


    /**
     * Stored as an int under a global key, shared by all businesses.
     */
    public static void saveDecimalSystem(Context c, int Decimallimit) {
        SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("_Settings_Decimal-System", Decimallimit);
        editor.apply();
    }

    /**
     * Reads the key prefixed with the selected business id, then the key without a prefix.
     * Returns "" when both keys are missing or c is null.
     */
    public static String getCurrencySymbol(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            // If no business is selected, string concatenation turns the null id into the prefix
            // "null", so the key read is "null_Settings_Country-currency". The unprefixed fallback
            // is read before the outer lookup, even when the prefixed key exists.
            String symbol = settings.getString(getSelectedBusinessId(c) + "_Settings_Country-currency",
                    settings.getString("_Settings_Country-currency", ""));
            return symbol;
        }
        return "";
    }

    /**
     * commit() writes to disk on the calling thread before returning. Its boolean result is
     * ignored here.
     */
    public static void setPostSaleVoiceEnabled(Context c, Boolean value) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_POSTSALEVOICE_ENABLED, value);
        editor.commit();
    }

    /**
     * Defaults to true when never set. A null context gives a null Boolean, which throws
     * NullPointerException if unboxed to boolean.
     */
    public static Boolean getPostSaleVoiceEnabled(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_POSTSALEVOICE_ENABLED, true);
        }
        return null;
    }

    public static void setCalcInputType(Context c, String value) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(PREF_CALC_INPUT_TYPE, value);
        editor.commit();
    }

    /**
     * Returns "Price x Quantity" until another value is stored, and null for a null context.
     */
    public static String getCalcInputType(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getString(PREF_CALC_INPUT_TYPE, "Price x Quantity");
        }
        return null;
    }

    public static void setEnableBreakdown(Context c, Boolean value) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_CALC_ENABLE_BREAKDOWN, value);
        editor.commit();
    }

    /**
     * Defaults to true; a null context gives null rather than false.
     */
    public static Boolean getEnableBreakDown(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_CALC_ENABLE_BREAKDOWN, true);
        }
        return null;
    }

    public static void setIsFirstTime(Context c, Boolean isFirstTime) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_FIRST_TIME, isFirstTime);
        editor.commit();
    }

    /**
     * Reads true until the flag is stored as false. Because the key is shared with FIRST_TIME,
     * setFirstTimeBilling changes this result too.
     */
    public static Boolean getIsFirstTime(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_FIRST_TIME, true);
        }
        return null;
    }

    public static void setIsFirstTimeOpenedCalc(Context c, Boolean isFirstTime) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_FIRST_TIME_CALC, isFirstTime);
        editor.commit();
    }

    /**
     * Separate key from the general first-time flag, so the two can differ.
     */
    public static Boolean getIsFirstTimeOpenedCalc(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_FIRST_TIME_CALC, true);
        }
        return null;
    }

  /**
   * Reads the PREF_FIRST_TIME_SALES key, the same key that setIsFirstTimeOpenedCounter writes.
   */
  public static Boolean getIsFirstTimeOpenedCounter(Context c) {
    if (c != null) {
      SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
      return settings.getBoolean(PREF_FIRST_TIME_SALES, true);
    }
    return null;
  }

  public static void setIsFirstTimeOpenedCounter(Context c, Boolean isFirstTime) {

    SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
    SharedPreferences.Editor editor=settings.edit();
    editor.putBoolean(PREF_FIRST_TIME_SALES, isFirstTime);
    editor.commit();
  }

    /**
     * Returns "" when nothing is stored but null when c is null, so callers must handle both.
     */
    public static String getReportsOrder(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getString(PREF_REPORTS_ORDER, "");
        }
        return null;
    }

    public static void setReportsOrder(Context c, String reportsOrder) {
        SharedPreferences settings =c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(PREF_REPORTS_ORDER, reportsOrder);
        editor.commit();
    }

    public static void setLangCode(Context c, String langCode) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(PREF_LANG_CODE, langCode);
        editor.commit();
    }

    /**
     * Returns "" whether the key is missing or c is null, so the two cases look the same to
     * callers.
     */
    public static String getLangCode(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getString(PREF_LANG_CODE, "");
        }
        return "";
    }

    public static void setVibrationEnabled(Context c, Boolean value) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_VIBRATION_ENABLED, value);
        editor.commit();
    }

    /**
     * Returns a primitive boolean, true both when unset and when c is null.
     */
    public static boolean getIsVibrationEnabled(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_VIBRATION_ENABLED, true);
        }
        return true;
    }

    /**
     * The key is the uid plus "_WhatsappPackage"; when it is missing, the package name given in
     * the code is returned. A null context gives "".
     */
    public static String getWhatsappPackage(Context c, String uid) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(DEFAULT, 0);
            return settings.getString(uid+"_WhatsappPackage", "com.whatsapp");
        }
        return "";
    }


    /**
     * The uid is joined to the key with no separator. For example, uid "b1" reads
     * "b1payment_method1". An unset key gives "" and a null context gives null.
     */
    public static String getDefPaymentMethod1(Context c, String uid) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(DEFAULT, 0);
            return settings.getString(uid+PREF_DEF_PAYMENT_METHOD1, "");
        }
        return null;
    }

    /**
     * The argument order is (context, value, uid), unlike the getter's (context, uid). The key is
     * built the same way, so a value saved here is read back by getDefPaymentMethod1 with the same
     * uid.
     */
    public static void setDefPaymentMethod1(Context c, String account, String uid) {
        SharedPreferences settings =c.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(uid + PREF_DEF_PAYMENT_METHOD1, account);
        editor.commit();
    }

    public static String getDefPaymentMethod2(Context c, String uid) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(DEFAULT, 0);
            return settings.getString(uid+PREF_DEF_PAYMENT_METHOD2, "");
        }
        return null;
    }

    /**
     * Same key scheme as setDefPaymentMethod1, using the second payment-method suffix.
     */
    public static void setDefPaymentMethod2(Context c, String account, String uid) {
        SharedPreferences settings =c.getSharedPreferences(DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putString(uid + PREF_DEF_PAYMENT_METHOD2, account);
        editor.commit();
    }

    /**
     * Adds one to the stored count on each call, reading then writing the value. Starting from the
     * default 0, three calls leave 3.
     */
    public static void saveIsAnonymousCanBeCalled(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("isAnonymous", prefs.getInt("isAnonymous", 0) + 1);
        e.apply();
    }

    /**
     * Returns the raw count, not a yes or no answer: 0 when never incremented or when context is
     * null.
     */
    public static int isAnonymousCanBeCalled(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(Prefs.DEFAULT, 0);
            return prefs.getInt("isAnonymous", 0);
        }
        return 0;
    }

    /**
     * Returns a stored id if there is one. Otherwise it takes the platform ANDROID_ID, or a new
     * Uid when that is null or empty, then stores and returns it. Later calls therefore return the
     * same value. An empty stored string counts as missing and is replaced. context must be
     * non-null.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Prefs.DEFAULT, 0);
        String deviceId = prefs.getString(DEVICE_ID, null);
        if (deviceId == null || deviceId.isEmpty()) {
            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id == null || android_id.isEmpty()) {
                android_id = Uid.Companion.newId();
            }
            SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
            SharedPreferences.Editor e = pref.edit();
            e.putString(DEVICE_ID, android_id);
            // apply() updates the in-memory map at once, so a second call in the same process
            // finds the id even before the disk write finishes.
            e.apply();
            return android_id;
        } else {
            return deviceId;
        }

    }

    /**
     * Stores the flag under the SUBV2 key. context must be non-null.
     */
    public static void setSubV3(Context context, Boolean isPro) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        pref.edit().putBoolean(SUBV2, isPro).commit();
    }

    /**
     * Reads true when the flag was never stored, so the stored value only matters after setSubV3
     * has run.
     */
    public static Boolean isSubV3(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        return pref.getBoolean(SUBV2, true);
    }

    /**
     * The price is kept as a string and returned unparsed by getPriceMicros.
     */
    public static void setPriceMicros(Context context, String price) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        pref.edit().putString(PRICE_MICROS, price).commit();
    }

    /**
     * Returns "" when no price has been stored.
     */
    public static String getPriceMicros(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        return pref.getString(PRICE_MICROS, "");
    }

    /**
     * Returns "" when no token has been stored.
     */
    public static String getOldPlayPurchaseToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        return pref.getString(OLD_PLAY_PURCHASE_TOKEN, "");
    }

    public static void setOldPlayPurchaseToken(Context context, String oldToken) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        pref.edit().putString(OLD_PLAY_PURCHASE_TOKEN, oldToken).commit();
    }

    /**
     * Stores the given millisecond time as a long, replacing any earlier value.
     */
    public static void setLastSentVerificationEmail(Context context, long currentTimeMillis) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        pref.edit().putLong(LAST_SENT_VERIFICATION_EMAIL, currentTimeMillis).commit();
    }

    /**
     * Returns 0 when never set. A time difference measured from it is then the full current epoch
     * time, larger than any realistic wait.
     */
    public static long getLastSentVerificationEmail(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Prefs.DEFAULT, 0);
        return pref.getLong(LAST_SENT_VERIFICATION_EMAIL, 0);
    }

    /**
     * Writes the FIRST_TIME key, which getIsFirstTime also reads.
     */
    public static void setFirstTimeBilling(Context c, Boolean isFirstTime) {
        SharedPreferences settings =c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(FIRST_TIME, isFirstTime);
        editor.commit();
    }

    /**
     * Returns true when unset or when c is null, and reads the same stored flag as getIsFirstTime.
     */
    public static boolean getFistTimeBilling(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(FIRST_TIME, true);
        }
        return true;
    }

    public static void setEnterAmountCollected(Context c, Boolean value) {

        SharedPreferences settings=c.getSharedPreferences(Prefs.DEFAULT, 0);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(PREF_ENTER_AMOUNT_COLLECTED, value);
        editor.commit();
    }

    /**
     * Defaults to true when unset; a null context gives null, which throws if unboxed.
     */
    public static Boolean getEnterAmountCollected(Context c) {
        if (c != null) {
            SharedPreferences settings = c.getSharedPreferences(Prefs.DEFAULT, 0);
            return settings.getBoolean(PREF_ENTER_AMOUNT_COLLECTED, true);
        }
        return null;
    }


}
