/*
 * Static helpers and shared mutable state used across the app's screens. Nearly every helper
 * reaches the platform through the static global_ctx, which must be set to a live Context before
 * any call; many helpers also cast it to Activity or FragmentActivity. The helpers cover key/value
 * storage in one private SharedPreferences file, alert dialogs that report taps through BtnClk,
 * and colour tables that turn a category colour name into a theme key and then a hex value. They
 * also build calculator grid buttons, scale text by length, log Firebase Analytics events, show an
 * onboarding video dialog, park a counter sale, and evaluate calculator expressions as JavaScript
 * with Rhino. Static fields such as the date range, item prices and the two popup fragments hold
 * state that every caller shares.
 */
package com.eldevio.billing.money.reports.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.LiteCounterStore;
import com.eldevio.billing.money.reports.activities.Login;
import com.eldevio.billing.money.reports.customviews.ExpandableHeightGridLayout;
import com.eldevio.billing.money.reports.customviews.Object_CalcyItem;
import com.eldevio.billing.money.reports.customviews.Object_CalcyItem_Image;
import com.eldevio.billing.money.reports.fragments.GetFormulaFragment;
import com.eldevio.billing.money.reports.fragments.GetItemPriceFragment;
import com.eldevio.billing.money.reports.fragments.SalesFragment;
import com.eldevio.billing.money.reports.interfaces.BtnClk;
import com.eldevio.billing.money.reports.interfaces.Delay;
import com.eldevio.billing.money.reports.interfaces.GetValueFromUser;
import com.eldevio.billing.money.reports.models.Expense;
import com.eldevio.billing.money.reports.models.GridItem;
import com.eldevio.billing.money.reports.models.Items;
import com.eldevio.litecore.callbacks.OnWriteListener;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BizliOnboard;
import com.eldevio.pos.core.models.Business;
import com.eldevio.pos.core.models.Category;
import com.eldevio.pos.core.models.Receipt;
import com.eldevio.pos.core.models.Sale;
import com.eldevio.pos.core.models.SaleEventEntry;
import com.eldevio.pos.core.models.User;
import com.eldevio.pos.core.repository.BusinessRepo;
import com.eldevio.pos.core.repository.ConfigRepo;
import com.eldevio.pos.core.repository.SaleRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.services.ServerTimeService;
import com.eldevio.pos.core.utils.Uid;

import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import com.eldevio.billing.money.reports.R;

// This class is used to create global functions

public class Globals {
    public static String defaultPayment1;
    public static String defaultPayment2;
    /**
     * Filled by initColors with eight upper-case theme keys. Each key maps to a hex colour and
     * also has a KEY_family entry holding "dark" or "bright". getColorFromMap reads it.
     */
    public static HashMap<String, String> colorsMap = new HashMap<>();

    /**
     * Maps an item name to its price text. showItemPricePopup prefills its field from here; this
     * class only reads the map.
     */
    public static HashMap<String, String> itemPrices = new HashMap<>();

    private static final String DASHES_WHATSAPP = "```------------------------------```";

    /**
     * Report start date as text. getFromDate treats null or empty as today.
     */
    public static String fromDate = "";
    public static String toDate = "";

    public static String reportsFromDate = "";
    public static String reportsToDate = "";

    /**
     * Both maps are refilled with the same fixed pairs on every getColorName or getColorId call,
     * so any listed entry that other code changed is put back at that point.
     */
    public static HashMap<String, String> colornames = new HashMap<>();

    public static HashMap<String, String> colorid = new HashMap<>();

    public static boolean datachanged=false;

    public static HashSet<Long> itemcodes = new HashSet<>();
    public static List<SaleEventEntry> saleEventEntries = new ArrayList<>();
    public static HashMap<String, Receipt> receiptsMap = new HashMap<>();

    public static List<Expense> dayExpenseItems = new ArrayList<>();

    /**
     * Onboarding image addresses. setMediaBaseUrl rewrites their shared prefix in place.
     */
    public static String landingPageScreen1 = "https://media.example/onboarding/landing_one_calcy_gif.gif";
    public static String landingPageScreen2 = "https://media.example/onboarding/landing_two_salescounter_gif.gif";
    public static String landingPageScreen3 = "https://media.example/onboarding/landing_three_expense.png";
    public static String landingPageScreen4 = "https://media.example/onboarding/landing_four_reports.png";

    /**
     * The onboarding images' host is a setting (media_base_url): the four addresses are pointed at
     * it.
     */
    public static void setMediaBaseUrl(String baseUrl) {
        // String.replace is literal, not a regex, and swaps every occurrence of the prefix. After
        // one call the prefix is gone, so a second call changes nothing. The replaced prefix ends
        // in a slash, so baseUrl needs a trailing slash to stay joined to the file names.
        landingPageScreen1 = landingPageScreen1.replace("https://media.example/", baseUrl);
        landingPageScreen2 = landingPageScreen2.replace("https://media.example/", baseUrl);
        landingPageScreen3 = landingPageScreen3.replace("https://media.example/", baseUrl);
        landingPageScreen4 = landingPageScreen4.replace("https://media.example/", baseUrl);
    }


    /**
     * One map holds both the value and the family. For example, ("TEAL", "#009688", "dark") stores
     * TEAL→#009688 and TEAL_family→dark.
     */
    private static void addColorToMapWithFamily(String colorType, String colorValue, String colorFamily) {
        colorsMap.put(colorType, colorValue);
        // The colour family is stored under the same key with a "_family" suffix.
        colorsMap.put(colorType+"_family", colorFamily);
    }

    public static String getColorFromMap(String colorName) {
        // The name is upper-cased first, so "teal" and "TEAL" both give #009688 once initColors
        // has run. An empty name, an unknown name, or any lookup made before initColors falls back
        // to #9C27B0, the same value as PURPLE.
        if(colorsMap.get(colorName.toUpperCase()) != null && !colorName.isEmpty()) {
            return colorsMap.get(colorName.toUpperCase());
        } else {
            return "#9C27B0";
        }
    }

    // To initialize current theme colors
    public static void initColors() {
        // These eight keys are exactly the values getItemColorFromCategoryColor can return, so
        // each of its results resolves here.
        addColorToMapWithFamily("PINK", "#E91E63", "dark");
        addColorToMapWithFamily("PURPLE", "#9C27B0", "dark");
        addColorToMapWithFamily("INDIGO", "#3F51B5", "dark");
        addColorToMapWithFamily("TEAL", "#009688", "dark");
        addColorToMapWithFamily("LIGHT_BLUE", "#03A9F4", "bright");
        addColorToMapWithFamily("LIGHT_GREEN", "#8BC34A", "bright");
        addColorToMapWithFamily("YELLOW", "#FFEB3B", "bright");
        addColorToMapWithFamily("ORANGE", "#FF9800", "bright");
    }

    /**
     * Eight category colour names. Each is a key in getColorListWithValue and in the table of
     * getItemColorFromCategoryColor.
     */
    public static List<String> getCatColorList() {
        List<String> colorsList = new ArrayList<>();
        colorsList.add("lightgreen");
        colorsList.add("purple");
        colorsList.add("indigo");
        colorsList.add("pink");
        colorsList.add("lightblue");
        colorsList.add("teal");
        colorsList.add("yellow");
        colorsList.add("orange");
        return colorsList;
    }


    /**
     * Twelve colour names, each also a key in getColorListWithValue.
     */
    public static List<String> getColorList() {
        List<String> colorsList = new ArrayList<>();
        colorsList.add("amber");

        colorsList.add("blue");
        colorsList.add("bluegrey");
        colorsList.add("cyan");
        colorsList.add("deeporange");
        colorsList.add("deeppurple");
        colorsList.add("green");
        colorsList.add("indigo");
        colorsList.add("pink");
        colorsList.add("red");
        colorsList.add("teal");
        colorsList.add("yellow");
        return colorsList;
    }

    /**
     * Eighteen name-to-hex pairs in a new HashMap on each call, so callers may change the result
     * freely. The hex digits here are upper case except yellow, while getColorName matches
     * lower-case ids only.
     */
    public static HashMap<String, String> getColorListWithValue() {
        HashMap<String, String> colorsList = new HashMap<>();
        colorsList.put("amber","#FFC107");
        colorsList.put("blue","#2196F3");
        colorsList.put("bluegrey","#607D8B");
        colorsList.put("cyan","#00BCD4");
        colorsList.put("deeporange","#FF5722");
        colorsList.put("deeppurple","#673AB7");
        colorsList.put("green","#4CAF50");
        colorsList.put("grey","#9E9E9E");
        colorsList.put("indigo","#3F51B5");
        colorsList.put("lightblue","#03A9F4");
        colorsList.put("lightgreen","#8BC34A");
        colorsList.put("lime","#CDDC39");
        colorsList.put("orange","#FF9800");
        colorsList.put("pink","#E91E63");
        colorsList.put("purple","#9C27B0");
        colorsList.put("red","#F44336");
        colorsList.put("teal","#009688");
        colorsList.put("yellow","#ffeb3b");
        return colorsList;
    }

    /**
     * One-button alert shown on global_ctx. An empty message shows nothing, and messages over 200
     * characters drop to 12sp text. The dialog ignores back and outside taps, so the button is the
     * only way out. With onlyDismiss true the button just closes the dialog; otherwise it calls
     * close(), which finishes the Activity in global_ctx. The text is set as plain text, not HTML.
     */
    public static void showAlert(boolean onlyDismiss, String msg) {
        if(!msg.isEmpty()) {
            final Dialog alertdialog = new Dialog(global_ctx, R.style.PauseDialog);
            alertdialog.setContentView(R.layout.dlg_simple_md);
            alertdialog.setCancelable(false);

            TextView tv = alertdialog.findViewById(R.id.textView);
            if(msg.length()>200) {
                tv.setTextSize(12f);
            }
            Button btn = alertdialog.findViewById(R.id.btn_yes);
            tv.setText(msg);

            btn.setOnClickListener(view -> {
                if (onlyDismiss) {
                    alertdialog.dismiss();
                } else {
                    close();
                }
            });
            // show() can throw, for example once the host window is gone. The error is printed and
            // no alert appears.
            try {
                alertdialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dialog as showAlert, but the message is parsed as HTML and the single button dismisses
     * and then reports btnclk(0). Unlike showAlert, it still shows for an empty message.
     */
    public static void showAlertIntface(String msg, BtnClk i) {
        final Dialog alertdialog = new Dialog(global_ctx, R.style.PauseDialog);
        alertdialog.setContentView(R.layout.dlg_simple_md);
        alertdialog.setCancelable(false);


        TextView tv = alertdialog.findViewById(R.id.textView);

        if(msg.length()>200) {
            tv.setTextSize(12f);
        }


        Button btn = alertdialog.findViewById(R.id.btn_yes);
        setHtml(tv, msg);

        btn.setOnClickListener(view -> {

            alertdialog.dismiss();
            i.btnclk(0);

        });
        try {
            alertdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Two-button variant. The yes button is relabelled "Yes" and reports 1. The no button, made
     * visible here, keeps its layout label and reports 2. Each button dismisses the dialog before
     * calling back.
     */
    public static void showAlertIntfaces(String msg, BtnClk i) {
        final Dialog alertdialog = new Dialog(global_ctx, R.style.PauseDialog);
        alertdialog.setContentView(R.layout.dlg_simple_md);
        alertdialog.setCancelable(false);


        TextView tv = alertdialog.findViewById(R.id.textView);

        if(msg.length()>200) {
            tv.setTextSize(12f);
        }


        Button btn = alertdialog.findViewById(R.id.btn_yes);
        btn.setText("Yes");
        Button btn2 = alertdialog.findViewById(R.id.btn_no);
        btn2.setVisibility(View.VISIBLE);
        setHtml(tv, msg);

        btn.setOnClickListener(view -> {

            alertdialog.dismiss();
            i.btnclk(1);

        });

        btn2.setOnClickListener(view -> {

            alertdialog.dismiss();
            i.btnclk(2);

        });
        try {
            alertdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like showAlertIntfaces, with caller-supplied labels, but cancellable: closing it by back or
     * an outside tap reports neither 1 nor 2. Here show() is not wrapped, so a failure to show
     * reaches the caller.
     */
    public static void showAlertIntfacesOpt(String yesText, String noText, String msg, BtnClk i) {
        final Dialog alertdialog = new Dialog(global_ctx, R.style.PauseDialog);
        alertdialog.setContentView(R.layout.dlg_simple_md);
        alertdialog.setCancelable(true);

        TextView tv = alertdialog.findViewById(R.id.textView);
        if(msg.length()>200) {
            tv.setTextSize(12f);
        }
        Button btn = alertdialog.findViewById(R.id.btn_yes);
        btn.setText(yesText);
        Button btn2 = alertdialog.findViewById(R.id.btn_no);
        btn2.setText(noText);
        btn2.setVisibility(View.VISIBLE);
        setHtml(tv, msg);

        btn.setOnClickListener(view -> {
            alertdialog.dismiss();
            i.btnclk(1);
        });

        btn2.setOnClickListener(view -> {
            alertdialog.dismiss();
            i.btnclk(2);
        });

        alertdialog.show();
    }

    public static void delay(long ms, Delay d) {
        // The Handler binds to the calling thread's Looper, and d.done runs there after ms
        // milliseconds. The caller must be on a thread with a Looper, such as the main thread.
        new Handler().postDelayed(d::done, ms);
    }

    public static void showFormulaPopup(Activity activity, String operatorName, String formula, boolean isCancelable, GetValueFromUser getValueFromUser) {
        // Only one formula popup lives at a time: any earlier one held in getFormulaFragment is
        // dismissed first. The title is the edit_formula format string filled with operatorName.
        // Both setValue and cancelled are forwarded unchanged. activity must be a FragmentActivity
        // or the cast throws.
        if (getFormulaFragment != null)
            getFormulaFragment.dismiss();
        getFormulaFragment = new GetFormulaFragment(String.format(getStr(R.string.edit_formula), operatorName), formula, new GetValueFromUser() {
            @Override
            public void setValue(String value) {
                getValueFromUser.setValue(value);
            }

            @Override
            public void cancelled() {
                getValueFromUser.cancelled();
            }
        });
        getFormulaFragment.setCancelable(isCancelable);
        if (((FragmentActivity) activity).getSupportFragmentManager() != null)
            getFormulaFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    public static GetFormulaFragment getFormulaFragment;

    public static void showItemPricePopup(String itemName, boolean isCancelable, GetValueFromUser getValueFromUser) {
        // Dismisses any earlier price popup, then opens a new one. It attaches to global_ctx's
        // fragment manager, so global_ctx must be a FragmentActivity.
        if (getItemPriceFragment != null)
            getItemPriceFragment.dismiss();
        // The field is prefilled from itemPrices, or left blank when the item has no entry.
        String itemPrice = (itemPrices.get(itemName) == null) ? "" : itemPrices.get(itemName);
        getItemPriceFragment = new GetItemPriceFragment(itemName, itemPrice, getValueFromUser);
        getItemPriceFragment.setCancelable(isCancelable);
        getItemPriceFragment.show(((FragmentActivity) global_ctx).getSupportFragmentManager(), null);
    }

    public static GetItemPriceFragment getItemPriceFragment;

    /**
     * All sv and ld helpers share one private SharedPreferences file named by DB_TABLE. apply()
     * updates the in-memory copy at once and writes to disk in the background, so a later ld call
     * in the same process already sees the value.
     */
    public static void svPr(String tag, String val) {//store prefs
        SharedPreferences.Editor prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE).edit();
        // A non-empty key and value are trimmed, so svPr(" a ", " 5 ") stores "5" under "a".
        prefs.putString((tag.length() > 0) ? tag.trim() : tag, (val.length() > 0) ? val.trim() : val);
        prefs.apply();
    }

    public static String ldPr(String tag) {//Gets stored prefs
        String temp = "";
        SharedPreferences prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE);
        try {
            // The key is trimmed as in svPr, so padded keys still match. A missing key, or one
            // stored as another type (the ClassCastException is caught), yields "".
            temp = prefs.getString((tag.length() > 0) ? tag.trim() : tag, "");
        } catch (Exception e) {
            temp = "";
        }
        return temp;
    }

    /**
     * Unlike svPr, the int, long, float and boolean savers store the key exactly as given, without
     * trimming.
     */
    public static void svIPr(String tag, int val) {//store prefs
        SharedPreferences.Editor prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE).edit();
        prefs.putInt((tag), val);
        prefs.apply();
    }


    public static int ldIPr(String tag) {//Gets stored prefs
        // A missing key, or one holding another type, gives 0, the same as a stored 0.
        int temp = 0;
        SharedPreferences prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE);
        try {
            temp = prefs.getInt(tag, 0);
        } catch (Exception e) {
            temp = 0;
        }
        return temp;
    }

    public static void svLPr(String tag, long val) {//store prefs
        SharedPreferences.Editor prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE).edit();
        prefs.putLong((tag), val);
        prefs.apply();
    }


    public static long ldLPr(String tag) {//Gets stored prefs
        // Same default rule as ldIPr: 0 for a missing or mismatched key.
        long temp = 0;
        SharedPreferences prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE);
        try {
            temp = prefs.getLong(tag, 0);
        } catch (Exception e) {
            temp = 0;
        }
        return temp;
    }

    public static void svWPr(String tag, float val) {//store prefs for float objects
        SharedPreferences.Editor prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE).edit();
        prefs.putFloat(tag, val);
        prefs.apply();
    }

    public static Float ldWPr(String tag) {//Gets stored preference for float
        // Returns a boxed Float that is 0 when the key is missing or holds another type, so this
        // method itself never returns null.
        Float temp = 0f;
        SharedPreferences prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE);
        try {
            temp = prefs.getFloat(tag, 0f);
        } catch (Exception e) {
            temp = 0f;
        }
        return temp;
    }

    public static void svBPr(String tag, boolean val) {//store prefs
        SharedPreferences.Editor prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE).edit();
        prefs.putBoolean(tag, val);
        prefs.apply();
    }


    public static boolean ldBPr(String tag) {//Retrieve a boolean value from Shared Preference
        // false when the key is missing or holds another type.
        boolean temp = false;
        SharedPreferences prefs = global_ctx.getSharedPreferences(DB_TABLE, Context.MODE_PRIVATE);
        try {
            temp = prefs.getBoolean(tag, false);
        } catch (Exception e) {
            temp = false;
        }
        return temp;
    }

    public static void close() {
        // Finishes global_ctx as an Activity. When it is not one, the ClassCastException is
        // printed and nothing else happens.
        try {
            ((Activity) global_ctx).finish();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = global_ctx.getResources().getDisplayMetrics();
        // Scales by densityDpi / DENSITY_DEFAULT (160). On a 480 dpi screen, 10dp becomes 10 × 3 =
        // 30px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    // To parse string to integer
    public static int pInt(String val) {
        // Returns -1 for null or for any text that is not an int: "12" gives 12, while "1.5" and
        // "" give -1. The first parse only validates, and the text is parsed again on return.
        try {
            val = Integer.parseInt(val) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return Integer.parseInt(val);
    }

    // To parse string to float
    public static float pFloat(String val) {
        // Same scheme for floats: "2.5" gives 2.5f and "abc" gives -1.
        try {
            val = Float.parseFloat(val) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return Float.parseFloat(val);
    }

    // To Show Toast
    public static void toast(String msg) {
        toastExecutor(Toast.LENGTH_LONG, msg);
    }

    public static void toastShort(String msg) {
        toastExecutor(Toast.LENGTH_SHORT, msg);
    }

    public static void toastExecutor(int tDuration, String msg) {
        // When global_ctx is an Activity, the toast is posted to its UI thread, so background
        // threads may call this. Otherwise it is shown directly on the calling thread. Any failure
        // is printed, not thrown.
        try {
            if (global_ctx instanceof Activity) {
                ((Activity) global_ctx).runOnUiThread(()
                        -> Toast.makeText(global_ctx, msg, tDuration).show());
            } else {
                Toast.makeText(global_ctx, msg, tDuration).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAct(Class cls, String... params) {
        // params are read as key, value pairs into String extras; for example "id", "7" puts the
        // extra id=7. The count must be even: an odd count fails on the last key, the exception is
        // printed and no activity starts.
        try {
            Intent newActivity = new Intent(global_ctx, cls);
            if (params.length > 0) {
                for (int i = 0; i < params.length; i += 2) {
                    newActivity.putExtra(params[i], params[i + 1]);
                }
            }
            global_ctx.startActivity(newActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNonWhatsAppString(String msgtoSend) {
        // replaceAll takes a regex, so the asterisk is escaped. Every backtick and asterisk is
        // removed: "*Total* `5`" becomes "Total 5".
        msgtoSend = msgtoSend.replaceAll("`", "");
        msgtoSend = msgtoSend.replaceAll("\\*", "");
        return msgtoSend;
    }

    public static String getStringWhatsApp(String preStr, String postStr) {
        String paddedMiddleStr = "";
        // Fills the gap with spaces up to a total of 30 characters, so "Total" and "100" get 22
        // spaces. When the two parts already reach 30 characters or more, the loop does not run
        // and they are joined directly.
        int paddingLength = 30 - (preStr + postStr).length();
        for (int i = 0; i < paddingLength; i++) {
            paddedMiddleStr = paddedMiddleStr + " ";
        }

        return preStr + paddedMiddleStr + postStr;
    }

    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            // Only changes the window's soft-input mode, and does nothing for a null activity.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static void openClearAct(Class cls, Context... _context) {
        try {
            // The intent is built from the first passed context, or from global_ctx when none is
            // given, but it is always started through global_ctx. CLEAR_TASK takes effect only
            // together with NEW_TASK; the two flags remove the task's existing activities, so cls
            // becomes its root.
            Intent newActivity
                    = new Intent(_context.length > 0 ? _context[0] : global_ctx, cls);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            global_ctx.startActivity(newActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name of the preferences file used by every sv and ld helper. Changing it leaves earlier
     * values behind in the old file.
     */
    static String DB_TABLE = "ELDEVIO";

    public static void setHtml(TextView textView, String html) {
        // Legacy mode separates block-level elements such as paragraphs with blank lines.
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }


    public static void printLn(String msg) {
        // Prints with an APPLOG prefix and also shows a long toast. The toast is not posted to the
        // UI thread, so the caller needs a Looper.
        System.out.println("APPLOG " + msg);
        Toast.makeText(global_ctx, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * The Context behind almost every helper here; set it, usually to the current Activity, before
     * calling them.
     */
    public static Context global_ctx;
    /**
     * speakOut speaks only while TTS_AVAILABLE is true, and it dereferences tts, which must be
     * initialised by then.
     */
    static boolean TTS_AVAILABLE = true;
    static TextToSpeech tts;

    public static void speakOut(String text) {
        // Stays silent while the voice-off preference is set. QUEUE_FLUSH drops anything still
        // being spoken. From Lollipop on, the four-argument overload is used, with the text minus
        // its spaces as the utterance id.
        if (TTS_AVAILABLE && !ldBPr(Prefs.PREF_VOICE_OFF)) {
            if (checkMinOSVer(Build.VERSION_CODES.LOLLIPOP)) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.replace(" ", ""));
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    public static void hideKeyboard() {
        // Uses the window token of the content root's first child, so global_ctx must be an
        // Activity whose content view is set.
        InputMethodManager imm = (InputMethodManager) global_ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
    }

    private static ViewGroup getRootView() {
        return (ViewGroup) ((ViewGroup) ((Activity) global_ctx).findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void playstoreRedirect() {
        try {
            global_ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + global_ctx.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + global_ctx.getPackageName()));
                global_ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showAlert(true, getStr(R.string.play_store_not_installed));
            }
        }
    }

    public static Integer getClr(int id) {
        return global_ctx.getResources().getColor(id);
    }

    public static String getStr(int str) {
        return global_ctx.getResources().getString(str);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static String stringToColour(String str) {
        // Gives a repeatable colour for a text. The loop computes hash = hash × 31 + char, with
        // int overflow wrapping, and the hex pairs are written low byte first, then the next two
        // bytes. For example, "a" gives 97 = 0x61, so "#610000"; "ab" gives 97 × 31 + 98 = 3105 =
        // 0x0C21, so "#210C00". Masking with 0xFF keeps each pair within 00 to FF, even for
        // negative hashes.
        int hash = 0;
        for (int i = 0; i < str.length(); i++) {
            hash = str.charAt(i) + ((hash << 5) - hash);
        }
        String colour = "#";
        for (int i = 0; i < 3; i++) {
            int value = (hash >> (i * 8)) & 0xFF;
            colour += String.format("%02X", value);
        }
        return colour;
    }

    public static void loadImage(Context context, String url, ImageView destination) {
        // Skips the load for a null context or for a finishing or destroyed Activity, because
        // Glide refuses to start loads for a destroyed Activity.
        if (context == null) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) return;
        }
        Glide.with(context).load(url).into(destination);
    }

    public static boolean checkMinOSVer(int osVer) {
        return Build.VERSION.SDK_INT >= osVer;
    }

    public static void preLoadImages(Context context, String url) {
        // Loads into Glide's cache with no target, so a later loadImage of the same url can be
        // served from the cache.
        Glide.with(context).load(url).preload();
    }

    public static void loadImageRes(Context context, int url, ImageView destination) {
        Glide.with(context).load(url).into(destination);
    }

    //  Share app
    public static void shareApp() {
        // Writes the launcher icon as a PNG and shares it, with the app's promo text, through a
        // chooser. On API 29 and later the icon goes through MediaStore into Pictures/<app name>;
        // before that it goes into a folder on external storage. If either path fails, the
        // exception is printed and no chooser appears.
        Bitmap icon = BitmapFactory.decodeResource(global_ctx.getResources(), R.mipmap.ic_launcher);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 29) {
                //  Save the launcher icon to shared storage
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "ic_launcher.png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_PICTURES) + File.separator + getStr(R.string.app_name));
                uri = global_ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri means the MediaStore insert failed. requireNonNull turns that into an
                // exception caught below, which skips the share.
                Objects.requireNonNull(uri);
                OutputStream outputStream = global_ctx.getContentResolver().openOutputStream(uri);
                icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.flush();
                outputStream.close();
            } else {
                //  Save the launcher icon to external storage
                File directory = new File(Environment.getExternalStorageDirectory() + File.separator + getStr(R.string.app_name));
                directory.mkdirs();
                String fileName = "ic_launcher.png";
                File file = new File(directory, fileName);
                uri = Uri.fromFile(file);
                OutputStream fos = new FileOutputStream(file);
                icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // The wildcard type lets targets that take text only, or the image, both appear in the
            // chooser.
            share.setType("*/*");
            if (uri != null) {
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            share.putExtra(Intent.EXTRA_SUBJECT, getStr(R.string.app_name) + " - " + getStr(R.string.social_status));
            share.putExtra(Intent.EXTRA_TEXT, getStr(R.string.share_content_companyUrl) + "\n\n" + getStr(R.string.share_content_one) + "\n\n" + getStr(R.string.share_content_two) + "\n" + getStr(R.string.share_content_three) + getStr(R.string.share_content_four) + "\n\n" + getStr(R.string.share_content_five));
            global_ctx.startActivity(Intent.createChooser(share, getStr(R.string.share_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  vibrate global method
    public static void vibrate(int... duration) {
        // Does nothing while vibration is turned off in Prefs. With no argument the duration is
        // Constants.VIBRATE_SHORT, and arguments after the first are ignored. From API 26 on, a
        // one-shot effect at default amplitude is used.
        if (Prefs.getIsVibrationEnabled(global_ctx)) {
            int dur = (duration.length > 0) ? duration[0] : Constants.VIBRATE_SHORT;
            Vibrator v = (Vibrator) global_ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(dur, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(dur);
            }
        }
    }



    public static boolean isNum(String cStr) {
        // Matches the whole string: an optional sign, digits, and an optional fraction with at
        // least one digit. "-12.5" and "7" match; "3.", ".5" and "" do not. For a single character
        // only a digit matches, which the scanning helpers below rely on.
        return cStr.matches("^[-+]?\\d+(?:\\.\\d+)?");
    }

    public static String getM1() {
        // Stored formula texts. Each is empty when never saved.
        return ldPr(Prefs.PREF_FORMULA_M1);
    }

    public static String getM2() {
        return ldPr(Prefs.PREF_FORMULA_M2);
    }

    // Function to generate button
    public static Object_CalcyItem_Image getBtnImg(GridItem griditem, boolean... hasClick) {
        // Only whether a hasClick argument is passed matters, not its value. getGridProps is
        // applied first because getGridSpanProps copies the view's current layout params.
        Object_CalcyItem_Image btn = new Object_CalcyItem_Image(global_ctx, null);
        btn.setImage(griditem.getImageResource());
        btn.setBGColor(griditem.getBgColor());
        if (hasClick.length > 0) {
            btn.setOnClick();
        }
        btn.setLayoutParams(getGridProps());
        btn.setLayoutParams(getGridSpanProps(btn, griditem.getRowSpan(), griditem.getColSpan()));
        return btn;
    }

    public static String[] getAriths() {
        // The multiply and divide signs are literal characters, while plus and minus come from
        // string resources.
        return new String[]{"×", "÷", getStr(R.string.addition), getStr(R.string.subtraction)};
    }

    // To combine other array elements in nonnums
    public static String[] getNonNums() {
        // Eleven labels: the four arithmetic signs first, then seven other keys.
        List<String> nonNum = new ArrayList<>();
        nonNum.addAll(Arrays.asList(getAriths()));
        nonNum.addAll(Arrays.asList(new String[]{getStr(R.string.extra), getStr(R.string.delete),
                getStr(R.string.decimal), getStr(R.string.equal), getStr(R.string.percent), getStr(R.string.space), getStr(R.string.clear)}));
        return nonNum.toArray(new String[0]);
    }

    // To combine other number elements in nums
    public static String[] getNums() {
        // Each digit's label sits at the index equal to that digit, from number0 at 0 to number9
        // at 9.
        return new String[]{getStr(R.string.number0), getStr(R.string.number1), getStr(R.string.number2), getStr(R.string.number3),
                getStr(R.string.number4), getStr(R.string.number5), getStr(R.string.number6), getStr(R.string.number7), getStr(R.string.number8), getStr(R.string.number9)};
    }

    // Returns the text of a TextView
    public static String getTV(TextView tv) {
        return tv.getText().toString();
    }

    // Shows or hides the second child of each grid entry whose label is in the list
    public static void updateBtns(ExpandableHeightGridLayout parent, ArrayList<String> okList, boolean hide) {
        // Each grid child must be a ViewGroup whose first child is a ViewGroup holding a label at
        // index 0 and the view to toggle at index 1. Text labels are matched by their text. An
        // image label stands for the clear key and matches when the clear string is in okList. An
        // empty okList changes nothing.
        if (okList.size() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                ViewGroup entry = ((ViewGroup) ((ViewGroup) parent.getChildAt(i)).getChildAt(0));
                View tv = entry.getChildAt(0), imgv = entry.getChildAt(1);
                if (tv instanceof TextView) {
                    if (okList.contains(getTV(((TextView) tv)))) {
                        imgv.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                } else if (tv instanceof ImageView) {
                    if (okList.contains(getStr(R.string.clear))) {
                        imgv.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }


    // Returns whether the last non-digit character is one of the given characters
    public static boolean isFloatTillPrev(String curStr, String... exceptionChars) {
        // Scans from the end past digits and tests the first other character. For "12+3.45",
        // passing "." gives true, while passing "+" gives false because "." is met first. An empty
        // or all-digit string gives false.
        for (int i = curStr.length() - 1; i >= 0; i--) {
            String cChar = String.valueOf(curStr.charAt(i));
            if (isNum(cChar)) {
                continue;
            } else {
                return Arrays.asList(exceptionChars).contains(cChar);
            }
        }
        return false;
    }

    public static String getItemPrice(String itemCode) {
        // Linear search of SalesFragment.parentList by item code. It returns the first match's
        // price as text, or "-1" when no item matches. The list must not be null.
        List<Items> itemsViewList = SalesFragment.parentList;
        for (Items items :
                itemsViewList) {
            if (items.getItemCode().equals(itemCode)) {
                return String.valueOf(items.getItemPrice());
            }
        }
        return "-1";
    }

    /*
        Returns the index of the last character that is neither a digit nor a comma, or -1
     */
    public static int getIndexByReverseLoopTill(String str) {
        // Walks left past digits and comma labels. "12×34" gives 2, the index of ×; "1234" and ""
        // give -1.
        int i = str.length() - 1;
        for (; i >= 0; i--)
            if (!(isNum(String.valueOf(str.charAt(i))) || String.valueOf(str.charAt(i)).equals(getStr(R.string.comma))))
                break;
        return i;
    }

    public static String getColorFromCategory(Category category) {
        // A category with no colour is treated as purple, which maps to the PURPLE key.
        String categoryColor = (category.getColour() != null) ? category.getColour() : "purple";
        return getItemColorFromCategoryColor(categoryColor);
    }

    public static String getItemColorFromCategoryColor(String categoryColor) {
        // Maps category colour names to colorsMap keys, for example "deeporange" to ORANGE and
        // "grey" to TEAL. The table is rebuilt on each call.
        HashMap<String, String> categoryToBrightColorsMap = new HashMap<>();
        categoryToBrightColorsMap.put("amber", "YELLOW");
        categoryToBrightColorsMap.put("blue", "INDIGO");
        categoryToBrightColorsMap.put("bluegrey", "TEAL");
        categoryToBrightColorsMap.put("brown", "TEAL");
        categoryToBrightColorsMap.put("cyan", "TEAL");
        categoryToBrightColorsMap.put("deeporange", "ORANGE");
        categoryToBrightColorsMap.put("deeppurple", "PURPLE");
        categoryToBrightColorsMap.put("green", "LIGHT_GREEN");
        categoryToBrightColorsMap.put("grey", "TEAL");
        categoryToBrightColorsMap.put("indigo", "INDIGO");
        categoryToBrightColorsMap.put("lightblue", "LIGHT_BLUE");
        categoryToBrightColorsMap.put("lightgreen", "LIGHT_GREEN");
        categoryToBrightColorsMap.put("lime", "LIGHT_GREEN");
        categoryToBrightColorsMap.put("orange", "ORANGE");
        categoryToBrightColorsMap.put("pink", "PINK");
        categoryToBrightColorsMap.put("purple", "PURPLE");
        categoryToBrightColorsMap.put("red", "ORANGE");
        categoryToBrightColorsMap.put("teal", "TEAL");
        categoryToBrightColorsMap.put("yellow", "YELLOW");

        // An empty or unmapped name falls back to TEAL; a null name would throw at isEmpty.
        if (categoryColor.isEmpty() || !categoryToBrightColorsMap.containsKey(categoryColor)) {
            return "TEAL";
        }
        return categoryToBrightColorsMap.get(categoryColor);
    }

    public static String getColorName(String colorId) {
        // Reverse of getColorId, matched against exact lower-case hex strings: "#ffc107" gives
        // amber, but "#FFC107" and any unknown id give null.
        colornames.put("#ffc107", "amber");
        colornames.put("#2196f3", "blue");
        colornames.put("#607d8b", "bluegrey");
        colornames.put("#795548", "brown");
        colornames.put("#ff5722", "deeporange");
        colornames.put("#00bcd4", "cyan");
        colornames.put("#673ab7", "deeppurple");
        colornames.put("#4caf50", "green");
        colornames.put("#9e9e9e", "grey");
        colornames.put("#3f51b5", "indigo");
        colornames.put("#03a9f4", "lightblue");
        colornames.put("#8bc34a", "lightgreen");
        colornames.put("#cddc39", "lime");
        colornames.put("#ff9800", "orange");
        colornames.put("#e91e63", "pink");
        colornames.put("#9c27b0", "purple");
        colornames.put("#f44336", "red");
        colornames.put("#009688", "teal");
        colornames.put("#ffeb3b", "yellow");
        return colornames.get(colorId);
    }

    public static String getColorId(String colorName) {
        // Maps a colour name to lower-case hex; unknown names give null.
        colorid.put("amber", "#ffc107");
        colorid.put("blue", "#2196f3");
        colorid.put("bluegrey", "#607d8b");
        colorid.put("brown", "#795548");
        colorid.put("cyan", "#00bcd4");
        colorid.put("deeporange", "#ff5722");
        colorid.put("deeppurple", "#673ab7");
        colorid.put("green", "#4caf50");
        colorid.put("grey", "#9e9e9e");
        colorid.put("indigo", "#3f51b5");
        colorid.put("lightblue", "#03a9f4");
        colorid.put("lightgreen", "#8bc34a");
        colorid.put("lime", "#cddc39");
        colorid.put("orange", "#ff9800");
        colorid.put("pink", "#e91e63");
        colorid.put("purple", "#9c27b0");
        colorid.put("red", "#f44336");
        colorid.put("teal", "#009688");
        colorid.put("yellow", "#ffeb3b");
        colorid.put("white", "#ffffff");
        // For an empty name, put returns the value it replaces, which is the "#ffffff" stored on
        // the line above, so the result is white.
        return colorName.isEmpty() ? colorid.put("white", "#ffffff") : colorid.get(colorName);
    }
    public static int getContrastColor(int color) {
        // Perceived brightness with weights 0.299, 0.587 and 0.114. Above 186 the contrast colour
        // is black, otherwise white: yellow #FFEB3B scores about 221 and gets black, pure red
        // scores about 76 and gets white.
        double y = Color.red(color) * 0.299 + (Color.green(color) * 0.587 + Color.blue(color) * 0.114);
        return y > 186.0 ? Color.BLACK : Color.WHITE;
    }

    public static void showOnBoardingDialogue(String videoType, Activity activity, Dialog dialog, ConfigRepo repo, BusinessRepo businessRepo, BusinessContext businessContext, Lifecycle lifecycle, YouTubePlayerView youTubePlayerView) {
        // Fetches the onboarding configurations. On success it reads the cached business's country
        // code and treats null as "en". A failed fetch is ignored, so no dialog appears.
        repo.getBizliOnboard(new SingleObjectListener<List<BizliOnboard>>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(List<BizliOnboard> value) {
                Business business = businessRepo.getBusinessCache(businessContext.getBusinessId());
                String countryId = business.getCountryCode();
                if (countryId == null) {
                    appOnboardDialogue("en", value, dialog, activity, lifecycle, youTubePlayerView, videoType);
                } else {
                    appOnboardDialogue(countryId, value, dialog, activity, lifecycle, youTubePlayerView, videoType);
                }
            }

            @Override
            public void onFailure(@NonNull RepositoryException exception) {

            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void appOnboardDialogue(String countryId, List<BizliOnboard> bizliOnboard, Dialog dialog, Activity activity, Lifecycle lifecycle, YouTubePlayerView youTubePlayerView, String videoType) {
        // Businesses in "IN" get the first entry whose language is "hi"; every other country gets
        // the first "en" entry. When no entry has that language, nothing is shown.
        if (countryId.equals("IN")) {
            for (BizliOnboard bizliOnboard1 : bizliOnboard) {
                if (bizliOnboard1.getLanguage().equals("hi")) {
                    appOnBoarding(bizliOnboard1, dialog, activity, lifecycle, youTubePlayerView, videoType);
                    break;
                }
            }
        } else {
            for (BizliOnboard bizliOnboard1 : bizliOnboard) {
                if (bizliOnboard1.getLanguage().equals("en")) {
                    appOnBoarding(bizliOnboard1, dialog, activity, lifecycle, youTubePlayerView, videoType);
                    break;
                }
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void appOnBoarding(BizliOnboard bizliOnboard, Dialog dialog, Activity activity, Lifecycle lifecycle, YouTubePlayerView youTubePlayerView, String videoType) {
        // Returns early without an Activity. The dialog's layout replaces any earlier content, so
        // the same Dialog can be reused.
        if (activity == null) {
            return;
        }

        dialog.setContentView(R.layout.display_onboard_dialogue);
        dialog.setCancelable(true);

        ImageView ic_back = dialog.findViewById(R.id.back_button);
        ImageView mute_button = dialog.findViewById(R.id.mute_button);
        TextView tv_app_titile = dialog.findViewById(R.id.textview_sync_status);
        CardView card_view = dialog.findViewById(R.id.card_onboard);

        YouTubePlayerView youtube_player = dialog.findViewById(R.id.youtube_player_view);
        // The player observes the given lifecycle, so it follows the host's lifecycle events.
        lifecycle.addObserver(youtube_player);

        youtube_player.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The player is hidden until it is ready; this callback chooses the title and the
                // video, then makes the player visible.
                switch (videoType) {
                    case "calculator":
                        tv_app_titile.setText(activity.getString(R.string.settings_calculator));
                        // The video id is the text after the first "=": a stored "abc=XYZ" plays
                        // "XYZ". With no "=", indexOf gives -1, so the whole text is used. An
                        // unknown videoType loads nothing, but the player is still shown.
                        int ind1 = bizliOnboard.getCalculator().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getCalculator().substring(ind1), 0);
                        break;
                    case "inventory":
                        tv_app_titile.setText(activity.getString(R.string.items));
                        int ind2 = bizliOnboard.getInventory().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getInventory().substring(ind2), 0);
                        break;
                    case "reports":
                        tv_app_titile.setText(activity.getString(R.string.nav_reports));
                        int ind3 = bizliOnboard.getReport().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getReport().substring(ind3), 0);
                        break;
                    case "counter":
                        tv_app_titile.setText(activity.getString(R.string.sales_counter));
                        int ind4 = bizliOnboard.getSales_counter().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getSales_counter().substring(ind4), 0);
                        break;
                    case "expense":
                        tv_app_titile.setText(activity.getString(R.string.expenses));
                        int ind5 = bizliOnboard.getExpense().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getExpense().substring(ind5), 0);
                        break;
                    case "staffmanagement":
                        tv_app_titile.setText(activity.getString(R.string.switch_business_invite_staff_title));
                        int ind6 = bizliOnboard.getStaff_management().indexOf("=") + 1;
                        youTubePlayer.loadVideo(bizliOnboard.getStaff_management().substring(ind6), 0);
                        break;
                    default:
                        break;
                }
                youtube_player.setVisibility(View.VISIBLE);
            }
        }, new IFramePlayerOptions.Builder()
                .controls(0) // Hide controls
                .rel(0) // Disable related videos
                .ivLoadPolicy(1) // Show video annotations
                .ccLoadPolicy(1) // Show captions by default
                .build());

        android.media.AudioManager audioManager =
                (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // When the configuration asks for mute, the device's music stream is set to 0 and the
        // toggle is hidden. The change applies to the whole device stream, not just the player.
        if (bizliOnboard.getMute()) {
            audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
            mute_button.setVisibility(View.GONE);
        }
        mute_button.setOnClickListener(v -> {
            // Switches on the stream's current mute state, changing the icon and setting the music
            // volume to 100 or 0.
            if (audioManager.isStreamMute(android.media.AudioManager.STREAM_MUSIC)) {
                mute_button.setBackgroundResource(R.drawable.ic_mute_off);
                audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 100, 0);
            } else {
                mute_button.setBackgroundResource(R.drawable.ic_mute_on);
                audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
            }
        });

        card_view.setOnClickListener(v -> {
            // Both exits dismiss the dialog and release the player.
            dialog.dismiss();
            youtube_player.release();
        });

        ic_back.setOnClickListener(v -> {
            dialog.dismiss();
            youtube_player.release();
        });
        dialog.show();
    }

    public static void appRestart(Activity activity) {
        // Clear the activity stack and restart the app
        activity.finishAffinity();
        Intent intent = new Intent(activity, Login.class);
        activity.startActivity(intent);
    }

    public static void savePark(Activity activity, LiteCounterStore liteCounterStore, SaleRepo saleRepo, ServerTimeService serverTimeService, String businessId, String userId) {
        // Parks the counter's current sale. The Sale object held by the LiveData is changed in
        // place: it gets a fresh id, no park id or sync time, the creating user, client and server
        // timestamps, the business currency and the status "parked". Nothing happens when there is
        // no sale or no business id.
        Sale sale = liteCounterStore.getSaleLiveData().getValue();
        if (sale == null || businessId == null) {
            return;
        }
        sale.setId(Uid.Companion.newId());
        sale.setParkId(null);
        sale.setSyncTsFirestore(null);
        sale.setCreatedByUserId(userId);
        sale.setCreatedClientTs(System.currentTimeMillis());
        sale.setCreatedServerTs(serverTimeService.getTimeInMillis());
        sale.setCurrencyCode(Prefs.getBusinessCurrency(businessId, activity));
        sale.setStatus("parked");
        saleRepo.createParkedSale(businessId, sale, new OnWriteListener() {
            @Override
            public void onOnlineSuccess() {
                Toast.makeText(activity,
                        activity.getString(R.string.counter_sale_parked),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOnlineFailure(@NonNull RepositoryException exception) {
                Toast.makeText(activity,
                        activity.getString(R.string.counter_save_failed),
                        Toast.LENGTH_LONG).show();
            }
        });
        // Runs right after the write is issued, not inside a callback, so the counter is emptied
        // whether the online write later succeeds or fails.
        liteCounterStore.clearSale();
    }

    public static void logCreateBusiness(Business business) {
        // Logs bizli_create_business. id is always added; name, type and country only when
        // non-null. Any exception goes to Crashlytics instead of reaching the caller.
        try {
            Bundle bundle = new Bundle();
            if(business.getName()!=null) {
                bundle.putString("business_name", business.getName());
            }
            bundle.putString("id", business.getOId());
            if(business.getType()!=null) {
                bundle.putString("type", business.getType());
            }
            if(business.getCountryCode()!=null) {
                bundle.putString("country", business.getCountryCode());
            }
            FirebaseAnalytics.getInstance(global_ctx).logEvent("bizli_create_business", bundle);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void logEditBusiness(Business business) {
        // Same fields as logCreateBusiness, logged as bizli_edit_business.
        try {
            Bundle bundle = new Bundle();
            if(business.getName()!=null) {
                bundle.putString("business_name", business.getName());
            }
            bundle.putString("id", business.getOId());
            if(business.getType()!=null) {
                bundle.putString("type", business.getType());
            }
            if(business.getCountryCode()!=null) {
                bundle.putString("country", business.getCountryCode());
            }
            FirebaseAnalytics.getInstance(global_ctx).logEvent("bizli_edit_business", bundle);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void logCreateUser(User user) {
        // Logged as bizli_login_user. id is always added; name and email only when non-null.
        try {
            Bundle bundle = new Bundle();
            if(user.getName()!=null) {
                bundle.putString("user_name", user.getName());
            }
            bundle.putString("id", user.getOId());
            if(user.getEmail()!=null) {
                bundle.putString("email", user.getEmail());
            }
            FirebaseAnalytics.getInstance(global_ctx).logEvent("bizli_login_user", bundle);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void logCreateReceipt(Sale sale, String businessId) {
        // Reading sale.state's total throws when state is null; the event is then dropped and the
        // exception recorded.
        try {
            Bundle bundle = new Bundle();
            if(sale.getInvoiceNumber()!=null) {
                bundle.putString("receipt_number", sale.getInvoiceNumber());
            }
            bundle.putString("id", sale.getInvoiceId());
            bundle.putDouble("receipt_total", sale.state.getTotalAmount());
            if(sale.getCurrencyCode()!=null) {
                bundle.putString("receipt_currency", sale.getCurrencyCode());
            }
            if(businessId!=null) {
                bundle.putString("business_id", businessId);
            }
            FirebaseAnalytics.getInstance(global_ctx).logEvent("bizli_create_receipt", bundle);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void logCalculatorEnter(String id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("business_id", id);
            FirebaseAnalytics.getInstance(global_ctx).logEvent("bizli_calculator_enter", bundle);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Grid layout params that fill one cell with weight 1
    public static GridLayout.LayoutParams getGridProps() {
        // Width and height 0 with weight 1 make GridLayout share free space equally among cells.
        // Row and column are UNDEFINED, so GridLayout assigns positions in child order.
        GridLayout.LayoutParams props = new GridLayout.LayoutParams();
        props.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1.0f);
        props.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1.0f);
        props.height = 0;
        props.width = 0;
        return props;
    }

    // Grid layout params spanning the given rows and columns
    public static GridLayout.LayoutParams getGridSpanProps(View view, int rowSpan, int colSpan) {
        // Copies the view's current params, so the view must already have some; the button
        // builders set getGridProps first. The copy then spans rowSpan × colSpan cells with the
        // same fill and weight.
        GridLayout.LayoutParams newProps = new GridLayout.LayoutParams(view.getLayoutParams());
        newProps.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowSpan, GridLayout.FILL, 1.0f);
        newProps.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, colSpan, GridLayout.FILL, 1.0f);
        return newProps;
    }

    // Function to generate a calculator button
    public static Object_CalcyItem getBtn(GridItem griditem, boolean... hasClick) {
        // The second constructor argument is true exactly when the item's background colour is -1.
        Object_CalcyItem btn = new Object_CalcyItem(global_ctx, (griditem.getBgColor()
                == -1), null);
        btn.setText(griditem.getText());
        btn.setTextColor(griditem.getTextColor());
        btn.setBGColor(griditem.getBgColor());
        if (hasClick.length > 0) {
            btn.setOnClick();
        }
        btn.setLayoutParams(getGridProps());
        btn.setLayoutParams(getGridSpanProps(btn, griditem.getRowSpan(), griditem.getColSpan()));
        return btn;
    }

    // Function to generate a button with the pre-sales click handler
    public static Object_CalcyItem getBtnPreSales(GridItem griditem, boolean... hasClick) {
        // Same as getBtn, except that a passed hasClick wires setOnClickPreSales instead of
        // setOnClick.
        Object_CalcyItem btn = new Object_CalcyItem(global_ctx, (griditem.getBgColor()
                == -1), null);
        btn.setText(griditem.getText());
        btn.setTextColor(griditem.getTextColor());
        btn.setBGColor(griditem.getBgColor());
        if (hasClick.length > 0) {
            btn.setOnClickPreSales();
        }
        btn.setLayoutParams(getGridProps());
        btn.setLayoutParams(getGridSpanProps(btn, griditem.getRowSpan(), griditem.getColSpan()));
        return btn;
    }

    public static String getDashWhatsApp() {
        return DASHES_WHATSAPP;
    }




    //  firebase analytics
    public static void logEventWithParams(Context context, String eventName, String businessId, Bundle params) {
        // business_id is added to the caller's own Bundle, so the passed object is modified.
        if (businessId != null) {
            params.putString("business_id", businessId);
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }


    //  firebase analytics
    public static void logEvent(Context context, String eventName, String businessId) {
        // Logs business_id only when it is non-null, and also writes the event to logcat.
        Bundle bundle = new Bundle();
        if (businessId != null) {
            bundle.putString("business_id", businessId);
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        Log.d("FirebaseAnalytics", "Event logged: " + eventName + " with business_id: " + businessId);
    }


    public static boolean isValidInteger(String input) {
        // Integer.parseInt throws NumberFormatException for null too, so null, "", "1.5" and
        // values beyond the int range all give false.
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Boolean isLandScape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // True for the large and xlarge screen-size buckets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }




    // Function to generate a calculator button that resizes its text
    public static Object_CalcyItem getReceiptBtn(GridItem griditem, boolean... hasClick) {
        // Like getBtn, but the button's own textChangeListener is also attached before the layout
        // params are set.
        Object_CalcyItem btn = new Object_CalcyItem(global_ctx, (griditem.getBgColor()
                == -1), null);
        btn.setText(griditem.getText());
        btn.setTextColor(griditem.getTextColor());
        btn.setBGColor(griditem.getBgColor());
        if (hasClick.length > 0) {
            btn.setOnClick();
        }
        btn.textChangeListener();
        btn.setLayoutParams(getGridProps());
        btn.setLayoutParams(getGridSpanProps(btn, griditem.getRowSpan(), griditem.getColSpan()));
        return btn;
    }

    public static void textChangeListener(TextView textview) {
        if (textview != null) {
            // Resizes on every change: 25sp at most, 16sp at least, with 15 characters as the
            // pivot. A null view is skipped.
            textview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No need to implement this method
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adjustTextSize(textview, 25, 25, 16, 15);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No need to implement this method
                }
            });
        }
    }

    public static void textChangeListener(TextView textview1, TextView textview2) {
        if (textview1 != null) {
            // Both views get the size computed from textview1's length.
            textview1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No need to implement this method
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adjustTextSize(textview1, textview2, 25, 25, 16, 15);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No need to implement this method
                }
            });
        }
    }

    public static float adjustTextSize(TextView textView, int initialTextSize, int maxTextSize, int minTextSize, int shortTextLength) {
        // With (25, 25, 16, 15), length 10 gives min(25, 30) = 25sp, length 20 gives max(16, 20) =
        // 20sp, and length 40 gives 16sp. The return value is getTextSize, which is in pixels, not
        // sp.
        int textLength = textView.getText().toString().length();
        float newTextSize;

        if (textLength <= shortTextLength) {
            // Shorter text grows the size, capped at maxTextSize
            newTextSize = Math.min(maxTextSize, initialTextSize + (shortTextLength - textLength));
        } else {
            // Longer text shrinks the size, floored at minTextSize
            newTextSize = Math.max(minTextSize, initialTextSize - (textLength - shortTextLength));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
        return textView.getTextSize();
    }

    public static void adjustTextSize(TextView textView1, TextView textView2, int initialTextSize, int maxTextSize, int minTextSize, int shortTextLength) {
        // Same formula as the single-view version, applied to both views from textView1's length;
        // it returns nothing.
        int textLength = textView1.getText().toString().length();
        float newTextSize;

        if (textLength <= shortTextLength) {
            newTextSize = Math.min(maxTextSize, initialTextSize + (shortTextLength - textLength));
        } else {
            newTextSize = Math.max(minTextSize, initialTextSize - (textLength - shortTextLength));
        }

        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) global_ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method shows only for the focused view.
        // SHOW_IMPLICIT lets the system decline to show it.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getFromDate() {
        // Returns fromDate when set. Otherwise it returns today as dd-MM-yyyy in the default time
        // zone, without storing it.
        if (fromDate == null || fromDate.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            return dateFormat.format(new Date());
        } else {
            return fromDate;
        }
    }

    public static Boolean isNewPostSale=false;
    public static Boolean newMessage=false;

    public static String calcMath(String str, boolean showErrtoast){
        // Evaluates str as JavaScript with Rhino, for example "2*(3+4)". Optimization level -1
        // selects the interpreter instead of generating JVM bytecode, which Android cannot load.
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        try {
        rhino.setOptimizationLevel(-1);
        // Safe scope: no access to Java classes from the evaluated expression
        Scriptable scope = rhino.initSafeStandardObjects();
        // "<cmd>" and 1 are the source name and starting line used in error messages. Script
        // errors are not caught here, so they reach the caller after the finally block runs.
        Object result = rhino.evaluateString(scope, str, "<cmd>", 1, null);
        // A null or empty-string result returns "" and, when showErrtoast is set, shows the
        // invalid_entry alert.
        if (result != null && !result.equals("")) {
            return result.toString();
        }
        if(showErrtoast){
            Globals.showAlert(true, Globals.getStr(R.string.invalid_entry));
        }
        return "";
        } finally {
            // enter and exit must pair on the same thread, and finally makes exit run on every
            // path, including errors.
            org.mozilla.javascript.Context.exit();
        }
    }

    public static HashMap<String, String> expenseCategoryMap = new HashMap<>();
}
