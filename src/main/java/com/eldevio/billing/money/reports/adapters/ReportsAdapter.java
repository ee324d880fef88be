/*
 * Shows one report row per ReportsCategoryItem, with a name, a value, an optional price, and the
 * item's share of a given total as a percentage and a progress bar. Tapping a row narrows a copy
 * of Globals.saleEventEntries to the entries behind that row and lists them in a bottom sheet
 * through SaleListAdapter. For "Purchase Items" it instead lists non-draft purchases from the list
 * given to setPurchaseList, through PurchaseReportAdapter. How a row is formatted and filtered
 * depends on catname, sorttype and whether reportType was passed to the constructor.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.models.ReportsCategoryItem;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.Purchase;
import com.eldevio.pos.core.models.PurchaseItem;
import com.eldevio.pos.core.models.ReceiptItem;
import com.eldevio.pos.core.models.SaleEventEntry;
import com.eldevio.pos.core.utils.LocaleUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.MyViewHolder> {
    private final Activity context;
    List<ReportsCategoryItem> reportItemList;
    LocaleUtil localeUtil;
    /**
     * reportType stays null with the six-argument constructor, which sends row taps to the
     * per-category filters; when set, it selects the "hourly", "weekly" or "monthly" time filters.
     * catname is compared against fixed category labels throughout.
     */
    String reportType, catname;
    /**
     * Denominator for every row's percentage; each row's value is divided by it.
     */
    Double total;
    DecimalFormat format = new DecimalFormat("0.##");
    /**
     * With sorttype 1, values of categories other than "Top Stocks" are shown as money; other sort
     * types show plain numbers unless the category is "Purchase Items".
     */
    int sorttype;
    /**
     * Stays null until setPurchaseList is called; while null, tapping a "Purchase Items" row opens
     * nothing.
     */
    ArrayList<Purchase> purchaseList;

    /**
     * Leaves reportType null, so taps filter by payment mode, cashier or stock item name.
     */
    public ReportsAdapter(Activity context, List<ReportsCategoryItem> reportItemList, Double total, LocaleUtil localeUtil, String catname, int sorttype) {
        this.context = context;
        this.reportItemList = reportItemList;
        this.localeUtil = localeUtil;
        this.total = total;
        this.catname = catname;
        this.sorttype = sorttype;
    }

    /**
     * Sets reportType so that taps on the total, tax, discount and average categories filter sales
     * by hour slot, weekday or month.
     */
    public ReportsAdapter(Activity context, List<ReportsCategoryItem> reportItemList, Double total, LocaleUtil localeUtil, String catname, int sorttype, String reportType) {
        this.context = context;
        this.reportItemList = reportItemList;
        this.localeUtil = localeUtil;
        this.total = total;
        this.catname = catname;
        this.sorttype = sorttype;
        this.reportType = reportType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorywise_graph_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return reportItemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null price leaves the price view untouched; -1 is shown as "N/A" instead of an amount.
        if (reportItemList.get(position).getPrice() != null) {
            if (reportItemList.get(position).getPrice() == -1) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("N/A");
            } else {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(reportItemList.get(position).getPrice()));
            }
        }


        // For example, value 25 with total 200 gives 12.5, shown as "12.5%"; the "0.##" pattern
        // keeps at most two decimals, so 33.3333 becomes "33.33".
        double percent = (reportItemList.get(position).getValue() / total) * 100;
        holder.percent.setText(format.format(percent) + "%");
        // "Purchase Items" is always shown as money: with sorttype 1 the first branch catches it,
        // and otherwise the inner check does.
        if (!catname.equals("Top Stocks") && sorttype == 1) {
            holder.value.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(reportItemList.get(position).getValue()));
        } else {
            if (catname.equals("Purchase Items")) {
                holder.value.setText(localeUtil.getCurrencySymbol() + localeUtil.formatMoney(reportItemList.get(position).getValue()));
            } else {
                holder.value.setText("" + format.format(reportItemList.get(position).getValue()));
            }

        }


        // "Sold By" names carry two parts joined by ':'. The first is shown as the name and the
        // second in the email view, so the name must contain a ':'.
        if (catname.equals("Sold By")) {
            String[] arr = reportItemList.get(position).getName().split(":");
            holder.name.setText(arr[0]);
            holder.email.setVisibility(View.VISIBLE);
            holder.email.setText(arr[1]);
        } else {
            holder.name.setText(reportItemList.get(position).getName());
        }
        // "Purchase Items" names hold the purchase item id before the first ':' and the display
        // name after it. The id is used when a row is tapped. The -1 limit keeps an empty part
        // after a trailing ':' rather than dropping it.
        if (catname.equals("Purchase Items")) {
            holder.name.setText(reportItemList.get(position).getName().split(":", -1)[1]);
        }


        holder.progressBar.setProgressPercentage(percent, false);
        // Each tap rebuilds the filtered list from the current global entries, so data changed
        // after binding is still picked up.
        holder.root.setOnClickListener(view -> {
            List<SaleEventEntry> saleEventEntries = new ArrayList<>();
            // Filters a copy so that Globals.saleEventEntries itself is never changed by the
            // clearing done before the sheet is shown.
            saleEventEntries.addAll(Globals.saleEventEntries);
            List<SaleEventEntry> newsaleEventEntries = new ArrayList<>();
            if (reportType != null) {
                // With reportType set, only these four categories are filtered; any other category
                // ends up with an empty list and an empty sheet.
                if (catname.equals("Total Sales") || catname.equals("Total Tax") || catname.equals("Total Discount") || catname.equals("Average Sales")) {
                    if (reportType.equals("hourly")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);


                        for (SaleEventEntry saleEventEntry : saleEventEntries) {
                            // The row name is parsed as "<label> : start-end". For example, "Slot
                            // : 09:00-10:00" gives start "09:00" and end "10:00". The end part is
                            // not trimmed.
                            String start = reportItemList.get(position).getName().split("-")[0].split(" : ")[1].trim();
                            String end = (reportItemList.get(position).getName().split("-")[1]);
                            // The entry's timestamp is reduced to "HH:mm" in the device's time
                            // zone, so only the time of day is compared and the date is ignored.
                            var time = simpleDateFormat.format(saleEventEntry.getTimestamp().toDate());
                            try {
                                if (isTimeBetweenTwoTime(start, end, time)) {
                                    if (catname.equals("Total Tax")) {
                                        if (saleEventEntry.getTaxAmount() > 0)
                                            newsaleEventEntries.add(saleEventEntry);
                                    } else if (catname.equals("Total Discount")) {
                                        if (saleEventEntry.getDiscountAmount() > 0)
                                            newsaleEventEntries.add(saleEventEntry);
                                    } else newsaleEventEntries.add(saleEventEntry);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                    } else if (reportType.equals("weekly")) {
                        // "EEE" in English gives short day names such as "Mon", which must equal
                        // the row name exactly.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
                        for (SaleEventEntry saleEventEntry : saleEventEntries) {
                            var dayname = simpleDateFormat.format(saleEventEntry.getTimestamp().toDate());
                            if (dayname.equals(reportItemList.get(position).getName())) {
                                if (catname.equals("Total Tax")) {
                                    if (saleEventEntry.getTaxAmount() > 0)
                                        newsaleEventEntries.add(saleEventEntry);
                                } else if (catname.equals("Total Discount")) {
                                    if (saleEventEntry.getDiscountAmount() > 0)
                                        newsaleEventEntries.add(saleEventEntry);
                                } else newsaleEventEntries.add(saleEventEntry);
                            }
                        }
                    } else if (reportType.equals("monthly")) {
                        // "MMM" in English gives short month names such as "Jan"; entries from the
                        // same month of different years all match.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                        for (SaleEventEntry saleEventEntry : saleEventEntries) {
                            var dayname = simpleDateFormat.format(saleEventEntry.getTimestamp().toDate());
                            if (dayname.equals(reportItemList.get(position).getName())) {
                                if (catname.equals("Total Tax")) {
                                    if (saleEventEntry.getTaxAmount() > 0)
                                        newsaleEventEntries.add(saleEventEntry);
                                } else if (catname.equals("Total Discount")) {
                                    if (saleEventEntry.getDiscountAmount() > 0)
                                        newsaleEventEntries.add(saleEventEntry);
                                } else newsaleEventEntries.add(saleEventEntry);
                            }
                        }
                    }
                }
            } else {
                if (catname.equals("Payment Modes")) {
                    for (SaleEventEntry saleEventEntry : saleEventEntries) {
                        // Payment-mode rows are named by the payment mode id itself, so an exact
                        // match is needed.
                        if (reportItemList.get(position).getName().equals(saleEventEntry.getPaymentModeId())) {
                            newsaleEventEntries.add(saleEventEntry);
                        }
                    }
                } else if (catname.equals("Sold By")) {
                    for (SaleEventEntry saleEventEntry : saleEventEntries) {

                        // A substring test, because the row name holds the cashier id together
                        // with a second part separated by ':'.
                        if (reportItemList.get(position).getName().contains(saleEventEntry.getCashierId())) {
                            newsaleEventEntries.add(saleEventEntry);
                        }
                    }
                } else if (catname.equals("Top Stocks")) {
                    for (SaleEventEntry saleItems : saleEventEntries) {
                        // Every sale entry must have its receipt in Globals.receiptsMap under the
                        // entry's id, or requireNonNull throws.
                        List<ReceiptItem> itemsList = Objects.requireNonNull(Globals.receiptsMap.get(saleItems.getId())).getItems();
                        for (ReceiptItem item : itemsList) {
                            if (item.getItemName().equals(reportItemList.get(position).getName())) {
                                newsaleEventEntries.add(saleItems);
                                // Stops at the first matching item so that a receipt with the same
                                // stock item twice is added only once.
                                break;
                            }
                        }
                    }
                }
            }
            if (catname.equals("Purchase Items")) {
                if (purchaseList != null) {
                    ArrayList<Purchase> plist = new ArrayList<>();
                    for (Purchase purchase : purchaseList) {
                        // Draft purchases are skipped; each other purchase is added at most once,
                        // at its first item whose id equals the row's id part.
                        if (purchase.getStatus().equals("draft")) {
                        } else {
                            for (PurchaseItem item : purchase.getItems()) {
                                if (item.getPurchaseItemId().equals(reportItemList.get(position).getName().split(":")[0])) {
                                    plist.add(purchase);
                                    break;
                                }
                            }
                        }
                    }
                    showPurchaseList(plist);
                }

            } else {
                // The filtered entries replace the copy's contents before display;
                // newsaleEventEntries is emptied, and the copy now holds only the matches.
                saleEventEntries.clear();
                saleEventEntries.addAll(newsaleEventEntries);
                newsaleEventEntries.clear();
                showReceiptList(saleEventEntries);
            }
        });
    }

    /**
     * Opens a new bottom sheet each time, showing the given purchases in a vertical list; the
     * close button dismisses it.
     */
    private void showPurchaseList(List<Purchase> purchaseList) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.TransparentBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(context.getLayoutInflater().inflate(R.layout.reports_bottomsheet, null));
        bottomSheetDialog.show();

        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        PurchaseReportAdapter saleListAdapter = new PurchaseReportAdapter(context, purchaseList, localeUtil);
        recyclerView.setAdapter(saleListAdapter);
        bottomSheetDialog.findViewById(R.id.close).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
    }


    /**
     * Same sheet layout as showPurchaseList, but the list shows the sale entries through
     * SaleListAdapter.
     */
    private void showReceiptList(List<SaleEventEntry> saleEventEntries) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.TransparentBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(context.getLayoutInflater().inflate(R.layout.reports_bottomsheet, null));
        bottomSheetDialog.show();

        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SaleListAdapter saleListAdapter = new SaleListAdapter(context, saleEventEntries, localeUtil);
        recyclerView.setAdapter(saleListAdapter);
        bottomSheetDialog.findViewById(R.id.close).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
    }


    // True when currentTime lies in [initialTime, finalTime), all as "HH:mm".
    public static boolean isTimeBetweenTwoTime(String initialTime, String finalTime, String currentTime) throws ParseException {
        // For start "09:00" and end "10:00", "09:00" matches but "10:00" does not. A range whose
        // end is earlier than its start, such as "23:00" to "01:00", matches no time.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date inTime = format.parse(initialTime);
        Date finTime = format.parse(finalTime);
        Date checkTime = format.parse(currentTime);
        return (checkTime.equals(inTime) || checkTime.after(inTime)) && checkTime.before(finTime);
    }

    /**
     * Must be called before a "Purchase Items" row is tapped. The list is read when the tap
     * happens, not copied here.
     */
    public void setPurchaseList(ArrayList<Purchase> purchaseList) {
        this.purchaseList = purchaseList;
    }

    /**
     * Holds the row's views; the email view is made visible only while binding a "Sold By" row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView value, name, percent, price, email;
        RoundedProgressBar progressBar;
        CardView root;


        public MyViewHolder(View view) {
            super(view);
            this.value = view.findViewById(R.id.value);
            this.name = view.findViewById(R.id.name);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.percent = view.findViewById(R.id.percent);
            this.price = view.findViewById(R.id.price);
            this.email = view.findViewById(R.id.email);
            this.root = view.findViewById(R.id.root);

        }

    }
}
