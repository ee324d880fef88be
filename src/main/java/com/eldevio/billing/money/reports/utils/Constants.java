/*
 * Holds shared fixed values: vibration and filter sizes, item and extra keys, report section
 * titles, calculator key symbols and the list of offered languages.
 */
package com.eldevio.billing.money.reports.utils;

import com.eldevio.billing.money.reports.models.Language;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final int VIBRATE_SHORT = 20;
    public static final int VIBRATE_MEDIUM = 100;

    public static final int INITIAL_ID_LEAD = 1000;
    public static final String ITEM_IDENTIFIER = "Z";
    public static final String BARCODE_LIST = "barcodeList";
    public static final String PRICE_VALUE = "priceValue";
    public static final String END_DELIMITER = " | ";

    public static final String TOP_STOCKS = "Top Stocks";
    public static final String AVERAGE_SALES = "Average Sales";
    public static final String PAYMENT_MODES = "Payment Modes";
    public static final String TOTAL_SALES = "Total Sales";
    public static final String TOTAL_PROFIT = "Total Profit";
    public static final String TOTAL_TAX = "Total Tax";
    public static final String TOTAL_DISCOUNT = "Total Discount";
    public static final String TOTAL_OTHER_INCOME = "Total Other Income";
    public static final String PURCHASE_ITEMS = "Purchase Items";
    public static final String TOTAL_EXPENSES = "Total Expenses(Expense + Purchase)";
    public static final String SOLD_BY = "Sold By";

    public static final String MATH_PERC = "%";
    /**
     * These Unicode escapes are the division sign, the multiplication sign and, two lines down,
     * the return arrow shown on calculator keys.
     */
    public static final String MATH_DIV = "\u00F7";
    public static final String MATH_MUL = "\u00D7";
    public static final String MATH_SUB = "-";
    public static final String MATH_ADD = "+";
    public static final String MATH_DECIMAL = ".";
    public static final String MATH_ENTER = "\u21B5";
    public static final String MATH_EQUAL = "=";

    /**
     * Arrays.asList gives a fixed-size list. Add or remove throws UnsupportedOperationException,
     * while set still works and would change the list for every reader. Each entry pairs a name in
     * its own script with its language code.
     */
    public static final List<Language> SUPPORTED_LOCALES_LIST = Arrays.asList(
            new Language("English", "en"),
            new Language("हिंदी", "hi"),
            new Language("Española", "es"),
            new Language("తెలుగు", "te"),
            new Language("தமிழ்", "ta"),
            new Language("मराठी", "mr")
    );

    public static final String USEREXP = "YOUR_USEREXPERIOR_KEY";
    public static final String USEREXPDEV = "YOUR_USEREXPERIOR_DEV_KEY";

    public static final int FILTER_SHORT = 60;
    public static final int FILTER_LONG = 110;
}
