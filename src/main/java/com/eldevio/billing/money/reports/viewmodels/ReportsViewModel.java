/*
 * Loads report data from the repositories and publishes it as LiveData. Each loader hands a
 * listener to a repository. Its onSuccess filters the result, sums it and sets the LiveData, and
 * most onFailure handlers rerun onSuccess with an empty list so the figures reset to zero or
 * empty. getTotalSales stores its filtered sale events on the instance and in
 * Globals.saleEventEntries. getStaffDetails, paymentModesData and every byPeriod breakdown read
 * that global, so they reflect whichever sales load finished last. Because setValue is used
 * throughout, the listeners must run on the main thread.
 */
package com.eldevio.billing.money.reports.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.litecore.callbacks.SingleObjectListener;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.core.models.BusinessUser;
import com.eldevio.pos.core.models.ExpenseEntry;
import com.eldevio.pos.core.models.ItemSaleEntry;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.models.PurchaseItem;
import com.eldevio.pos.core.models.Receipt;
import com.eldevio.pos.core.models.SaleEventEntry;
import com.eldevio.pos.core.models.StockSaleReportEntry;
import com.eldevio.pos.core.repository.BusinessUserRepo;
import com.eldevio.pos.core.repository.ExpenseRepo;
import com.eldevio.pos.core.repository.PurchaseRepo;
import com.eldevio.pos.core.repository.ReceiptRepo;
import com.eldevio.pos.core.repository.SaleReportRepo;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The reports engine. The loaders read the day documents a completed sale writes (a1: one sale
 * event per receipt, a2: the stock it sold), the expense days, the purchases and the receipts of
 * a range of days, and publish the figures: the card totals as static LiveData (every screen
 * shares them), the hourly, weekly and monthly breakdowns per instance, computed from the sale
 * events of the last load (Globals.saleEventEntries).
 * Breakdowns take a sort type: 1 sums the amounts, 0 counts the sales.
 */
public class ReportsViewModel extends ViewModel {

    /**
     * These are static, so every instance and every observing screen sees the latest load,
     * whichever instance made it.
     */
    public static MutableLiveData<HashMap<String, Double>> topStocks = new MutableLiveData<>(new HashMap<>());
    public static MutableLiveData<HashMap<String, Double>> stockPrice = new MutableLiveData<>(new HashMap<>());
    public static MutableLiveData<HashMap<String, Double>> purchaseMap = new MutableLiveData<>(new HashMap<>());
    public static MutableLiveData<HashMap<String, Double>> soldBy = new MutableLiveData<>(new HashMap<>());

    public static MutableLiveData<List<ExpenseEntry>> expenses = new MutableLiveData<>(new ArrayList<>());
    public static MutableLiveData<List<ExpenseEntry>> otherIncome = new MutableLiveData<>(new ArrayList<>());
    public static MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>(new ArrayList<>());

    public static MutableLiveData<Double> totalsales = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> expensesSum = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> otherincomeSum = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> purchaseSum = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> avgsale = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> totaldiscount = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> totaltax = new MutableLiveData<>(0d);
    public static MutableLiveData<Double> soldByCount = new MutableLiveData<>(0d);

    public static MutableLiveData<String> topPurchaseItem = new MutableLiveData<>("");
    public static MutableLiveData<String> topstock = new MutableLiveData<>("");
    public static MutableLiveData<String> toppayment = new MutableLiveData<>("");

    /**
     * Per-instance breakdowns stay null until their method is first called.
     */
    public MutableLiveData<HashMap<String, Double>> hourSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> hourTax = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> hourDiscount = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> hourAvgSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> weekSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> weekTax = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> weekDiscount = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> weekAvgSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> monthSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> monthTax = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> monthDiscount = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> monthAvgSales = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Double>> paymentModes = new MutableLiveData<>();

    /** The sale events of this instance's last sales load; null until one has arrived. */
    public List<SaleEventEntry> saleEntries;

    /**
     * SALES and AVERAGE both sum the total amount; they differ only in the division done for sort
     * type 1.
     */
    private static final int SALES = 0, TAX = 1, DISCOUNT = 2, AVERAGE = 3;

    // ---- loaders -------------------------------------------------------------------------

    /**
     * Sales of the days from..to by the chosen members ("uid|email" entries; none means all):
     * total, tax, discount, average sale, the payment mode that took most and the number of members
     * who sold.
     */
    public void getTotalSales(BusinessContext businessContext, SaleReportRepo saleReportRepo, Date from, Date to,
                              LocaleUtil localeUtil, ArrayList<String> members) {
        // The repository applies the date range, and the member filter is applied below.
        saleReportRepo.getSaleEntriesByDate(businessContext.getBusinessId(), from, to,
                new SingleObjectListener<List<SaleEventEntry>>() {
                    @Override
                    public void onSuccess(List<SaleEventEntry> result) {
                        List<SaleEventEntry> entries = new ArrayList<>();
                        for (SaleEventEntry entry : result) {
                            if (isMember(members, entry.getCashierId())) entries.add(entry);
                        }
                        // The filtered list replaces the previous load in both places, so later
                        // breakdowns see only the chosen members.
                        saleEntries = entries;
                        Globals.saleEventEntries = entries;
                        double total = 0, tax = 0, discount = 0;
                        Set<String> sellers = new HashSet<>();
                        for (SaleEventEntry entry : entries) {
                            total += entry.getTotalAmount();
                            tax += entry.getTaxAmount();
                            discount += entry.getDiscountAmount();
                            sellers.add(entry.getCashierId());
                        }
                        totalsales.setValue(total);
                        totaltax.setValue(tax);
                        totaldiscount.setValue(discount);
                        // With sales of 10, 20 and 30 the average is 60 / 3 = 20. With no sales it
                        // is 0 rather than NaN.
                        avgsale.setValue(entries.isEmpty() ? 0d : total / entries.size());
                        // Counts distinct cashier ids, so a member with many sales counts once.
                        soldByCount.setValue((double) sellers.size());
                        // Picks the payment mode id with the largest summed total.
                        toppayment.setValue(topKey(amountBy(entries)));
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        exception.printStackTrace();
                        // The shared list is emptied as well, so later breakdowns show nothing
                        // rather than the previous range.
                        saleEntries = new ArrayList<>();
                        Globals.saleEventEntries = saleEntries;
                        totalsales.setValue(0d);
                        totaltax.setValue(0d);
                        totaldiscount.setValue(0d);
                        avgsale.setValue(0d);
                        soldByCount.setValue(0d);
                        toppayment.setValue("");
                    }
                });
    }

    /** Items sold on the days from..to: quantity and unit price per item, and the top seller. */
    public void getStockEntries(BusinessContext businessContext, SaleReportRepo saleReportRepo, Date from, Date to) {
        saleReportRepo.getStockEntriesByDate(businessContext.getBusinessId(), from, to,
                new SingleObjectListener<List<StockSaleReportEntry>>() {
                    @Override
                    public void onSuccess(List<StockSaleReportEntry> result) {
                        HashMap<String, Double> quantities = new HashMap<>();
                        HashMap<String, Double> prices = new HashMap<>();
                        for (StockSaleReportEntry entry : result) {
                            for (ItemSaleEntry item : entry.getItems()) {
                                // Lines that are no item of the stock (keypad amounts) have no title.
                                if (item.getTitle() == null) continue;
                                // Quantities of one title add up across receipts and days: lines
                                // of 2 and 3 give 5.
                                quantities.merge(item.getTitle(), item.getQuantity(), Double::sum);
                                // Each later line overwrites the price of its title, so the map
                                // holds the last price seen. A missing price is stored as -1.
                                prices.put(item.getTitle(), item.getPrice() == null ? -1d : item.getPrice());
                            }
                        }
                        stockPrice.setValue(prices);
                        topStocks.setValue(quantities);
                        topstock.setValue(topKey(quantities));
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        exception.printStackTrace();
                        // Rerunning onSuccess with an empty list resets both maps and sets the top
                        // item to "".
                        onSuccess(new ArrayList<>());
                    }
                });
    }

    /**
     * Expenses (negative amounts) and other income of the days from..to, entered by the chosen
     * members.
     */
    public void getExpenses(BusinessContext businessContext, ExpenseRepo expenseRepo, Date from, Date to,
                            ArrayList<String> members) {
        expenseRepo.getExpensesByDate(businessContext.getBusinessId(), from, to,
                new SingleObjectListener<List<ExpenseEntry>>() {
                    @Override
                    public void onSuccess(List<ExpenseEntry> result) {
                        List<ExpenseEntry> out = new ArrayList<>(), in = new ArrayList<>();
                        double outSum = 0, inSum = 0;
                        for (ExpenseEntry entry : result) {
                            if (!isMember(members, entry.getCreatedById())) continue;
                            // Any other type, including null, counts as other income.
                            if ("expense".equals(entry.getType())) {
                                out.add(entry);
                                outSum += entry.getAmount();
                            } else {
                                in.add(entry);
                                inSum += entry.getAmount();
                            }
                        }
                        expenses.setValue(out);
                        otherIncome.setValue(in);
                        expensesSum.setValue(outSum);
                        otherincomeSum.setValue(inSum);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        exception.printStackTrace();
                        onSuccess(new ArrayList<>());
                    }
                });
    }

    /**
     * Purchases made between from and to (drafts left out): their sum, the amount spent per
     * purchase item ("purchaseItemId:name") and the item most spent on.
     */
    public void getPurchaseItems(PurchaseRepo purchaseRepo, String businessId, Date from, Date to,
                                 LocaleUtil localeUtil) {
        // This repository takes milliseconds. The bounds are passed as given and are not widened
        // to whole days, unlike in getReceipts.
        purchaseRepo.getPurchasesByDate(businessId, from.getTime(), to.getTime(),
                new SingleObjectListener<List<Purchase>>() {
                    @Override
                    public void onSuccess(List<Purchase> result) {
                        List<Purchase> made = new ArrayList<>();
                        HashMap<String, Double> spent = new HashMap<>();
                        HashMap<String, Double> spentByName = new HashMap<>();
                        double sum = 0;
                        for (Purchase purchase : result) {
                            // Null entries and drafts are skipped before anything is summed.
                            if (purchase == null || "draft".equals(purchase.getStatus())) continue;
                            made.add(purchase);
                            // Amounts are stored in thousandths: 12500 millis add 12.5.
                            sum += purchase.getTotalAmountMillis() / 1000d;
                            for (PurchaseItem item : purchase.getItems()) {
                                // Cancelled items are left out of the per-item sums.
                                if (item.isCancelled()) continue;
                                double amount = item.getAmountMillis() / 1000d;
                                // The id is part of the key, so items with the same name but
                                // different ids stay apart here. spentByName merges them to pick
                                // the top item by name.
                                spent.merge(item.getPurchaseItemId() + ":" + item.getName(), amount, Double::sum);
                                // String.valueOf turns a null name into "null" instead of failing.
                                spentByName.merge(String.valueOf(item.getName()), amount, Double::sum);
                            }
                        }
                        purchases.setValue(made);
                        purchaseMap.setValue(spent);
                        topPurchaseItem.setValue(topKey(spentByName));
                        purchaseSum.setValue(sum);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        exception.printStackTrace();
                        onSuccess(new ArrayList<>());
                    }
                });
    }

    /** Receipts of the days from..to, by receipt id, for the lists behind the report rows. */
    public void getReceipts(BusinessContext businessContext, ReceiptRepo receiptRepo, Date from, Date to) {
        // Widens the range to whole days in the device's time zone, from midnight of from to the
        // last millisecond of to.
        receiptRepo.getReceipts(businessContext.getBusinessId(), dayStart(from), dayEnd(to),
                new SingleObjectListener<List<Receipt>>() {
                    @Override
                    public void onSuccess(List<Receipt> result) {
                        HashMap<String, Receipt> receipts = new HashMap<>();
                        // If two receipts share an id, the later one in the list wins.
                        for (Receipt receipt : result) receipts.put(receipt.getOId(), receipt);
                        // Replaces the global map, so receipts of the previous range are dropped,
                        // on failure as well.
                        Globals.receiptsMap = receipts;
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        exception.printStackTrace();
                        onSuccess(new ArrayList<>());
                    }
                });
    }

    /** Number of sales per member of the last sales load, keyed "name:email:uid". */
    public void getStaffDetails(BusinessContext businessContext, BusinessUserRepo businessUserRepo) {
        businessUserRepo.getBusinessUserList(businessContext.getBusinessId(),
                new SingleObjectListener<List<BusinessUser>>() {
                    @Override
                    public void onSuccess(List<BusinessUser> users) {
                        HashMap<String, String> keys = new HashMap<>();
                        for (BusinessUser user : users) {
                            if (user == null) continue;
                            // The label falls back from name to display name to email.
                            String name = user.getName() != null ? user.getName()
                                    : user.getDisplayName() != null ? user.getDisplayName() : user.getEmail();
                            String email = user.getEmail() == null ? "" : user.getEmail();
                            keys.put(user.getId(), name + ":" + email + ":" + user.getId());
                        }
                        HashMap<String, Double> counts = new HashMap<>();
                        // Counts come from the last sales load, not from this user list. A cashier
                        // missing from the list still appears, keyed "uid: :uid".
                        for (Map.Entry<String, Double> seller : countBy(Globals.saleEventEntries, SaleEventEntry::getCashierId).entrySet()) {
                            String key = keys.get(seller.getKey());
                            counts.put(key != null ? key : seller.getKey() + ": :" + seller.getKey(), seller.getValue());
                        }
                        soldBy.setValue(counts);
                    }

                    @Override
                    public void onFailure(@NonNull RepositoryException exception) {
                        // On failure soldBy keeps its previous value.
                        exception.printStackTrace();
                    }
                });
    }

    // ---- breakdowns of the last sales load -------------------------------------------------

    /** The amount taken in each payment mode. */
    public void paymentModesData() {
        // This is the same per-mode map getTotalSales picks toppayment from.
        paymentModes.setValue(amountBy(Globals.saleEventEntries));
    }

    /**
     * These twelve methods each recompute one breakdown from Globals.saleEventEntries and replace
     * its LiveData without reading any repository.
     */
    public void hourlySalesData(int sortType) { hourSales.setValue(byPeriod(HOURS, SALES, sortType)); }
    public void hourlyTaxData(int sortType) { hourTax.setValue(byPeriod(HOURS, TAX, sortType)); }
    public void hourlyDiscountData(int sortType) { hourDiscount.setValue(byPeriod(HOURS, DISCOUNT, sortType)); }
    public void hourAvgSalesData(int sortType) { hourAvgSales.setValue(byPeriod(HOURS, AVERAGE, sortType)); }

    public void weeklySalesData(int sortType) { weekSales.setValue(byPeriod(WEEKDAYS, SALES, sortType)); }
    public void weeklyTaxData(int sortType) { weekTax.setValue(byPeriod(WEEKDAYS, TAX, sortType)); }
    public void weeklyDiscountData(int sortType) { weekDiscount.setValue(byPeriod(WEEKDAYS, DISCOUNT, sortType)); }
    public void weekAvgSalesData(int sortType) { weekAvgSales.setValue(byPeriod(WEEKDAYS, AVERAGE, sortType)); }

    public void monthlySalesData(int sortType) { monthSales.setValue(byPeriod(MONTHS, SALES, sortType)); }
    public void monthlyTaxData(int sortType) { monthTax.setValue(byPeriod(MONTHS, TAX, sortType)); }
    public void monthlyDiscountData(int sortType) { monthDiscount.setValue(byPeriod(MONTHS, DISCOUNT, sortType)); }
    public void monthAvgSalesData(int sortType) { monthAvgSales.setValue(byPeriod(MONTHS, AVERAGE, sortType)); }

    private static final int HOURS = 0, WEEKDAYS = 1, MONTHS = 2;

    /**
     * The figure of each period that has sales: the hour "09:00-10:00", the weekday "Mon" or the
     * month "Jan" (English names, the device's time zone; the report lists match on them). Sort
     * type 1 gives amounts (the average sale for AVERAGE), any other the number of sales (with
     * some tax or discount for TAX and DISCOUNT).
     */
    private static HashMap<String, Double> byPeriod(int period, int figure, int sortType) {
        // LinkedHashMap keeps periods in the order they first appear among the sale events, not in
        // clock or calendar order.
        HashMap<String, Double> sums = new LinkedHashMap<>(), counts = new LinkedHashMap<>();
        // Only weekday and month keys use this formatter, and its names stay English whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat(period == WEEKDAYS ? "EEE" : "MMM", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        for (SaleEventEntry entry : Globals.saleEventEntries) {
            // Events without a timestamp are left out of every period.
            if (entry.getTimestamp() == null) continue;
            Date time = entry.getTimestamp().toDate();
            String key;
            if (period == HOURS) {
                calendar.setTime(time);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Hour 9 gives "09:00-10:00" and hour 23 gives "23:00-24:00".
                key = String.format(Locale.ENGLISH, "%02d:00-%02d:00", hour, hour + 1);
            } else {
                key = format.format(time);
            }
            double amount = figure == TAX ? entry.getTaxAmount()
                    : figure == DISCOUNT ? entry.getDiscountAmount() : entry.getTotalAmount();
            sums.merge(key, amount, Double::sum);
            // For TAX and DISCOUNT only sales with a positive amount count, but the period still
            // gets a 0 entry so it is listed. Three sales at 9h with tax 0, 1.5 and 2 give count 2
            // and sum 3.5.
            if (figure == SALES || figure == AVERAGE || amount > 0) counts.merge(key, 1d, Double::sum);
            else counts.putIfAbsent(key, 0d);
        }
        // Any sort type other than 1 returns the counts.
        if (sortType != 1) return counts;
        if (figure == AVERAGE) {
            // Every key of sums also has a count, since both maps are filled for each event. A sum
            // of 60 over 3 sales becomes 20.
            for (Map.Entry<String, Double> sum : sums.entrySet()) sum.setValue(sum.getValue() / counts.get(sum.getKey()));
        }
        return sums;
    }

    // ---- helpers -------------------------------------------------------------------------

    private interface Key {
        String of(SaleEventEntry entry);
    }

    private static HashMap<String, Double> countBy(List<SaleEventEntry> entries, Key key) {
        HashMap<String, Double> counts = new HashMap<>();
        for (SaleEventEntry entry : entries) counts.merge(key.of(entry), 1d, Double::sum);
        return counts;
    }

    private static HashMap<String, Double> amountBy(List<SaleEventEntry> entries) {
        HashMap<String, Double> amounts = new HashMap<>();
        for (SaleEventEntry entry : entries) amounts.merge(entry.getPaymentModeId(), entry.getTotalAmount(), Double::sum);
        return amounts;
    }

    /** The key of the largest value, "" for an empty map. */
    private static String topKey(Map<String, Double> map) {
        // Starting below every value lets a map of only negative values still yield a key. Because
        // the comparison is strict, ties keep the entry met first in the map's order.
        String top = "";
        double best = Double.NEGATIVE_INFINITY;
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            if (entry.getValue() > best) {
                best = entry.getValue();
                top = entry.getKey();
            }
        }
        return top;
    }

    /** Members are "uid|email" entries of the report filter; an empty or missing list means all. */
    private static boolean isMember(List<String> members, String uid) {
        if (members == null || members.isEmpty()) return true;
        for (String member : members) {
            // Only the part before the first '|' is compared, and an entry without '|' is compared
            // whole.
            if (member.split("\\|")[0].equals(uid)) return true;
        }
        return false;
    }

    private static Date dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date dayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dayStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Gives one millisecond before the next local midnight. Adding a calendar day keeps this
        // right on daylight-saving days of 23 or 25 hours.
        return new Date(calendar.getTimeInMillis() - 1);
    }
}
