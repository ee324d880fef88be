/*
 * Drives the Receipts and receipt-settings screens through the shared SalesAppSupport helpers:
 * each test registers a business, makes sales on the Dashboard, opens screens from the More tab,
 * and checks what the lists, dialogs and stored Firestore documents show. A receipt list row is
 * read by binding a fresh view holder through the adapter, so it can also be clicked to open that
 * receipt. The tests expect each sale made by sell to produce a receipt totalling $200. Screens
 * open in order, and next takes the activity that the previous step started.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.SalesAppSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.DateWiseReceiptsActivity;
import com.eldevio.billing.money.reports.activities.PrinterActivity;
import com.eldevio.billing.money.reports.activities.ReceiptActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingActivity;
import com.eldevio.billing.money.reports.activities.ReceiptSettingsActivity;
import com.eldevio.billing.money.reports.activities.ReceiptsActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Receipts and receipt settings, from the Dashboard's More tab. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobsTest {

  /** Two completed sales, then More → Receipts. */
  private static ReceiptsActivity twoSalesThenReceipts(DashboardActivity dashboard) {
    // Each call adds one receipt, so the list opened below holds exactly two.
    sell(dashboard);
    sell(dashboard);
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.receipts);
    return next(dashboard, ReceiptsActivity.class);
  }

  /**
   * Creates and binds a holder through the adapter itself, so any position can be read without the
   * RecyclerView laying itself out. Each call builds a new view, and clicking it runs the listener
   * bound for that position.
   */
  private static View row(RecyclerView list, int position) {
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
    list.getAdapter().bindViewHolder(holder, position);
    return holder.itemView;
  }

  /**
   * Text of the view with this id inside the row at this position, for example the total of row 0.
   */
  private static String rowText(RecyclerView list, int position, int id) {
    return ((TextView) row(list, position).findViewById(id)).getText().toString();
  }

  /** Today's receipts list both sales with their totals. */
  @Test
  public void todaysReceiptsListTheSales() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    RecyclerView list = receipts.findViewById(R.id.receiptsRecyclerview);
    // Two sales today give two rows, each showing the whole-dollar total with no cents.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("$200", rowText(list, 0, R.id.total));
    assertEquals("$200", rowText(list, 1, R.id.total));
  }

  /** A date range that ends today finds them; one without receipts, picked next, empties the list. */
  @Test
  public void dateRangeFindsTheReceipts() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    click(receipts, R.id.loadold);
    DateWiseReceiptsActivity byDate = next(receipts, DateWiseReceiptsActivity.class);
    // Only the end date is picked, so the start of the range stays at the screen's own default.
    click(byDate, R.id.todateclick);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar today = Calendar.getInstance();
    // Calendar months are zero-based, as the picker's are, so today's fields pass straight
    // through.
    picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    // The positive button fires the dialog's date-set callback, which reloads the list for the new
    // end date.
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    RecyclerView list = byDate.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    // a range without receipts, picked after it, empties the list
    today.add(Calendar.DAY_OF_MONTH, -1);
    click(byDate, R.id.todateclick);
    picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // The same adapter now reports zero rows, so the second load replaced the first result rather
    // than adding to it.
    assertEquals(0, list.getAdapter().getItemCount());
  }

  /** One receipt opens with its lines, number and business header. */
  @Test
  public void receiptOpensWithItsLines() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    RecyclerView list = receipts.findViewById(R.id.receiptsRecyclerview);
    // The bill number is read before the row is clicked, so the opened receipt can be matched to
    // that row.
    String bill = rowText(list, 0, R.id.bill);
    row(list, 0).performClick();
    idle();
    ReceiptActivity receipt = next(receipts, ReceiptActivity.class);
    // The header shows the business name upper-cased, for example "Corner Shop" becomes "CORNER
    // SHOP".
    assertEquals("CORNER SHOP", text(receipt, R.id.logoText));
    // The invoice field may carry a label in front, so only its ending is compared with the row's
    // bill.
    assertTrue(text(receipt, R.id.invoiceNo).endsWith(bill));
    assertEquals(2, ((RecyclerView) receipt.findViewById(R.id.recyclerViewLayout)).getAdapter().getItemCount());
    // Unlike the list, the receipt shows the total with two decimals.
    assertEquals("$200.00", text(receipt, R.id.grandTotal));
  }

  /** Opens the first of today's receipts. */
  private static ReceiptActivity firstReceipt(ReceiptsActivity receipts) {
    row(receipts.findViewById(R.id.receiptsRecyclerview), 0).performClick();
    idle();
    return next(receipts, ReceiptActivity.class);
  }

  /** Opens today's receipt at this place and taps Share; returns the text the chooser offers. */
  private static String shared(ReceiptsActivity receipts, int position) {
    row(receipts.findViewById(R.id.receiptsRecyclerview), position).performClick();
    idle();
    click(next(receipts, ReceiptActivity.class), R.id.ivShare);
    // The chooser is started through the application, so it is read from the application's shadow
    // and not from the receipt activity.
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real share intent in EXTRA_INTENT, and the message is that intent's
    // EXTRA_TEXT.
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
  }

  /** Share offers the bill's total with a short link under the share prefix; each receipt has its own link. */
  @Test
  public void shareOffersTheTotalAndAShortLink() {
    newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    String first = shared(receipts, 0);
    String second = shared(receipts, 1);
    // A regular expression in which the dollar sign and dots are escaped and only the final path
    // segment may vary.
    String text = "Dear Customer,\nTotal Bill Amount is \\$200\\. Get a copy of digital invoice\nhttps://share\\.example/\\w+";
    assertTrue(first, first.matches(text));
    assertTrue(second, second.matches(text));
    // The two receipts' texts differ only in that final segment, so each receipt gets its own
    // link.
    assertNotEquals(first, second);
  }

  /** A deleted receipt leaves the list. */
  @Test
  public void deletedReceiptLeavesTheList() {
    String business = newBusiness("Corner Shop");
    ReceiptsActivity receipts = twoSalesThenReceipts(dashboard());
    ReceiptActivity receipt = firstReceipt(receipts);
    click(receipt, R.id.delete);
    // The confirm dialog uses its own layout, so the button is found by id instead of through
    // getButton.
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
    idle();
    assertTrue(receipt.isFinishing());
    // The receipts collection in Firestore now holds one document for this business.
    assertEquals(1, docs(business, "receipts").size());
    // The list that stays open behind the finished receipt already shows one row, with no reload.
    assertEquals(1, ((RecyclerView) receipts.findViewById(R.id.receiptsRecyclerview)).getAdapter().getItemCount());
  }

  /** The print button lists the saved printers after its built-in entry, and offers to add one. */
  @Test
  public void printDialogOffersThePrinters() {
    newBusiness("Corner Shop");
    ReceiptActivity receipt = firstReceipt(twoSalesThenReceipts(dashboard()));
    click(receipt, R.id.ivPrint);
    Dialog print = ShadowDialog.getLatestDialog();
    assertTrue(print.isShowing());
    // With no printer saved yet, the list holds only its built-in entry.
    assertEquals(1, ((RecyclerView) print.findViewById(R.id.printerList)).getAdapter().getItemCount());
    print.findViewById(R.id.addprinter).performClick();
    next(receipt, PrinterActivity.class);
  }

  /** A new prefix and counter show on the More tab and number the next receipt. */
  @Test
  public void prefixNumbersTheNextReceipt() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.change);
    Dialog prefix = ShadowDialog.getLatestDialog();
    ((TextView) prefix.findViewById(R.id.prefix_input)).setText("AB");
    ((TextView) prefix.findViewById(R.id.recept_number_input)).setText("41");
    prefix.findViewById(R.id.savePrefix).performClick();
    idle();
    // The More tab shows the prefix and the counter exactly as entered.
    assertEquals("AB-41", text(dashboard, R.id.current_prefix_text));
    tab(dashboard, R.id.menuPrimaryItem);
    sell(dashboard);
    // The counter goes up before it numbers a receipt, so an entered 41 gives the first new bill
    // AB-42.
    assertEquals("AB-42", docs(business, "receipts").get(0).getString("bill"));
  }

  /** Receipt settings are saved into the business, and the receipt shows its title and address. */
  @Test
  public void receiptSettingsShowOnTheReceipt() {
    String business = newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.receipt_settings);
    ReceiptSettingActivity settings = next(dashboard, ReceiptSettingActivity.class);
    ((TextView) settings.findViewById(R.id.receipt_title)).setText("Corner Shop Bill");
    ((TextView) settings.findViewById(R.id.businessAddress)).setText("12 Main Street");
    ((CompoundButton) settings.findViewById(R.id.showBusinessAddressInReceipt)).setChecked(true);
    ((TextView) settings.findViewById(R.id.businessPhone)).setText("555 0100");
    ((CompoundButton) settings.findViewById(R.id.showBusinessTaxNoInReceipt)).setChecked(false);
    ((CompoundButton) settings.findViewById(R.id.showBusinessWebsiteInReceipt)).setChecked(false);
    click(settings, R.id.save);
    // The read is started before idling, so the pending save and this read both finish during
    // idle.
    Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().collection("business").document(business).get();
    idle();
    assertTrue(settings.isFinishing());
    // The address is stored as the address field of the business document itself.
    assertEquals("12 Main Street", stored.getResult().getString("address"));
    tab(dashboard, R.id.menuPrimaryItem);
    // Sales made after saving pick up the settings when their receipt opens.
    ReceiptActivity receipt = firstReceipt(twoSalesThenReceipts(dashboard));
    assertEquals("Corner Shop Bill", text(receipt, R.id.receiptTitle));
    assertEquals("12 Main Street", text(receipt, R.id.address));
  }

  /** "Receipt settings (est)" opens its own, thinner screen. */
  @Test
  public void secondReceiptSettingsScreenOpens() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.receipt_settings_est);
    ReceiptSettingsActivity settings = next(null, ReceiptSettingsActivity.class);
    assertEquals(View.VISIBLE, settings.findViewById(R.id.save).getVisibility());
  }

  /** Load more: the list shows ten receipts, and "load more" brings the rest. */
  @Test
  public void loadMoreBringsTheEleventhReceipt() {
    newBusiness("Corner Shop");
    DashboardActivity dashboard = dashboard();
    for (int i = 0; i < 11; i++) sell(dashboard);
    tab(dashboard, R.id.moreTab);
    click(dashboard, R.id.receipts);
    ReceiptsActivity receipts = next(dashboard, ReceiptsActivity.class);
    RecyclerView list = receipts.findViewById(R.id.receiptsRecyclerview);
    // The first page stops at ten of the eleven receipts.
    assertEquals(10, list.getAdapter().getItemCount());
    click(receipts, R.id.loadmore);
    // The list is looked up again after load more before its rows are counted.
    list = receipts.findViewById(R.id.receiptsRecyclerview);
    assertEquals(11, list.getAdapter().getItemCount());
    // Once every receipt is shown, the load more control is hidden.
    assertEquals(View.GONE, receipts.findViewById(R.id.loadmore).getVisibility());
  }
}
